package unnamed;

/**
 * Stand-in for Kotlin's lazy holder: the initializer until the value is created, then the value.
 */
public final class LazyState {
    public StateFactory initializer;
    public Object state;
}
