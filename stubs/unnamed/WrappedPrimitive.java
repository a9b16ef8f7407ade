package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * A leaf ASN.1 value whose DER encoding bcprov makes.
 */
public abstract class WrappedPrimitive extends Asn1Object {
    protected abstract ASN1Primitive toBc();

    private byte[] bcEncoding() {
        try {
            return toBc().getEncoded("DER");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int encodedLength(boolean explicit) {
        return bcEncoding().length - (explicit ? 0 : 1);
    }

    @Override
    public void encodeTo(Asn1OutputStream output, boolean explicit) {
        byte[] encoding = bcEncoding();
        output.write(explicit ? encoding : java.util.Arrays.copyOfRange(encoding, 1, encoding.length));
    }
}
