package unnamed;

/**
 * The kinds of threat the checks look for.
 */
public enum ThreatType {
    DEBUGGER,
    EMULATOR,
    HOOKING,
    NATIVE_LAYER,
    ROOT,
    SIGNATURE,
    INSTALLER,
    POLICY_CONFIG
}
