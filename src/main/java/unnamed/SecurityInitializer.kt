package unnamed

import pro.bridavio.appguard.NativeSecurityBridge
import pro.bridavio.appguard.SecureApplication

/**
 * Hands the process-kill policy to the native core once start-up has passed: on a compromise it
 * ends the process with SECURITY_EXIT_CODE after the minimum kill delay. A no-op without the
 * native library.
 */
object SecurityInitializer {
    @JvmStatic
    fun install(app: SecureApplication) {
        NativeSecurityBridge.applyNativePolicy(
            SecureApplication.SECURITY_EXIT_CODE,
            (SecureApplication.PROCESS_KILL_MIN_DELAY_MILLIS / 1000).toInt(),
        )
    }
}
