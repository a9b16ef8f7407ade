package unnamed;

/**
 * Stand-in for BouncyCastle's ASN.1 encodable, under the name its object classes use.
 */
public interface Asn1Encodable extends Encodable2 {
}
