package unnamed;

public class ErrorReportingTask extends ErrorHandlerBase {
    public ErrorReportingTask(ExecutionContext context, boolean active) {
        super(context, active);
    }

    @Override
    public final boolean handleError(Throwable exception) {
        // Every throwable goes to CloseUtils.handleException and is reported as handled.
        CloseUtils.handleException(this.context, exception);
        return true;
    }
}
