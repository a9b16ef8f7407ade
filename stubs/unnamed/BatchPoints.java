package unnamed;

/**
 * Stand-in for BouncyCastle's lookup table of points: {@code count} points of {@code curve}, each
 * as its x and y words in {@code table}.
 */
public final class BatchPoints extends ECLookupTable {
    public final ECCurve curve;
    public final int count;
    public final long[] table;
    public final int offset;

    public BatchPoints(ECCurve curve, int count, long[] table, int offset) {
        this.curve = curve;
        this.count = count;
        this.table = table;
        this.offset = offset;
    }
}
