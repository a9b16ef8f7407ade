package unnamed;

/**
 * Stand-in for Kotlin's error() and check() failures: IllegalStateException.
 */
public final class Assertions {
    private Assertions() {}

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
