package unnamed;

/**
 * Stand-in for BouncyCastle's constructed object built from a vector of elements.
 */
public final class ConstructedStreamParser extends ConstructedParser {
    public final EncodingVector vector;
    public final boolean explicit;

    public ConstructedStreamParser(EncodingVector vector, boolean explicit) {
        this.vector = vector;
        this.explicit = explicit;
    }
}
