/*
 * Maps each ThreatType to an enforcement mode, with the six configurable threats defaulting to
 * ENFORCED. PolicyParser fills it and the checks query it.
 */
package unnamed

/**
 * The enforcement mode of each checked threat. The native layer and the policy config are always
 * ENFORCED.
 */
class SecurityPolicies(
    val debugger: EnforcementMode = EnforcementMode.ENFORCED,
    val emulator: EnforcementMode = EnforcementMode.ENFORCED,
    val signature: EnforcementMode = EnforcementMode.ENFORCED,
    val rootCanary: EnforcementMode = EnforcementMode.ENFORCED,
    val hooking: EnforcementMode = EnforcementMode.ENFORCED,
    val installer: EnforcementMode = EnforcementMode.ENFORCED,
) {
    /**
     * Exposed to Java as getEnforcement.
     */
    @JvmName("getEnforcement")
    fun modeOf(type: ThreatType): EnforcementMode = when (type) {
        ThreatType.DEBUGGER -> debugger
        ThreatType.EMULATOR -> emulator
        ThreatType.SIGNATURE -> signature
        ThreatType.ROOT -> rootCanary
        ThreatType.HOOKING -> hooking
        ThreatType.INSTALLER -> installer
        // These two have no field, so no policy text can relax them.
        ThreatType.NATIVE_LAYER, ThreatType.POLICY_CONFIG -> EnforcementMode.ENFORCED
    }

    /**
     * ALLOWED still counts as enabled. So PolicyParser.parse("ROOT=ALLOWED") gives isEnabled(ROOT)
     * true but isEnforced(ROOT) false.
     */
    fun isEnabled(type: ThreatType): Boolean = modeOf(type) != EnforcementMode.DISABLED

    fun isEnforced(type: ThreatType): Boolean = modeOf(type) == EnforcementMode.ENFORCED
}
