package unnamed;

import kotlin.text.StringsKt;

/**
 * Stand-in for Kotlin stdlib's string functions (kotlin.text); hands on to kotlin-stdlib.
 */
public final class StringUtils2 {
    private StringUtils2() {}

    /** True when {@code text} contains {@code needle}. */
    public static boolean occursIn(CharSequence needle, CharSequence text) {
        return StringsKt.contains(text, needle, false);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static Integer toIntOrNull(String text, int radix) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
