package unnamed

import android.content.Context
import android.content.pm.PackageInfo

/**
 * The first filter of ScreenOverlayProtection.appsWithOverlayPermission ([kind] 1): keeps every
 * package other than [context]'s own.
 */
class ContextPredicate(private val kind: Int, private val context: Context) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as PackageInfo).packageName != context.packageName
}
