package pro.bridavio.appguard;

/**
 * Signals that the device failed a security check.
 */
public final class DeviceIntegrityException extends SecurityException {
    /**
     * Carries only a message, with no cause attached.
     */
    public DeviceIntegrityException(String message) {
        super(message);
    }
}
