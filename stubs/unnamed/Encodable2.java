package unnamed;

/**
 * Stand-in for BouncyCastle's ASN.1 encodable: anything that gives an ASN.1 object.
 */
public interface Encodable2 {
    Asn1Object toAsn1Object();
}
