package unnamed;

/**
 * Stand-in for Kotlin's failed Result: the exception it holds.
 */
public final class FailedResult {
    public final Throwable exception;

    public FailedResult(Throwable exception) {
        this.exception = exception;
    }
}
