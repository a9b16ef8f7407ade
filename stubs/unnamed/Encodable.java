package unnamed;

/**
 * Stand-in for BouncyCastle's encodable: gives its encoding.
 */
public interface Encodable {
    byte[] getEncoded();
}
