/*
 * Constant texts that probe findings carry as their source and that the tests compare against.
 */
package unnamed;

/**
 * The user-facing texts of the findings that the device probes raise.
 */
public final class ThreatMessages {
    public static final String emulator = "App is running on an emulator";
    public static final String hooking = "A hooking framework is active in this process";
    public static final String root = "Device is rooted";
    public static final String suBinary = "A root marker file is present";
    public static final String frida = "An instrumentation toolkit is running";
    public static final String selinuxPermissive = "SELinux is permissive";
    /**
     * A prefix; the tests expect it followed directly by the indicator found, such as
     * RootDetector.openPortMarker.
     */
    public static final String rootIndicators = "Root or instrumentation indicators found: ";
}
