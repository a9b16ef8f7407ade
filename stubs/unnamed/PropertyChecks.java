package unnamed;

import org.bouncycastle.util.Properties;

/**
 * Stand-in for BouncyCastle's system property overrides; hands on to bcprov's Properties.
 */
public final class PropertyChecks {
    private PropertyChecks() {}

    public static boolean isSet(String name) {
        return Properties.isOverrideSet(name);
    }
}
