package unnamed;

/**
 * Stand-in for BouncyCastle's point of a binary curve in projective coordinates.
 */
public final class ProjectivePoint extends ECPointBase {
    public final ECFieldElement[] zs;
    public final int flags;

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, int flags) {
        this(curve, x, y, null, flags);
    }

    public ProjectivePoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, int flags) {
        super(curve, x, y);
        this.zs = zs;
        this.flags = flags;
    }
}
