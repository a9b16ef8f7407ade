package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for Kotlin stdlib's shared empty list.
 */
public final class EmptyLists {
    private EmptyLists() {}

    public static final List EMPTY = CollectionsKt.emptyList();
}
