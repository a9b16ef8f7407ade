package unnamed;

/**
 * Stand-in for Kotlin's marker type of synthetic constructors; callers pass null.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {}
}
