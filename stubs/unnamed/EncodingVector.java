package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for BouncyCastle's ASN.1 encodable vector: the elements of a sequence being built.
 */
public final class EncodingVector {
    private final ArrayList<Encodable2> elements;

    public EncodingVector(byte flags, int initialCapacity) {
        elements = new ArrayList<>(initialCapacity);
    }

    public void add(Encodable2 element) {
        elements.add(element);
    }

    public Encodable2[] toArray() {
        return elements.toArray(new Encodable2[0]);
    }
}
