package unnamed;

/**
 * Stand-in for BouncyCastle's unchecked decoding failure.
 */
public class RuntimeFailureException extends IllegalStateException {
    public RuntimeFailureException(String message) {
        super(message);
    }
}
