package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Stand-in for Kotlin stdlib's shared empty set.
 */
public final class EmptySets {
    private EmptySets() {}

    public static final Set EMPTY = SetsKt.emptySet();
}
