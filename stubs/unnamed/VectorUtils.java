package unnamed;

/**
 * Stand-in for BouncyCastle's vector helper: a vector holding the given elements.
 */
public final class VectorUtils {
    private VectorUtils() {}

    public static EncodingVector fromArray(Encodable2[] elements) {
        EncodingVector vector = new EncodingVector((byte) 0, elements.length);
        for (Encodable2 element : elements) vector.add(element);
        return vector;
    }
}
