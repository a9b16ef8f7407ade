package unnamed;

import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for BouncyCastle's hex decoder; hands on to bcprov's Hex.
 */
public final class HexDecoder {
    private HexDecoder() {}

    public static byte[] decode(String hex) {
        return Hex.decode(hex);
    }
}
