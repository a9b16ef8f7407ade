/*
 * Runs app integrity checks at startup and afterwards, keeps their findings and throws when an
 * enforced one appears. onCreate handles the policy config state and the native library, resolves
 * the effective policies and sets up SignatureVerifier. It then runs the light checks on its own
 * thread and starts the hook scan on a background coroutine. Every finding passes through
 * reportFindings or ingestProbeFindings, which append to findingsRef and push events; an enforced
 * finding sets deviceSecure to false and starts one monitor thread, and reportFindings then throws
 * DeviceIntegrityException, so the caller's later steps are skipped.
 */
package pro.bridavio.appguard

import android.app.Application
import android.content.Context
import android.os.Build
import com.scottyab.rootbeer.RootBeer
import com.scottyab.rootbeer.util.QLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.*
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Subclasses must supply allowedSigningCertificates; securityPolicies, screenProtection defaults,
 * runtimeCheckIntervalSeconds and allowedSigningCertificates give way to a verified
 * SignedPolicyConfig, while trustedInstallers is used either way.
 */
abstract class SecureApplication : Application() {

    abstract val allowedSigningCertificates: List<String>

    open val trustedInstallers: Set<String>
        get() = InstallerVerifier.DEFAULT_TRUSTED_INSTALLERS

    /**
     * The emulator check is ALLOWED and every other listed check ENFORCED;
     * effectiveSecurityPolicies ignores this set when a SignedPolicyConfig is in effect.
     */
    open val securityPolicies: SecurityPolicies
        get() = SecurityPolicies(
            debugger = EnforcementMode.ENFORCED,
            emulator = EnforcementMode.ALLOWED,
            signature = EnforcementMode.ENFORCED,
            rootCanary = EnforcementMode.ENFORCED,
            hooking = EnforcementMode.ENFORCED,
            installer = EnforcementMode.ENFORCED,
        )

    open val signedPolicyConfig: String?
        get() = null

    /**
     * Without a SignedPolicyConfig both screenshots and recents are blocked.
     */
    open val screenProtection: ScreenProtection
        get() = when (val config = policyConfigState) {
            is SignedPolicyConfig -> ScreenProtection(config.blockScreenshots, config.blockRecents)
            else -> ScreenProtection(true, true)
        }

    open val runtimeCheckIntervalSeconds: Long
        get() = DEFAULT_RUNTIME_CHECK_INTERVAL_SECONDS

    /**
     * Lets only one runRuntimeHeavySecurityCheck scan at a time; overlapping calls return at once.
     */
    private val heavyCheckRunning = AtomicBoolean(false)

    /**
     * Starts true and is only ever set to false, by an enforced finding; nothing here sets it
     * back.
     */
    private val deviceSecure = AtomicBoolean(true)

    /**
     * Ensures startSecurityMonitor creates at most one thread.
     */
    private val monitorStarted = AtomicBoolean(false)

    /**
     * Holds an immutable list that is replaced as a whole on each merge, so securityFindings
     * returns a consistent snapshot.
     */
    private val findingsRef = AtomicReference<List<ThreatFinding>>(emptyList())

    private val securityEventsBuffer = EventBuffer<ThreatFinding>(48)
    val securityEvents: SecurityEventStream<ThreatFinding> =
        EventChannel(3, securityEventsBuffer)

    val securityFindings: List<ThreatFinding>
        get() = findingsRef.get()

    val isDeviceSecure: Boolean
        get() = deviceSecure.get()

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope, so later launches
     * can still run.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    private val initialChecksStarted = AtomicBoolean(false)

    // Lazily resolved hook detector and signed policy config.
    private val hookDetector by lazy { HookDetector(this@SecureApplication) }
    /**
     * Resolved once on first use; onCreate reads it first, so every later reader sees the same
     * state.
     */
    private val policyConfigState by lazy { PolicyConfigProvider(this@SecureApplication).state }

    /** Policies from a verified signed config, otherwise [securityPolicies]. */
    private fun effectiveSecurityPolicies(): SecurityPolicies =
        when (val config = policyConfigState) {
            is SignedPolicyConfig -> PolicyParser.parse(config.policies)
            else -> securityPolicies
        }

    internal fun getEffectiveSecurityPoliciesInternal(): SecurityPolicies = effectiveSecurityPolicies()

    internal fun getEffectiveTrustedInstallersInternal(): Set<String> = trustedInstallers

    /**
     * Takes the interval from the signed config when one is in effect, otherwise the overridable
     * property, 30 seconds by default.
     */
    internal val effectiveRuntimeCheckIntervalSecondsInternal: Long
        get() = when (val config = policyConfigState) {
            is SignedPolicyConfig -> config.runtimeCheckIntervalSeconds
            else -> runtimeCheckIntervalSeconds
        }

    /**
     * This runs before super.attachBaseContext, so RootBeer is built while the base context is not
     * yet attached; onCreate repeats the step.
     */
    public override fun attachBaseContext(base: Context) {
        // Silences RootBeer's logging; failures are ignored.
        runCatching {
            RootBeer(this).setLogging(false)
            QLog.LOGGING_LEVEL = 0
        }
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        val initialPolicies: SecurityPolicies

        // An invalid signature yields an enforced finding, so reportFindings throws and onCreate
        // stops here.
        if (policyConfigState == PolicyConfigStates.INVALID_SIGNATURE) {
            reportFindings(
                listOf(
                    ThreatFinding(
                        ThreatType.POLICY_CONFIG,
                        EnforcementMode.ENFORCED,
                        "Signed policy config was provisioned but failed signature verification",
                    )
                )
            )
        }

        // On an arm64-v8a device, a false or throwing isNativeLibraryIntact gives an enforced
        // NATIVE_LAYER finding and a throw; a primary ABI outside SHIPPED_ABIS, or none, skips the
        // check.
        val primaryAbi = Build.SUPPORTED_ABIS.firstOrNull()
        if (primaryAbi in SHIPPED_ABIS) {
            val isIntact = runCatching {
                NativeSecurityBridge.isNativeLibraryIntact()
            }.getOrDefault(false)
            if (!isIntact) {
                reportFindings(
                    listOf(
                        ThreatFinding(
                            ThreatType.NATIVE_LAYER,
                            EnforcementMode.ENFORCED,
                            "Native security library is missing or has been tampered with",
                        )
                    )
                )
            }
        }

        initialPolicies = effectiveSecurityPolicies()

        // The native monitor stays active only when hooking is ENFORCED; any other mode disables
        // it, and errors are ignored.
        if (initialPolicies.modeOf(ThreatType.HOOKING) != EnforcementMode.ENFORCED) {
            runCatching { NativeSecurityBridge.disableNativeMonitor() }
        }

        if (initialPolicies.isEnabled(ThreatType.SIGNATURE)) {
            val config = policyConfigState
            if (config is SignedPolicyConfig) {
                // Signers are comma separated and blank entries are dropped, so "a,,b" gives [a,
                // b]. This must run before runChecks calls isAppSignatureValid, and both are gated
                // on the same SIGNATURE check.
                SignatureVerifier.init(config.signers.split(",").filter { !it.isBlank() })
            } else {
                SignatureVerifier.init(allowedSigningCertificates)
            }
        }

        runCatching {
            RootBeer(this).setLogging(false)
            QLog.LOGGING_LEVEL = 0
        }

        // Runs only when the debugger policy is ENFORCED; its result and any exception are
        // discarded.
        if (initialPolicies.modeOf(ThreatType.DEBUGGER) == EnforcementMode.ENFORCED) {
            runCatching {
                NativeSecurityBridge.verifyNativeIntegrity()
            }
        }

        // The light checks may throw, so the heavy scan, SecurityInitializer and MonitorLauncher
        // start only if no enforced finding appears.
        runChecks(initialPolicies)

        startInitialHeavySecurityChecks()

        SecurityInitializer.install(this)
        MonitorLauncher.start(this)
    }

    /**
     * The mode comes from the given policies, so each finding carries the mode in force when it
     * was produced.
     */
    private fun finding(type: ThreatType, policies: SecurityPolicies, message: String): ThreatFinding =
        ThreatFinding(type, policies.modeOf(type), message)

    /**
     * Returns an empty list when hooking is disabled; otherwise each message from
     * hookDetector.scan becomes one HOOKING finding.
     */
    private suspend fun runHeavySecurityChecks(policies: SecurityPolicies): List<ThreatFinding> =
        coroutineScope {
            if (!policies.isEnabled(ThreatType.HOOKING)) return@coroutineScope emptyList()
            hookDetector.scan().map { finding(ThreatType.HOOKING, policies, it) }
        }

    /**
     * Runs the heavy checks, one run at a time, while the device is still considered secure.
     */
    suspend fun runRuntimeHeavySecurityCheck() {
        // compareAndSet checks and claims the flag in one atomic step, so two callers cannot both
        // pass.
        if (!deviceSecure.get() || !heavyCheckRunning.compareAndSet(false, true)) {
            return
        }
        try {
            // Policies are read again on each run rather than kept from onCreate.
            val findings = runHeavySecurityChecks(effectiveSecurityPolicies())
            reportFindings(findings)
        } finally {
            // The flag is released even when reportFindings throws, but the cleared deviceSecure
            // then turns away later runs.
            heavyCheckRunning.set(false)
        }
    }

    /**
     * Launches the first heavy check run on the IO dispatcher; only the first call has an effect.
     */
    fun startInitialHeavySecurityChecks() {
        if (!initialChecksStarted.compareAndSet(false, true)) return

        scope.launch(Dispatchers.IO) {
            runRuntimeHeavySecurityCheck()
        }
    }

    /**
     * On an insecure device this throws with the enforced sources joined by newlines; otherwise it
     * runs the light checks again, which may throw themselves, and starts the heavy scan if it has
     * not started yet.
     */
    fun validateDeviceSecurityOrThrow() {
        if (!deviceSecure.get()) {
            val message = findingsRef.get()
                .filter { it.mode == EnforcementMode.ENFORCED }
                .joinToString("\n") { it.source }
            throw DeviceIntegrityException(message)
        }
        runChecks(effectiveSecurityPolicies())
        startInitialHeavySecurityChecks()
    }

    /**
     * Runs the light startup checks directly on the calling thread.
     */
    private fun runChecks(policies: SecurityPolicies) {
        val findings = mutableListOf<ThreatFinding>()

        if (policies.isEnabled(ThreatType.DEBUGGER)) {
            // Each message returned becomes one DEBUGGER finding with the policy's mode.
            DebuggerScanner.findDebuggers(this, policies.modeOf(ThreatType.DEBUGGER) != EnforcementMode.ENFORCED)
                .forEach { finding ->
                    findings += ThreatFinding(ThreatType.DEBUGGER, policies.modeOf(ThreatType.DEBUGGER), finding)
                }
        }

        if (policies.isEnabled(ThreatType.EMULATOR)) {
            // An emulator check that throws counts as no emulator.
            val isEmulator = runCatching { RootDetector.isEmulator() }.getOrDefault(false)
            if (isEmulator) {
                findings += ThreatFinding(
                    ThreatType.EMULATOR,
                    policies.modeOf(ThreatType.EMULATOR),
                    ThreatMessages.emulator
                )
            }
        }

        if (policies.isEnabled(ThreatType.SIGNATURE)) {
            if (!SignatureVerifier.isAppSignatureValid(this)) {
                findings += ThreatFinding(
                    ThreatType.SIGNATURE,
                    policies.modeOf(ThreatType.SIGNATURE),
                    "Application signature is not whitelisted"
                )
            }
        }

        if (policies.isEnabled(ThreatType.INSTALLER)) {
            // The accepted installers come from trustedInstallers even when a signed config is in
            // effect.
            InstallerVerifier.getInstallerFindings(this, trustedInstallers).forEach { finding ->
                findings += ThreatFinding(ThreatType.INSTALLER, policies.modeOf(ThreatType.INSTALLER), finding)
            }
        }

        // Heavy checks run through startInitialHeavySecurityChecks().

        reportFindings(findings)
    }

    /**
     * Merges the findings, publishes them as events and, if any is enforced,
     * marks the device insecure, starts the monitor and throws.
     */
    private fun reportFindings(newFindings: List<ThreatFinding>) {
        // An empty list changes nothing: no event is pushed and nothing is thrown.
        if (newFindings.isEmpty()) return

        val allFindings = newFindings.toList()

        // Findings are appended, not deduplicated, so running the checks again records the same
        // finding a second time.
        findingsRef.updateAndGet { (it + allFindings).toList() }

        allFindings.forEach { securityEventsBuffer.push(it) }

        // With one ENFORCED and one other finding, both are stored and pushed, but only the
        // enforced one's source appears in the exception message.
        val enforced = allFindings.filter { it.mode == EnforcementMode.ENFORCED }
        if (enforced.isNotEmpty()) {
            // deviceSecure is cleared and the monitor started before the throw, so both take
            // effect even though the caller gets an exception.
            deviceSecure.set(false)
            startSecurityMonitor()
            throw DeviceIntegrityException(
                "Device integrity validation failed:\n${enforced.joinToString("\n") { it.source }}"
            )
        }
    }

    /**
     * Merges findings from probes without throwing; enforced ones mark the device
     * insecure and start the monitor.
     */
    internal fun ingestProbeFindings(newFindings: List<ThreatFinding>) {
        if (newFindings.isEmpty()) return

        val allFindings = newFindings.toList()

        findingsRef.updateAndGet { (it + allFindings).toList() }

        allFindings.forEach { securityEventsBuffer.push(it) }

        // Unlike reportFindings this never throws, so the probe's caller keeps running after an
        // enforced finding.
        if (allFindings.any { it.mode == EnforcementMode.ENFORCED }) {
            deviceSecure.set(false)
            startSecurityMonitor()
        }
    }

    /**
     * Starts the non-daemon monitor thread; only the first call has an effect.
     */
    private fun startSecurityMonitor() {
        if (!monitorStarted.compareAndSet(false, true)) return
        Thread(RuntimeCheckTask(this, startedAt = ClockSource.now())).apply {
            // A non-daemon thread keeps the JVM from exiting while the monitor runs.
            isDaemon = false
            start()
        }
    }

    internal companion object {
        /**
         * onCreate compares the first entry of Build.SUPPORTED_ABIS with this set before it checks
         * the native library.
         */
        val SHIPPED_ABIS = setOf("armeabi-v7a", "arm64-v8a", "x86", "x86_64")

        const val DEFAULT_RUNTIME_CHECK_INTERVAL_SECONDS = 30L
        const val EVENT_REPLAY = 16
        const val EVENT_BUFFER = 32
        const val PROCESS_KILL_MIN_DELAY_MILLIS = 5_000L
        const val PROCESS_KILL_MAX_DELAY_MILLIS = 10_000L
        const val SECURITY_EXIT_CODE = 10
    }

}
