package unnamed;

/**
 * Stand-in for BouncyCastle's ASN.1 set form of a sequence.
 */
public abstract class Asn1Parser {
}
