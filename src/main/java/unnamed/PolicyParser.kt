package unnamed

/**
 * Reads policies written as "NAME=MODE;NAME=MODE", for example "ROOT=ENFORCED;INSTALLER=ALLOWED".
 * Names and modes are ThreatType and EnforcementMode constants; a threat not named keeps the
 * default of [SecurityPolicies], and a malformed entry or an unknown name or mode throws.
 */
object PolicyParser {
    @JvmStatic
    fun parse(text: String): SecurityPolicies {
        val modes = text.split(";").filter { it.isNotBlank() }.associate { entry ->
            val (name, mode) = entry.split("=", limit = 2).map { it.trim() }
            ThreatType.valueOf(name) to EnforcementMode.valueOf(mode)
        }
        val default = SecurityPolicies()
        fun mode(type: ThreatType) = modes[type] ?: default.modeOf(type)
        return SecurityPolicies(
            debugger = mode(ThreatType.DEBUGGER),
            emulator = mode(ThreatType.EMULATOR),
            signature = mode(ThreatType.SIGNATURE),
            rootCanary = mode(ThreatType.ROOT),
            hooking = mode(ThreatType.HOOKING),
            installer = mode(ThreatType.INSTALLER),
        )
    }
}
