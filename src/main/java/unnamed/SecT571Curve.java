/*
 * Defines a binary elliptic curve over a 571-bit field with a = 0, b = 1 and cofactor 4, using
 * coordinate system 6 and field elements of GF2Element571. One point at infinity is built in the
 * constructor and returned by getInfinity. encodePoints packs the affine x and y words of several
 * points into one long[] for BatchPoints.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.raw.Nat576;
import org.bouncycastle.util.encoders.Hex;

public final class SecT571Curve extends BinaryCurveBase {
    /**
     * A single Z of one.
     */
    public static final ECFieldElement[] affineZs = {new GF2Element571(ECConstants.ONE)};
    public final ProjectivePoint infinity;

    @Override
    public final ECPointBase createPoint(ECFieldElement x, ECFieldElement y) {
        return new ProjectivePoint(this, x, y, 17);
    }

    @Override
    public final ECPointBase createRawPoint(ECFieldElement x, ECFieldElement y, ECFieldElement[] zs) {
        return new ProjectivePoint(this, x, y, zs, 17);
    }

    @Override
    public final ECMultiplier createMultiplier() {
        return new FixedWindowMultiplier(2);
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final ECPointBase getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean isCharTwo() {
        return true;
    }

    @Override
    public final ECCurve newCurve() {
        return new SecT571Curve();
    }

    @Override
    public final ECFieldElement fromBigInteger(BigInteger bigInteger) {
        return new GF2Element571(bigInteger);
    }

    @Override
    public final boolean supportsCoordinates(int i) {
        // True only for the system the constructor stores in coordinateSystem.
        return i == 6;
    }

    public SecT571Curve() {
        super(571, 2, 5, 10);
        // Infinity has null coordinates and is created once per curve; newCurve builds a separate
        // one.
        this.infinity = new ProjectivePoint(this, null, null, 17);
        this.curveA = new GF2Element571(BigInteger.valueOf(0L));
        this.curveB = new GF2Element571(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, Hex.decode("020000000000000000000000000000000000000000000000000000000000000000000000131850E1F19A63E4B391A8DB917F4138B630D84BE5D639381E91DEB45CFE778F637C1001"));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordinateSystem = 6;
    }

    @Override
    public final ECLookupTable encodePoints(ECPointBase[] points, int count) {
        // Each point takes 18 longs, 9 for x followed by 9 for y. For example, count 3 gives 54
        // longs with points at offsets 0, 18 and 36. Only the first count entries of points are
        // read.
        long[] table = new long[count * 18];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            ECPointBase point = points[i];
            Nat576.copy64(((GF2Element571) point.x).words, 0, table, offset);
            Nat576.copy64(((GF2Element571) point.y).words, 0, table, offset + 9);
            offset += 18;
        }
        return new BatchPoints(this, count, table, 0);
    }
}
