/*
 * Lists a binary field element's operations, each abstract.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for BouncyCastle's abstract element of a binary field: the operations its elements
 * implement.
 */
public abstract class AbstractFieldElement extends ECFieldElement {
    protected AbstractFieldElement(int kind) {}

    public abstract ECFieldElement add(ECFieldElement other);
    public abstract ECFieldElement addOne();
    /**
     * Abstract here; BouncyCastle's binary field element computes it itself.
     */
    public abstract ECFieldElement halfTrace();
    public abstract ECFieldElement squarePlusProduct(ECFieldElement x, ECFieldElement y);
    public abstract ECFieldElement divide(ECFieldElement other);
    public abstract boolean isOne();
    public abstract boolean isZero();
    public abstract int getFieldSize();
    public abstract int getLowBit();
    public abstract ECFieldElement multiply(ECFieldElement other);
    public abstract ECFieldElement multiplyMinusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y);
    public abstract ECFieldElement multiplyPlusProduct(ECFieldElement b, ECFieldElement x, ECFieldElement y);
    public abstract ECFieldElement negate();
    public abstract ECFieldElement sqrt();
    public abstract ECFieldElement squarePow(int count);
    public abstract ECFieldElement square();
    public abstract boolean testBitZero();
    public abstract BigInteger toBigInteger();
}
