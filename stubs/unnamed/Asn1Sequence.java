package unnamed;

import java.util.Arrays;

/**
 * Stand-in for BouncyCastle's ASN.1 SEQUENCE: its elements and the views a concrete sequence
 * gives of them.
 */
public abstract class Asn1Sequence extends Asn1Object {
    public final Encodable2[] elements;

    protected Asn1Sequence() {
        this(new Encodable2[0]);
    }

    protected Asn1Sequence(Encodable2 element) {
        this(new Encodable2[]{element});
    }

    protected Asn1Sequence(EncodingVector vector) {
        this(vector.toArray());
    }

    protected Asn1Sequence(Encodable2[] elements) {
        this(elements, 0);
    }

    /** The elements from {@code offset} on. */
    protected Asn1Sequence(Encodable2[] elements, int offset) {
        this.elements = Arrays.copyOfRange(elements, offset, elements.length);
    }

    public abstract Asn1Parser toPrimitive();

    public abstract ConstructedParser toParser();

    public abstract LengthEncoder getEncoder();

    public abstract Asn1Generator getSerializer();

    public Encodable2 elementAt(int index) {
        return elements[index];
    }

    public Encodable2[] toArray() {
        return elements.clone();
    }

    /** The DER encoding of this sequence. */
    public byte[] encodeSequence() {
        return der();
    }

    public static Asn1Sequence fromObject(Object obj) {
        return fromObject(obj, Asn1Sequence.class, "a sequence");
    }
}
