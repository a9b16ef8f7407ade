package unnamed;

/**
 * Stand-in for BouncyCastle's point of a binary curve in projective coordinates.
 */
public final class ProjectivePoint extends ECPointBase {
    public final CloseUtils[] zs;
    public final int flags;

    public ProjectivePoint(CurveFactory curve, CloseUtils x, CloseUtils y, int flags) {
        this(curve, x, y, null, flags);
    }

    public ProjectivePoint(CurveFactory curve, CloseUtils x, CloseUtils y, CloseUtils[] zs, int flags) {
        super(curve, x, y);
        this.zs = zs;
        this.flags = flags;
    }
}
