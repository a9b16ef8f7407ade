package unnamed;

/**
 * Stand-in for BouncyCastle's block cipher engine type.
 */
public interface CipherEngine {
}
