package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * Adds nothing to AbstractCoroutine; it passes the context and active flag straight through.
 */
public class TaskHandler extends AbstractCoroutine<Unit> {
    public TaskHandler(CoroutineContext context, boolean active) {
        super(context, true, active);
    }
}
