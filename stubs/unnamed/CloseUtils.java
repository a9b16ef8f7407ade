package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import org.bouncycastle.math.raw.Interleave;

/**
 * One name for pieces of three bundled libraries: Kotlin stdlib's closeFinally, kotlinx-coroutines'
 * state symbols and exception handling, and BouncyCastle's field element type with its bit
 * interleaving. The work is handed on to kotlin-stdlib, kotlinx-coroutines and bcprov.
 */
public abstract class CloseUtils {
    public abstract CloseUtils invert();

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Spreads the bits of {@code length} words of {@code x} into twice as many words of {@code zz}. */
    public static void expandBits(int length, long[] x, long[] zz) {
        Interleave.expand64To128(x, 0, length, zz, 0);
    }

    public static long unshuffle(long x) {
        return Interleave.unshuffle(x);
    }

    public static void handleException(ExecutionContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context.coroutineContext, exception);
    }
}
