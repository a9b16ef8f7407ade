/*
 * A Unit-result coroutine whose job exceptions all go to the context's coroutine exception
 * handling and are then counted as handled.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ErrorReportingTask extends AbstractCoroutine<Unit> {
    public ErrorReportingTask(CoroutineContext context, boolean active) {
        // The true argument is AbstractCoroutine's initParentJob flag, so the job joins the parent
        // in context.
        super(context, true, active);
    }

    @Override
    public final boolean handleJobException(Throwable exception) {
        // Every throwable goes to handleCoroutineException and is reported as handled.
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
