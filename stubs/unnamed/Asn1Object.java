package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Stand-in for BouncyCastle's ASN.1 primitive: an object that writes its own encoding. Two objects
 * are equal when their DER encodings are.
 */
public abstract class Asn1Object implements Asn1Encodable {
    @Override
    public Asn1Object toAsn1Object() {
        return this;
    }

    public Asn1Object toDer() {
        return this;
    }

    /** The length of the encoding, with the identifier octet when {@code explicit}. */
    public abstract int encodedLength(boolean explicit);

    public abstract void encodeTo(Asn1OutputStream output, boolean explicit);

    public void encode(Asn1OutputStream output, boolean explicit) {
        encodeTo(output, explicit);
    }

    public void encodeTo(OutputStream output, String encoding) {
        toDer().encodeTo(new Asn1OutputStream(1, output), true);
    }

    public boolean asn1Equals(Asn1Object other) {
        return Arrays.equals(der(), other.der());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(der());
    }

    /** The ASN.1 object of {@code obj} as a {@code type}, or IllegalArgumentException naming {@code what}. */
    static <T> T fromObject(Object obj, Class<T> type, String what) {
        Object object = obj instanceof Encodable2 ? ((Encodable2) obj).toAsn1Object() : obj;
        if (type.isInstance(object)) return type.cast(object);
        throw new IllegalArgumentException("not " + what + ": " + obj);
    }

    public byte[] der() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        encodeTo(bytes, "DER");
        return bytes.toByteArray();
    }
}
