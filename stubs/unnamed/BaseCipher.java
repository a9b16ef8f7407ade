package unnamed;

/**
 * Stand-in for BouncyCastle's cipher type.
 */
public interface BaseCipher {
}
