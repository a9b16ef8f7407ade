/*
 * Two-field ASN.1 structure: an integer version and an object identifier. It is either read
 * positionally from a sequence or built with version 0, and toAsn1Object re-encodes both fields,
 * in that order, as a new DerSequence.
 */
package unnamed;

public final class KeyValueSequence extends AbstractAsn1Encodable {
    public final IntegerValue version;
    public final ObjectIdentity algorithm;

    public KeyValueSequence(Asn1Sequence seq) {
        // Reads elements 0 and 1 by position; the sequence's length is not checked here.
        version = IntegerValue.fromObject(seq.elementAt(0));
        algorithm = ObjectIdentity.fromObject(seq.elementAt(1));
    }

    public KeyValueSequence(ObjectIdentity algId) {
        version = new IntegerValue(0L);
        algorithm = algId;
    }

    /**
     * Returns the same instance when it already has this type, null for null, and otherwise parses
     * it via Asn1Sequence.fromObject.
     */
    public static final KeyValueSequence fromObject(Object obj) {
        if (obj instanceof KeyValueSequence) {
            return (KeyValueSequence) obj;
        }
        return obj != null ? new KeyValueSequence(Asn1Sequence.fromObject(obj)) : null;
    }

    @Override
    public final Asn1Object toAsn1Object() {
        EncodingVector vector = new EncodingVector((byte) 0, 0);
        vector.add(version);
        vector.add(algorithm);
        DerSequence seq = new DerSequence(vector);
        seq.cachedLength = -1;
        return seq;
    }
}
