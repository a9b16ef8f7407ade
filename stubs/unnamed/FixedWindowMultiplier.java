package unnamed;

/**
 * Stand-in for BouncyCastle's window point multiplier of a curve, by its window width.
 */
public final class FixedWindowMultiplier extends ECMultiplier {
    public final int width;

    public FixedWindowMultiplier(int width) {
        this.width = width;
    }
}
