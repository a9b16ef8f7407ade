package unnamed;

/**
 * Stand-in for the string concatenation that BouncyCastle's compiled code calls.
 */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
