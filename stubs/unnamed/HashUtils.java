package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * Stand-in for BouncyCastle's array hash; hands on to bcprov's Arrays.
 */
public final class HashUtils {
    private HashUtils() {}

    public static int hash(long[] words, int length) {
        return Arrays.hashCode(words, 0, length);
    }
}
