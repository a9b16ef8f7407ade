package unnamed

import android.os.Build
import pro.bridavio.appguard.SecureApplication

/**
 * Whether the native layer check applies: the device's primary ABI is one the library ships for.
 */
object NativeLibraryChecker {
    @JvmStatic
    fun isEnabled(): Boolean = Build.SUPPORTED_ABIS.firstOrNull() in SecureApplication.SHIPPED_ABIS
}
