package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for BouncyCastle's parser of encoded ASN.1; hands on to bcprov.
 */
public final class Asn1Converter {
    private Asn1Converter() {}

    public static ASN1Primitive convert(byte[] encoding) {
        try {
            return ASN1Primitive.fromByteArray(encoding);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
