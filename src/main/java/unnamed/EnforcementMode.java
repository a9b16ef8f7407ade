package unnamed;

/**
 * What a finding of a threat leads to: ENFORCED refuses the device, ALLOWED only records the
 * finding, DISABLED skips the check.
 */
public enum EnforcementMode {
    ENFORCED,
    ALLOWED,
    DISABLED
}
