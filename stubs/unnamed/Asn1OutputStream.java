package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Stand-in for BouncyCastle's ASN.1 output stream: writes identifiers, DER lengths and raw octets.
 */
public class Asn1OutputStream {
    public final int encoding;
    public final OutputStream output;

    public Asn1OutputStream(int encoding, OutputStream output) {
        this.encoding = encoding;
        this.output = output;
    }

    /**
     * The tag is written as one octet, so tag numbers of 31 and above get no multi-octet
     * identifier here, unlike BouncyCastle, which encodes them across several octets.
     */
    public void writeIdentifier(int tag, boolean explicit) {
        if (explicit) write(new byte[]{(byte) tag});
    }

    public void writeLength(int length) {
        if (length < 128) {
            write(new byte[]{(byte) length});
            return;
        }
        int size = lengthOctets(length);
        byte[] octets = new byte[size + 1];
        octets[0] = (byte) (0x80 | size);
        for (int i = size; i > 0; i--, length >>>= 8) {
            octets[i] = (byte) length;
        }
        write(octets);
    }

    public void write(byte[] octets) {
        try {
            output.write(octets);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ContentWriter getDirectWriter() {
        return new ContentWriter(encoding, output);
    }

    public static int getEncodedLength(int contentLength, boolean explicit) {
        int lengthSize = contentLength < 128 ? 1 : 1 + lengthOctets(contentLength);
        return (explicit ? 1 : 0) + lengthSize + contentLength;
    }

    private static int lengthOctets(int length) {
        int size = 1;
        while ((length >>>= 8) != 0) size++;
        return size;
    }
}
