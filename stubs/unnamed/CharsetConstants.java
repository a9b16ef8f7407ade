package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Stand-in for Kotlin's default charset (UTF-8).
 */
public final class CharsetConstants {
    private CharsetConstants() {}

    public static final Charset DEFAULT_CHARSET = Charsets.UTF_8;
}
