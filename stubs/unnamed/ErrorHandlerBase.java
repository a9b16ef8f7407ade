package unnamed;

/**
 * Stand-in for kotlinx-coroutines' job base: its context, whether it is active, and the hook for
 * an exception the job does not handle itself (none by default).
 */
public class ErrorHandlerBase {
    public final ExecutionContext context;
    public final boolean active;

    public ErrorHandlerBase(ExecutionContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public boolean handleError(Throwable exception) {
        return false;
    }
}
