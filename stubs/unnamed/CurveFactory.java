package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for BouncyCastle's elliptic curve base: its parameters and the operations a curve
 * implements.
 */
public abstract class CurveFactory {
    public CloseUtils curveA;
    public CloseUtils curveB;
    public BigInteger order;
    public BigInteger cofactor;
    public int coordinateSystem;

    public abstract ECPointBase createPoint(CloseUtils x, CloseUtils y);
    public abstract ECPointBase createRawPoint(CloseUtils x, CloseUtils y, CloseUtils[] zs);
    public abstract ParentAdapter createMultiplier();
    public abstract int getFieldSize();
    public abstract ECPointBase getInfinity();
    public abstract boolean isCharTwo();
    public abstract CurveFactory newCurve();
    public abstract CloseUtils fromBigInteger(BigInteger x);
    public abstract boolean supportsCoordinates(int coordinateSystem);
    public abstract ECLookupTable encodePoints(ECPointBase[] points, int count);
}
