package unnamed;

/**
 * One name for two bundled libraries' base types: androidx's adapter base and BouncyCastle's
 * point multiplier. Neither is given members here.
 */
public abstract class ParentAdapter {
}
