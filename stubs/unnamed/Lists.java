package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * One name for two bundled libraries' types: Kotlin stdlib's listOf(element), and the base of
 * BouncyCastle's point lookup tables ({@link BatchPoints}).
 */
public class Lists {
    protected Lists() {}

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
