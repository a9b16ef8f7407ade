package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecT571Field;

/**
 * Stand-in for BouncyCastle's GF(2^571) element: nine 64-bit words, low word first; hands on to
 * bcprov's SecT571Field.
 */
public final class GF2Element571 extends ECFieldElement {
    public final long[] words;

    public GF2Element571(BigInteger x) {
        this(SecT571Field.fromBigInteger(x));
    }

    private GF2Element571(long[] words) {
        this.words = words;
    }

    @Override
    public ECFieldElement invert() {
        long[] z = new long[9];
        SecT571Field.invert(words, z);
        return new GF2Element571(z);
    }
}
