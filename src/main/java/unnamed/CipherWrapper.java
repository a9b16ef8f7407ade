package unnamed;

/**
 * A wrapper for a cipher object that allows access to the underlying object if it is there.
 */
public interface CipherWrapper
    extends BaseCipher
{
    /**
     * Returns the wrapped engine rather than this wrapper.
     */
    CipherEngine getUnderlyingCipher();
}
