package unnamed;

import java.util.Arrays;

import org.bouncycastle.math.ec.custom.sec.SecT113Field;

/**
 * Stand-in for BouncyCastle's GF(2^113) arithmetic; hands on to bcprov's SecT113Field.
 */
public final class GF2Field113 {
    private GF2Field113() {}

    public static void reduce(long[] xx, long[] z) {
        SecT113Field.reduce(xx, z);
    }

    public static void addExt(long[] xx, long[] yy, long[] zz) {
        SecT113Field.addExt(xx, yy, zz);
    }

    public static void multiply(long[] x, long[] y, long[] z) {
        SecT113Field.multiply(x, y, z);
    }

    /** The unreduced product of x and y into zz. */
    public static void multiplyExt(long[] x, long[] y, long[] zz) {
        Arrays.fill(zz, 0L);
        SecT113Field.multiplyAddToExt(x, y, zz);
    }

    public static void squareN(int n, long[] x, long[] z) {
        SecT113Field.squareN(x, n, z);
    }
}
