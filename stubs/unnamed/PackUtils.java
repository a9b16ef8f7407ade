package unnamed;

import org.bouncycastle.math.raw.Nat576;
import org.bouncycastle.util.Pack;

/**
 * Stand-in for BouncyCastle's word packing; hands on to bcprov's Pack and Nat576.
 */
public final class PackUtils {
    private PackUtils() {}

    public static void longToBigEndian(int offset, long word, byte[] bytes) {
        Pack.longToBigEndian(word, bytes, offset);
    }

    /** Copies the 9 words of a GF(2^571) element into {@code table} at {@code offset}. */
    public static void copyAt(int offset, long[] words, long[] table) {
        Nat576.copy64(words, 0, table, offset);
    }
}
