package unnamed;

/**
 * Stand-in for BouncyCastle's elliptic curve point: its curve and coordinates.
 */
public abstract class ECPointBase {
    public final CurveFactory curve;
    public final CloseUtils x;
    public final CloseUtils y;

    protected ECPointBase(CurveFactory curve, CloseUtils x, CloseUtils y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }
}
