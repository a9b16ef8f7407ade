package unnamed;

/**
 * Settings shared by the runtime checks of one monitor pass; the checks read none beyond their
 * policies yet.
 */
public final class SecurityConfig {
}
