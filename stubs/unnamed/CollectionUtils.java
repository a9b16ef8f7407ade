package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for Kotlin stdlib's collection functions (kotlin.collections); hands on to
 * kotlin-stdlib.
 */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> items) {
        return CollectionsKt.sorted(items);
    }

    public static <T> List<T> minus(Iterable<? extends T> items, Iterable<? extends T> removed) {
        return CollectionsKt.minus(items, removed);
    }

    public static <T, C extends Collection<? super T>> C toCollection(Iterable<? extends T> items, C destination) {
        return CollectionsKt.toCollection(items, destination);
    }

    /**
     * Kotlin's joinToString with a null separator or prefix left at its default (", " and "");
     * {@code defaults} is the mask of defaulted arguments its compiled callers pass.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, int defaults) {
        return CollectionsKt.joinToString(items, separator != null ? separator : ", ",
                prefix != null ? prefix : "", "", -1, "...", null);
    }

    /** The size of a collection, or 10 for any other iterable. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
