package unnamed;

/**
 * Stand-in for BouncyCastle's set built from a sequence's elements.
 */
public final class SequenceParser extends Asn1Parser {
    public final boolean sorted;
    public final Encodable2[] elements;

    public SequenceParser(boolean sorted, Encodable2[] elements) {
        this.sorted = sorted;
        this.elements = elements;
    }
}
