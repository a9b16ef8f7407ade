package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Stand-in for BouncyCastle's check of agreement parameters against the registered crypto
 * constraints.
 */
public final class CryptoServicesRegistrar {
    private CryptoServicesRegistrar() {}

    /**
     * BouncyCastle's default constraints allow every parameter set, so nothing is refused.
     */
    public static void checkConstraints(CipherParameters params) {
    }
}
