package unnamed;

/**
 * Stand-in for BouncyCastle's octet string form of a sequence.
 */
public abstract class Asn1Generator {
}
