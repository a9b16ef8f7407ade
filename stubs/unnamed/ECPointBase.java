package unnamed;

/**
 * Stand-in for BouncyCastle's elliptic curve point: its curve and coordinates.
 */
public abstract class ECPointBase {
    public final ECCurve curve;
    public final ECFieldElement x;
    public final ECFieldElement y;

    protected ECPointBase(ECCurve curve, ECFieldElement x, ECFieldElement y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }
}
