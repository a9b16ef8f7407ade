package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for BouncyCastle's abstract element of a binary field: the operations its elements
 * implement.
 */
public abstract class AbstractFieldElement extends CloseUtils {
    protected AbstractFieldElement(int kind) {}

    public abstract CloseUtils add(CloseUtils other);
    public abstract CloseUtils addOne();
    public abstract CloseUtils calculateTrace();
    public abstract CloseUtils squarePlusProduct(CloseUtils x, CloseUtils y);
    public abstract CloseUtils divide(CloseUtils other);
    public abstract boolean convertOrIsOne();
    public abstract boolean calculateZero();
    public abstract int getFieldSize();
    public abstract int getLowBit();
    public abstract CloseUtils multiply(CloseUtils other);
    public abstract CloseUtils multiplyMinusProduct(CloseUtils b, CloseUtils x, CloseUtils y);
    public abstract CloseUtils multiplyPlusProduct(CloseUtils b, CloseUtils x, CloseUtils y);
    public abstract CloseUtils negate();
    public abstract CloseUtils calculateRoot();
    public abstract CloseUtils squarePow(int count);
    public abstract CloseUtils square();
    public abstract boolean calculateOne();
    public abstract BigInteger toBigInteger();
}
