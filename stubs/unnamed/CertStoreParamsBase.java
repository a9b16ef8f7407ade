package unnamed;

/**
 * Stand-in for BouncyCastle's certificate store parameters type.
 */
public interface CertStoreParamsBase {
}
