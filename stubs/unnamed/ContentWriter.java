package unnamed;

import java.io.OutputStream;

/**
 * Stand-in for BouncyCastle's DER sub-stream: writes whole objects in DER.
 */
public final class ContentWriter extends Asn1OutputStream {
    public ContentWriter(int encoding, OutputStream output) {
        super(encoding, output);
    }

    public void writeObject(Asn1Object object) {
        object.toDer().encodeTo(this, true);
    }
}
