package unnamed

/**
 * One threat that a check found, the mode its policy gives it and a message saying what was seen.
 */
data class ThreatFinding(val type: ThreatType, val mode: EnforcementMode, val source: String)
