/*
 * Robolectric tests of the sample MainActivity, run under OpenApp, where the signature and
 * installer checks are off so start passes. waitFor drains the main looper until the output shows
 * the text it waits for. Findings are pushed in through ingestProbeFindings on the running
 * application, so the tests can watch the report refresh or see the device marked not secure.
 */
package pro.bridavio.appguard.sample

import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.bridavio.appguard.OpenApp
import pro.bridavio.appguard.SecureApplication
import pro.bridavio.appguard.context
import unnamed.EnforcementMode
import unnamed.ThreatFinding
import unnamed.ThreatType

@RunWith(RobolectricTestRunner::class)
@Config(application = OpenApp::class)
class SampleTest {
    private fun waitFor(activity: MainActivity, text: String) {
        // The loop tries up to 300 times with 100 ms sleeps, so about 30 seconds. It idles the
        // looper before each check, so text posted to the main thread gets a chance to appear.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.output.text.contains(text)) return
            Thread.sleep(100)
        }
        fail("no \"$text\" in: ${activity.output.text}")
    }

    @Test
    fun showsTheLiveReportAndRuntimeFindings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Legend")
        val report = activity.output.text.toString()
        for (section in listOf("live check results", "[x] Device secure (aggregate)", "  INSTALLER               : ALLOWED",
                "[ ]   Signature whitelisted", "Root / environment", "Debugger / instrumentation", "Overlay / installer", "  Installer: ")) {
            assertTrue(section, report.contains(section))
        }
        (context as SecureApplication).ingestProbeFindings(listOf(ThreatFinding(ThreatType.ROOT, EnforcementMode.ALLOWED, "seen at runtime")))
        waitFor(activity, "seen at runtime")
    }

    @Test
    fun notesAnInsecureDevice() {
        (context as SecureApplication).ingestProbeFindings(listOf(ThreatFinding(ThreatType.ROOT, EnforcementMode.ENFORCED, "rooted")))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(controller.get(), "Legend")
        // The pause and resume cycle is what is expected to add the onDeviceNotSecure note at the
        // end of the output.
        controller.pause().resume()
        assertTrue(controller.get().output.text.endsWith("[onDeviceNotSecure fired \u2014 a release build would terminate here]"))
    }

    @Test
    fun sampleSettings() {
        // The application is only constructed and never started, so only its declared settings are
        // read here.
        val app = SampleApplication()
        assertEquals(EnforcementMode.ALLOWED, app.securityPolicies.modeOf(ThreatType.INSTALLER))
        assertEquals(EnforcementMode.ENFORCED, app.securityPolicies.modeOf(ThreatType.ROOT))
        assertEquals(listOf("6D:AD:37:A6:2B:F3:12:E5:7E:25:4B:80:14:FC:AB:68:FC:5A:0B:8C:59:49:BA:47:80:CC:15:FC:67:FC:86:BD"),
            app.allowedSigningCertificates)
        assertEquals(30L, app.runtimeCheckIntervalSeconds)
        assertTrue(app.signedPolicyConfig.startsWith("AC1."))
    }
}
