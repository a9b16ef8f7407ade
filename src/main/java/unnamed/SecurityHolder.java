package unnamed;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class SecurityHolder {
    /**
     * One shared BouncyCastleProvider, created when this class is initialized.
     */
    public static final BouncyCastleProvider instance = new BouncyCastleProvider();
}
