package unnamed;

/**
 * Stand-in for BouncyCastle's lookup table of curve points, the base of {@link BatchPoints}.
 */
public abstract class ECLookupTable {
}
