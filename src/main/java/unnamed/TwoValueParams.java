/*
 * Holds two pairs of BigInteger values, plus a modulus, an exponent and a bit length. The
 * constructor unpacks each pair only after requireTwoValues confirms it has exactly two non-null
 * entries.
 */
package unnamed;

import java.math.BigInteger;

public final class TwoValueParams
{
    public final BigInteger v1Primary;
    public final BigInteger v1Secondary;
    public final BigInteger v2Primary;
    public final BigInteger v2Secondary;
    public final BigInteger modulus;
    public final BigInteger exponent;
    public final int bitLength;

    public TwoValueParams(BigInteger[] v1, BigInteger[] v2, BigInteger modulus, BigInteger exponent, int bitLength)
    {
        requireTwoValues(v1, "v1");
        requireTwoValues(v2, "v2");
        this.v1Primary = v1[0];
        this.v1Secondary = v1[1];
        this.v2Primary = v2[0];
        this.v2Secondary = v2[1];
        // modulus, exponent and bitLength are stored without any checks.
        this.modulus = modulus;
        this.exponent = exponent;
        this.bitLength = bitLength;
    }

    /**
     * Calls Preconditions.fail for a wrong length or a null entry; e.g. a three-element v1 gives a
     * message naming 'v1'. A null array throws NullPointerException when its length is read.
     */
    public static void requireTwoValues(BigInteger[] values, String name)
    {
        if (values.length != 2 || values[0] == null || values[1] == null)
        {
            Preconditions.fail("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }
}
