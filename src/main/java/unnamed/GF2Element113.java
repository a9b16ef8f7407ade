/*
 * Represents an element of a 113-bit binary field as two 64-bit words, with the low bits in
 * words[0], and implements the field arithmetic on them. Addition is XOR of words. Multiplication,
 * reduction and repeated squaring go to GF2Field113, while squaring here spreads the bits with
 * Interleave.expand64To128 into four words and reduces them. No operation modifies words. The
 * long[] constructor keeps the array it is given, and every caller shown passes a freshly built
 * one.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;

public final class GF2Element113 extends AbstractFieldElement {
    /**
     * Only bits 0 to 112 can be set when built from a BigInteger; arithmetic results rely on
     * reduce to keep that range.
     */
    public final long[] words;

    public GF2Element113(BigInteger bigInteger) {
        super(22);
        // Rejects null, negative values and anything wider than 113 bits; for example, 2^113 has
        // bitLength 114 and is refused.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 113) {
            Preconditions.throwIllegalArgument("x value invalid for SecT113FieldElement");
            throw null;
        }
        this.words = Nat.fromBigInteger64(113, bigInteger);
    }

    @Override
    public final ECFieldElement add(ECFieldElement other) {
        long[] otherWords = ((GF2Element113) other).words;
        long[] x = this.words;
        long low = x[0] ^ otherWords[0];
        long high = x[1];
        // Addition in characteristic two is word-wise XOR, so there is no carry between the two
        // words.
        long[] sum = {low, otherWords[1] ^ high};
        return new GF2Element113(sum);
    }

    @Override
    public final ECFieldElement addOne() {
        long[] x = this.words;
        long[] result = {x[0] ^ 1L, x[1]};
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement halfTrace() {
        long[] result = new long[2];
        long[] ext = new long[4];
        long[] x = this.words;
        result[0] = x[0];
        result[1] = x[1];
        // Runs for i = 1, 3, …, 111, which is 56 passes. Each pass squares twice and adds x, so
        // the result is x + x^4 + x^16 + … + x^(4^56).
        for (int i = 1; i < 113; i += 2) {
            Interleave.expand64To128(result, 0, 2, ext, 0);
            GF2Field113.reduce(ext, result);
            Interleave.expand64To128(result, 0, 2, ext, 0);
            GF2Field113.reduce(ext, result);
            result[0] ^= x[0];
            result[1] ^= x[1];
        }
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y) {
        long[] xWords = ((GF2Element113) x).words;
        long[] yWords = ((GF2Element113) y).words;
        long[] acc = new long[4];
        long[] squared = new long[4];
        // Keeps this squared and the product x*y unreduced, adds them, and reduces only once at
        // the end.
        Interleave.expand64To128(this.words, 0, 2, squared, 0);
        GF2Field113.addExt(acc, squared, acc);
        long[] product = new long[8];
        GF2Field113.multiplyExt(xWords, yWords, product);
        GF2Field113.addExt(acc, product, acc);
        long[] result = new long[2];
        GF2Field113.reduce(acc, result);
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement divide(ECFieldElement other) {
        return multiply(other.invert());
    }

    /**
     * True only for exactly 1; testBitZero tests bit 0 alone.
     */
    @Override
    public final boolean isOne() {
        long[] x = this.words;
        return x[0] == 1L && x[1] == 0L;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 2; i++) {
            if (this.words[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GF2Element113)) {
            return false;
        }
        long[] otherWords = ((GF2Element113) obj).words;
        // Compares from the high word down; any difference in either word means the elements are
        // unequal.
        for (int i = 1; i >= 0; i--) {
            if (this.words[i] != otherWords[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 113;
    }

    @Override
    public final int getLowBit() {
        return (int) this.words[0] & 1;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.words, 0, 2) ^ 113009;
    }

    @Override
    public final ECFieldElement invert() {
        long[] result = new long[2];
        // Finds any nonzero word. A zero element never enters the branch and falls through to
        // Assertions.fail.
        for (int i = 0; i < 2; i++) {
            long[] x = this.words;
            if (x[i] != 0L) {
                long[] t1 = new long[2];
                long[] t2 = new long[2];
                long[] ext = new long[4];
                // Builds the inverse as a power of x by an addition chain, with exponents 3, 7,
                // 2^6-1, 2^7-1, 2^14-1, 2^28-1, 2^56-1 and 2^112-1. A final squaring gives
                // 2^113-2, which inverts a nonzero element of a field with 2^113 elements.
                Interleave.expand64To128(x, 0, 2, ext, 0);
                GF2Field113.reduce(ext, t1);
                GF2Field113.multiply(t1, x, t1);
                long[] ext2 = new long[4];
                Interleave.expand64To128(t1, 0, 2, ext2, 0);
                GF2Field113.reduce(ext2, t1);
                GF2Field113.multiply(t1, x, t1);
                GF2Field113.squareN(3, t1, t2);
                GF2Field113.multiply(t2, t1, t2);
                long[] ext3 = new long[4];
                Interleave.expand64To128(t2, 0, 2, ext3, 0);
                GF2Field113.reduce(ext3, t2);
                GF2Field113.multiply(t2, x, t2);
                GF2Field113.squareN(7, t2, t1);
                GF2Field113.multiply(t1, t2, t1);
                GF2Field113.squareN(14, t1, t2);
                GF2Field113.multiply(t2, t1, t2);
                GF2Field113.squareN(28, t2, t1);
                GF2Field113.multiply(t1, t2, t1);
                GF2Field113.squareN(56, t1, t2);
                GF2Field113.multiply(t2, t1, t2);
                long[] ext4 = new long[4];
                Interleave.expand64To128(t2, 0, 2, ext4, 0);
                GF2Field113.reduce(ext4, result);
                return new GF2Element113(result);
            }
        }
        // zero has no inverse
        Assertions.fail();
        return null;
    }

    @Override
    public final ECFieldElement multiply(ECFieldElement other) {
        long[] result = new long[2];
        long[] otherWords = ((GF2Element113) other).words;
        GF2Field113.multiply(this.words, otherWords, result);
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        // In characteristic two, subtracting a product is the same as adding it.
        return multiplyPlusProduct(b, x, y);
    }

    @Override
    public final ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y) {
        long[] bWords = ((GF2Element113) b).words;
        long[] xWords = ((GF2Element113) x).words;
        long[] yWords = ((GF2Element113) y).words;
        long[] acc = new long[4];
        long[] product = new long[8];
        GF2Field113.multiplyExt(this.words, bWords, product);
        GF2Field113.addExt(acc, product, acc);
        long[] product2 = new long[8];
        GF2Field113.multiplyExt(xWords, yWords, product2);
        GF2Field113.addExt(acc, product2, acc);
        long[] result = new long[2];
        GF2Field113.reduce(acc, result);
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement negate() {
        // Every element is its own additive inverse, so negation returns this.
        return this;
    }

    @Override
    public final ECFieldElement sqrt() {
        long[] x = this.words;
        // unshuffle moves each word's even-indexed bits to the low 32 bits and its odd-indexed
        // bits to the high 32. The even halves form the low part directly, and the odd bits are
        // gathered into odd and folded in by shifts.
        long low = Interleave.unshuffle(x[0]);
        long high = Interleave.unshuffle(x[1]);
        long odd = low >>> 32 | high & ~0xffffffffL;
        long[] result = {odd << 57 ^ (0xffffffffL & low | high << 32) ^ odd << 5, odd >>> 59 ^ odd >>> 7};
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement squarePow(int i) {
        // Zero or a negative count squares nothing and returns this.
        if (i < 1) {
            return this;
        }
        long[] result = new long[2];
        GF2Field113.squareN(i, this.words, result);
        return new GF2Element113(result);
    }

    @Override
    public final ECFieldElement square() {
        long[] result = new long[2];
        long[] ext = new long[4];
        Interleave.expand64To128(this.words, 0, 2, ext, 0);
        GF2Field113.reduce(ext, result);
        return new GF2Element113(result);
    }

    @Override
    public final boolean testBitZero() {
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public final BigInteger toBigInteger() {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 2; i++) {
            long word = this.words[i];
            if (word != 0L) {
                // words[1] fills bytes 0 to 7 and words[0] fills bytes 8 to 15, giving big-endian
                // order. Zero words are skipped because the array already starts zeroed.
                Pack.longToBigEndian(word, bytes, (1 - i) << 3);
            }
        }
        return new BigInteger(1, bytes);
    }

    public GF2Element113(long[] words) {
        super(22);
        // Stores the array itself without copying it.
        this.words = words;
    }
}
