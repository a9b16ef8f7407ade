package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pro.bridavio.appguard.SecureApplication
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The runtime monitor: once per process, runs the runtime checks every
 * effectiveRuntimeCheckIntervalSecondsInternal seconds and hands their findings to the application.
 */
object SecurityMonitor {
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun startMonitor(app: SecureApplication) {
        if (!started.compareAndSet(false, true)) return
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            while (true) {
                runCatching { runChecks(app) }
                delay(app.effectiveRuntimeCheckIntervalSecondsInternal * 1000)
            }
        }
    }

    /** One pass: the parallel probes, then the threat checks of modes 0 to 5. */
    internal suspend fun runChecks(app: SecureApplication) {
        val policies = app.getEffectiveSecurityPoliciesInternal()
        val findings = coroutineScope { with(ParallelChecks(app, policies)) { runChecks() } }
            .filterIsInstance<ThreatFinding>().toMutableList()
        val intervalMillis = app.effectiveRuntimeCheckIntervalSecondsInternal * 1000
        val startedAt = ClockSource.now()
        for (mode in 0..5) {
            val check = ThreatCheck(app, app, policies, SecurityConfig(), intervalMillis, startedAt, mode)
            (LiveReportBuilder(1, check).build() as List<*>).filterIsInstanceTo(findings)
        }
        app.ingestProbeFindings(findings)
    }
}
