package unnamed;

/**
 * Stand-in for Kotlin's marker of a lazy value not yet created.
 */
public final class UninitializedState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {}
}
