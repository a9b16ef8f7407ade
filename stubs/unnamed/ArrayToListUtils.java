package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Stand-in for Kotlin stdlib's Array.asList(); hands on to kotlin-stdlib.
 */
public final class ArrayToListUtils {
    private ArrayToListUtils() {}

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }
}
