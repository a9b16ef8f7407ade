package unnamed

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

/**
 * The later steps of ScreenOverlayProtection.appsWithOverlayPermission: [kind] 2 keeps non-system
 * packages, 3 keeps packages that request SYSTEM_ALERT_WINDOW, 4 maps a package to its name.
 */
class SequenceStep(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        val info = item as PackageInfo
        return when (kind) {
            2 -> (info.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0
            3 -> info.requestedPermissions?.contains(Manifest.permission.SYSTEM_ALERT_WINDOW) == true
            else -> info.packageName
        }
    }
}
