/*
 * Declares a curve's parameters and point operations, left to subclasses.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for BouncyCastle's elliptic curve base: its parameters and the operations a curve
 * implements.
 */
public abstract class ECCurve {
    public ECFieldElement curveA;
    public ECFieldElement curveB;
    public BigInteger order;
    public BigInteger cofactor;
    public int coordinateSystem;

    public abstract ECPointBase createPoint(ECFieldElement x, ECFieldElement y);
    public abstract ECPointBase createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs);
    public abstract ECMultiplier createMultiplier();
    public abstract int getFieldSize();
    public abstract ECPointBase getInfinity();
    public abstract boolean isCharTwo();
    public abstract ECCurve newCurve();
    public abstract ECFieldElement fromBigInteger(BigInteger x);
    public abstract boolean supportsCoordinates(int coordinateSystem);
    public abstract ECLookupTable encodePoints(ECPointBase[] points, int count);
}
