package unnamed;

/**
 * Stand-in for BouncyCastle's external form of a sequence.
 */
public final class LengthEncoder {
    public final Asn1Sequence sequence;
    public final int kind;

    public LengthEncoder(Asn1Sequence sequence, int kind) {
        this.sequence = sequence;
        this.kind = kind;
    }
}
