package unnamed;

/**
 * A signed policy config whose signature was verified.
 */
public final class SignedPolicyConfig {
    /** Policies as "NAME=MODE;..." for PolicyParser. */
    public final String policies;
    /** Allowed signing certificates, comma-separated. */
    public final String signers;
    public final boolean blockScreenshots;
    public final boolean blockRecents;
    public final long runtimeCheckIntervalSeconds;

    public SignedPolicyConfig(String policies, String signers, boolean blockScreenshots, boolean blockRecents,
                              long runtimeCheckIntervalSeconds) {
        this.policies = policies;
        this.signers = signers;
        this.blockScreenshots = blockScreenshots;
        this.blockRecents = blockRecents;
        this.runtimeCheckIntervalSeconds = runtimeCheckIntervalSeconds;
    }
}
