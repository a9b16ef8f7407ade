package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for BouncyCastle's octet string of an encoded sequence, holding bcprov's parse of it.
 */
public final class SequenceEncoder extends Asn1Generator {
    public final ASN1Primitive parsed;

    public SequenceEncoder(ASN1Primitive parsed) {
        this.parsed = parsed;
    }
}
