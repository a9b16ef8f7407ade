/*
 * Robolectric tests of SecureActivity screen protection and of ScreenOverlayProtection. They cover
 * FLAG_SECURE and obscured-touch filtering per application, the not-secure callback after an
 * enforced finding, and the overlay, accessibility-service and obscured-touch queries.
 */
package pro.bridavio.appguard

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import unnamed.EnforcementMode
import unnamed.ThreatFinding
import unnamed.ThreatType

/**
 * A minimal SecureActivity that counts onDeviceNotSecure calls and keeps one child view so the
 * tests can read its touch filtering.
 */
class ScreenActivity : SecureActivity() {
    var notSecure = 0
    lateinit var child: View

    override fun onSecureCreate(savedInstanceState: Bundle?) {
        child = View(this)
        setContentView(LinearLayout(this).apply { addView(child) })
    }

    override fun onDeviceNotSecure() {
        notSecure++
    }
}

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    /**
     * Non-zero exactly when FLAG_SECURE is set on the window.
     */
    private fun flags(activity: ScreenActivity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE

    @Test
    fun setsFlagSecureAndFiltersTouches() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        assertNotEquals(0, flags(activity))
        assertTrue(activity.child.filterTouchesWhenObscured)
        val added = View(activity)
        // A view set as content after creation is filtered too, not only the views present at
        // create time.
        activity.setContentView(added)
        assertTrue(added.filterTouchesWhenObscured)
    }

    @Test
    @Config(application = UnprotectedApp::class)
    fun clearsFlagSecureWhenTheApplicationSaysSo() {
        // Under UnprotectedApp, both FLAG_SECURE and touch filtering stay off.
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        assertEquals(0, flags(activity))
        assertFalse(activity.child.filterTouchesWhenObscured)
    }

    @Test
    @Config(application = OpenApp::class)
    fun validatesOnCreateAndResume() {
        val app = context as SecureApplication
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        // A clean device gives no call during setup.
        assertEquals(0, controller.get().notSecure)
        app.ingestProbeFindings(listOf(ThreatFinding(ThreatType.ROOT, EnforcementMode.ENFORCED, "rooted")))
        // After an ENFORCED finding, resuming calls onDeviceNotSecure once. A new activity calls
        // it once on create alone.
        controller.pause().resume()
        assertEquals(1, controller.get().notSecure)
        assertEquals(1, Robolectric.buildActivity(ScreenActivity::class.java).create().get().notSecure)
    }

    /**
     * Registers a package through the shadow package manager with no application flags, so it
     * counts as a non-system app.
     */
    private fun install(name: String, vararg permissions: String) =
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            requestedPermissions = arrayOf(*permissions)
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })

    @Test
    fun listsAppsThatMayDrawOverlays() {
        install("com.example.overlay", Manifest.permission.SYSTEM_ALERT_WINDOW)
        install("com.example.plain", Manifest.permission.INTERNET)
        // Only com.example.overlay passes: com.example.plain lacks SYSTEM_ALERT_WINDOW, and this
        // app's own package is always filtered out.
        assertEquals(listOf("com.example.overlay"), ScreenOverlayProtection.INSTANCE.appsWithOverlayPermission(context))
        assertFalse(ScreenOverlayProtection.INSTANCE.canThisAppDrawOverlays(context))
        // canThisAppDrawOverlays follows the overlay setting as Robolectric shadows it.
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(ScreenOverlayProtection.INSTANCE.canThisAppDrawOverlays(context))
    }

    @Test
    fun findsThirdPartyAccessibilityServices() {
        assertFalse(ScreenOverlayProtection.INSTANCE.hasThirdPartyAccessibilityService(context))
        install("com.example.reader")
        fun service(name: String) = AccessibilityServiceInfo().also {
            // Each fake service gets its package through a ResolveInfo set by reflection into
            // mResolveInfo.
            ReflectionHelpers.setField(it, "mResolveInfo", ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = name }
            })
        }
        val manager = context.getSystemService(AccessibilityManager::class.java)
        // the first service's package is not visible to this app
        shadowOf(manager).setEnabledAccessibilityServiceList(listOf(service("com.example.hidden"), service("com.example.reader")))
        // Both packages are listed in the manager's order, whether installed or not.
        assertEquals(listOf("com.example.hidden", "com.example.reader"), ScreenOverlayProtection.INSTANCE.enabledAccessibilityServices(context))
        // True here with com.example.reader installed and enabled; false above, with no service
        // enabled.
        assertTrue(ScreenOverlayProtection.INSTANCE.hasThirdPartyAccessibilityService(context))
    }

    @Test
    fun tellsObscuredTouches() {
        // Builds a single-pointer ACTION_DOWN event in which only the flags argument varies.
        fun touch(flags: Int) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
            arrayOf(MotionEvent.PointerProperties()), arrayOf(MotionEvent.PointerCoords()), 0, 0, 1f, 1f, 0, 0, 0, flags)
        assertFalse(ScreenOverlayProtection.INSTANCE.isTouchObscured(touch(0)))
        // No flags gives false; FLAG_WINDOW_IS_PARTIALLY_OBSCURED gives true.
        assertTrue(ScreenOverlayProtection.INSTANCE.isTouchObscured(touch(MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED)))
    }
}
