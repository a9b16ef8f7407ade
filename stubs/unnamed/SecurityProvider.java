package unnamed;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the bundled BouncyCastle security provider: the algorithms of bcprov's own.
 */
public final class SecurityProvider extends Provider {
    public SecurityProvider() {
        super("BC", "1.80", "BouncyCastle Security Provider");
        putAll(new BouncyCastleProvider());
    }
}
