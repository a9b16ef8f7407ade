package unnamed;

import java.io.BufferedReader;

import kotlin.io.TextStreamsKt;

/**
 * Stand-in for Kotlin stdlib's BufferedReader.lineSequence(); hands on to kotlin-stdlib.
 */
public final class Gf2Arithmetic {
    private Gf2Arithmetic() {}

    public static LineSource lineSequence(BufferedReader reader) {
        return () -> TextStreamsKt.lineSequence(reader).iterator();
    }
}
