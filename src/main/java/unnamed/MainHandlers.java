/*
 * Tries, once at class load, to build an async Handler on the main looper. Any failure is caught
 * as a Result.Failure instead of escaping the static initializer, so the class still loads.
 * createAsyncHandler finds Handler.createAsync by reflection and rethrows any error unchanged
 * through rethrow.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import kotlin.Result;

public abstract class MainHandlers
{
    private static volatile Choreographer choreographer;

    static
    {
        Object result;
        try
        {
            result = new AsyncHandlerHolder(createAsyncHandler(Looper.getMainLooper()), false);
        }
        catch (Throwable e)
        {
            result = new Result.Failure(e);
        }
        // A failure result maps to null, a success to its AsyncHandlerHolder.
        AsyncHandlerHolder holder = (AsyncHandlerHolder) (result instanceof Result.Failure ? null : result);
    }

    public static final Handler createAsyncHandler(Looper looper)
    {
        try
        {
            // Handler.createAsync is looked up reflectively
            Class[] parameterTypes = {Looper.class};
            Object handler = Handler.class.getDeclaredMethod("createAsync", parameterTypes).invoke(null, looper);
            return (Handler) handler;
        }
        catch (Throwable e)
        {
            // The throw keyword only satisfies the compiler, because rethrow always throws itself.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so a checked exception passes through undeclared and unwrapped.
        throw (T) thrown;
    }
}
