package unnamed

import android.app.Activity
import pro.bridavio.appguard.SecureApplication

/**
 * Creates a SecureActivity's screen protection ([kind] 3): its SecureApplication's
 * screenProtection, or both protections on when the application is not one.
 */
class StateFactory(private val kind: Int, private val activity: Activity) {
    fun create(): Any =
        (activity.application as? SecureApplication)?.screenProtection ?: ScreenProtection(true, true)
}
