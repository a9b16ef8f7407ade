package unnamed;

/**
 * Stand-in for BouncyCastle's point multiplier type.
 */
public abstract class ECMultiplier {
}
