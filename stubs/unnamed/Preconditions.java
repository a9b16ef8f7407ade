package unnamed;

/**
 * One name for the argument checks of two bundled libraries: Kotlin's require() and
 * BouncyCastle's parameter checks. Each throws IllegalArgumentException with the message.
 */
public final class Preconditions {
    private Preconditions() {}

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
