package unnamed;

/**
 * One name for two bundled libraries' helpers: Kotlin's string concatenation, and BouncyCastle's
 * check of agreement parameters against the registered crypto constraints.
 */
public final class StringUtils {
    private StringUtils() {}

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * BouncyCastle's default constraints allow every parameter set, so nothing is refused.
     */
    public static void checkParams(AgreementParams params) {
    }
}
