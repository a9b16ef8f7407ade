package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Stand-in for Kotlin stdlib's split and trim (kotlin.text); hands on to kotlin-stdlib.
 */
public final class StringHelpers {
    private StringHelpers() {}

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim(text);
    }
}
