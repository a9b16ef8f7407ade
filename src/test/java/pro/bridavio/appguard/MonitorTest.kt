/*
 * Robolectric tests of runtime monitoring: starting the service, one monitor pass under each
 * policy setup, the delayed process kill after an enforced finding, and the service restarting
 * itself.
 */
package pro.bridavio.appguard

import android.content.ComponentName
import android.os.Process
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import unnamed.*
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MonitorTest {
    @Test
    fun startStartsTheMonitorService() {
        start(OpenApp())
        assertTrue(SecurityMonitorService.running.get())
        val started = shadowOf(context).nextStartedService
        assertEquals(ComponentName(context, SecurityMonitorService::class.java), started.component)
    }

    @Test
    fun periodicChecksIngestFindingsWithoutThrowing() {
        val open = start(OpenApp())
        // Listening on loopback port 27042 makes RootDetector.collectIndicators report
        // openPortMarker, so the passes below see an indicator.
        ServerSocket(27042, 5, InetAddress.getByName("127.0.0.1")).use {
            // Every threat PolicyParser knows is disabled here, so this pass must ingest nothing
            // even with the port open.
            val quiet = start(TestApp(PolicyParser.parse("SIGNATURE=DISABLED;INSTALLER=DISABLED;EMULATOR=DISABLED;ROOT=DISABLED;HOOKING=DISABLED;DEBUGGER=DISABLED")))
            runBlocking { SecurityMonitor.runChecks(quiet) }
            assertEquals(emptyList<ThreatFinding>(), quiet.securityFindings)
            // Runs inside use so the socket still listens during the open app's pass.
            runBlocking { SecurityMonitor.runChecks(open) }
        }
        val indicators = ThreatFinding(ThreatType.ROOT, EnforcementMode.ENFORCED, ThreatMessages.rootIndicators + RootDetector.openPortMarker)
        assertTrue(open.securityFindings.contains(indicators))
        assertFalse(open.isDeviceSecure)
    }

    @Test
    fun enforcedFindingKillsTheProcessAfterADelay() {
        val app = start(OpenApp())
        val startedAt = System.currentTimeMillis()
        app.ingestProbeFindings(listOf(ThreatFinding(ThreatType.ROOT, EnforcementMode.ENFORCED, ThreatMessages.root)))
        // Polls every 100 ms, for at most 15 seconds, until Robolectric records the kill; the test
        // process itself keeps running.
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() - startedAt < 15_000) Thread.sleep(100)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // The kill must come no earlier than PROCESS_KILL_MIN_DELAY_MILLIS after the finding.
        assertTrue(System.currentTimeMillis() - startedAt >= SecureApplication.PROCESS_KILL_MIN_DELAY_MILLIS)
    }

    @Test
    fun serviceRestartsItselfOnlyWhileRunning() {
        SecurityMonitorService.running.set(true)
        Robolectric.buildService(SecurityMonitorService::class.java).create().startCommand(0, 1).destroy()
        // While running is true the service queues a start of itself across create, start and
        // destroy. With running false it queues none.
        assertEquals(SecurityMonitorService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        SecurityMonitorService.running.set(false)
        Robolectric.buildService(SecurityMonitorService::class.java).create().destroy()
        assertNull(shadowOf(context).nextStartedService)
    }
}
