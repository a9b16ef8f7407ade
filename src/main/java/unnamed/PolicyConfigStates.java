package unnamed;

/**
 * The states of the signed policy config other than a verified {@link SignedPolicyConfig}.
 */
public enum PolicyConfigStates {
    /** The application provides no signed config. */
    NOT_PROVISIONED,
    /** A config was provided but is malformed, or its signature does not verify. */
    INVALID_SIGNATURE
}
