/*
 * Robolectric tests of the device probes run on the host: /proc/net/tcp parsing, the
 * listening-port indicator, the map, emulator, SELinux and tracer probes, and each ThreatCheck
 * mode against its policy.
 */
package pro.bridavio.appguard

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import unnamed.*
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ProbesTest {
    @Test
    fun parsesListeningLoopbackPorts() {
        assertEquals(27042, RootDetector.parseLocalPort("  0: 0100007F:69A2 00000000:0000 0A 00000000:00000000 00:00000000"))
        // State 01 is an established connection, not a listener, so the result is null.
        assertNull(RootDetector.parseLocalPort("  1: 0100007F:69A2 0100007F:1F90 01 00000000:00000000"))
        // A local address outside 127.x is ignored even when it listens.
        assertNull(RootDetector.parseLocalPort("  2: 0A00020F:69A2 00000000:0000 0A 00000000:00000000"))
    }

    @Test
    fun reportsAListeningInstrumentationPort() {
        assertEquals(emptyList<String>(), RootDetector.collectIndicators())
        ServerSocket(27042, 5, InetAddress.getByName("127.0.0.1")).use {
            assertEquals(listOf(RootDetector.openPortMarker), RootDetector.collectIndicators())
        }
    }

    @Test
    fun hostHasNoHooksEmulatorOrPermissiveSelinux() {
        assertFalse(RootDetector.hasSuspiciousMaps())
        assertFalse(RootDetector.isEmulator())
        assertFalse(RootDetector.isSelinuxPermissive())
    }

    @Test
    fun reportsANativeTracer() {
        assertFalse(DebuggerScanner.findDebuggers(context, false).any { it.startsWith("Native debugger attached") })
        // Needs strace on the test host; it ptrace-attaches to this JVM and so becomes its
        // TracerPid.
        val strace = ProcessBuilder("strace", "-p", ProcessHandle.current().pid().toString(), "-o", "/dev/null").start()
        try {
            // Waits up to about five seconds for the kernel to show the tracer.
            for (i in 0 until 100) if (DebuggerScanner.tracerPid() == 0) Thread.sleep(50)
            assertEquals("Native debugger attached (TracerPid ${strace.pid()})", DebuggerScanner.findDebuggers(context, false).last())
        } finally {
            // Waiting for strace to exit leaves no tracer behind for later tests.
            strace.destroy()
            strace.waitFor()
        }
    }

    /**
     * Runs the single ThreatCheck of the given mode for a fresh TestApp with the parsed policies,
     * a 1000 ms interval and start time 0, and returns its findings.
     */
    private fun findings(policies: String, mode: Int): List<*> {
        val app = TestApp(PolicyParser.parse(policies))
        app.attachBaseContext(context.baseContext)
        ShadowBuild.setSupportedAbis(arrayOf("armeabi-v7a"))
        val check = ThreatCheck(app, app, app.securityPolicies, SecurityConfig(), 1000, 0, mode)
        return LiveReportBuilder(1, check).build() as List<*>
    }

    @Test
    fun threatChecksFollowTheirPolicy() {
        // %1$s repeats the one argument for every name; INSTALLER is not named, so it stays
        // ENFORCED.
        val all = "DEBUGGER=%1\$s;EMULATOR=%1\$s;HOOKING=%1\$s;ROOT=%1\$s;SIGNATURE=%1\$s"
        ServerSocket(27042, 5, InetAddress.getByName("127.0.0.1")).use {
            for (mode in listOf(EnforcementMode.ENFORCED, EnforcementMode.ALLOWED)) {
                val policies = all.format(mode.name)
                assertEquals(emptyList<Any>(), findings(policies, 0))
                assertEquals(emptyList<Any>(), findings(policies, 1))
                // Mode 2 reports the open port as HOOKING under the hooking policy's mode.
                val hooking = ThreatFinding(ThreatType.HOOKING, mode, ThreatMessages.rootIndicators + RootDetector.openPortMarker)
                assertEquals(listOf(hooking), findings(policies, 2))
                // Mode 3's native finding stays ENFORCED whatever the policies say. Mode 3 is also
                // left out of the DISABLED loop below, since SecurityPolicies never disables
                // NATIVE_LAYER.
                val native = ThreatFinding(ThreatType.NATIVE_LAYER, EnforcementMode.ENFORCED, "Native security library is missing or has been tampered with")
                assertEquals(listOf(native), findings(policies, 3))
                assertEquals(listOf(ThreatFinding(ThreatType.ROOT, mode, ThreatMessages.root)), findings(policies, 4))
                assertEquals(listOf(ThreatFinding(ThreatType.SIGNATURE, mode, "Application signature is not whitelisted")), findings(policies, 5))
            }
            val disabled = all.format("DISABLED")
            for (mode in listOf(0, 1, 2, 4, 5)) assertEquals(emptyList<Any>(), findings(disabled, mode))
        }
    }
}
