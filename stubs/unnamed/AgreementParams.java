package unnamed;

/**
 * Stand-in for BouncyCastle's cipher parameters.
 */
public interface AgreementParams {
}
