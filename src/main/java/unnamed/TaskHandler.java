package unnamed;

/**
 * Adds nothing to ErrorHandlerBase; it passes the context and active flag straight through.
 */
public class TaskHandler extends ErrorHandlerBase {
    public TaskHandler(ExecutionContext context, boolean active) {
        super(context, active);
    }
}
