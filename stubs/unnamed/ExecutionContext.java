package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for the coroutine context a kotlinx-coroutines job runs in.
 */
public final class ExecutionContext {
    public final CoroutineContext coroutineContext;

    public ExecutionContext(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }
}
