package unnamed

import android.content.Intent
import pro.bridavio.appguard.SecureApplication
import pro.bridavio.appguard.SecurityMonitorService

/** Starts the runtime monitoring service of a [SecureApplication]. */
object MonitorLauncher {
    @JvmStatic
    fun start(app: SecureApplication) {
        SecurityMonitorService.running.set(true)
        // Background service starts may be refused by the system.
        runCatching { app.startService(Intent(app, SecurityMonitorService::class.java)) }
    }
}
