package unnamed;

/**
 * Stand-in for BouncyCastle's constructed form of a sequence's elements.
 */
public abstract class ConstructedParser {
}
