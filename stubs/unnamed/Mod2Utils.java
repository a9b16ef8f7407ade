package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Nat;

/**
 * Stand-in for BouncyCastle's conversion of a number to 64-bit words; hands on to bcprov's Nat.
 */
public final class Mod2Utils {
    private Mod2Utils() {}

    public static long[] fromBigInteger(int bits, BigInteger x) {
        return Nat.fromBigInteger64(bits, x);
    }
}
