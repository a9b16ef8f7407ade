package unnamed;

import android.os.Handler;

/**
 * Stand-in for kotlinx-coroutines' dispatcher over an Android handler.
 */
public final class AsyncHandlerHolder {
    public final Handler handler;
    public final boolean immediate;

    public AsyncHandlerHolder(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }
}
