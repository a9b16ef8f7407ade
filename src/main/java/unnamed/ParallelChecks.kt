/*
 * Runs the background threat probes concurrently and gathers their findings. runChecks starts
 * eleven async jobs on Dispatchers.IO as children of the caller's scope: ten call securityCheck
 * with a probe id and one calls applicationCheck. Each job yields a ThreatFinding or null. The
 * policy decides which probes run at all and supplies the mode stored on each finding. These
 * functions catch no probe exceptions, and awaitAll rethrows the first failure.
 */
package unnamed

import android.content.Context
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import pro.bridavio.appguard.InstallerVerifier
import pro.bridavio.appguard.NativeSecurityBridge
import pro.bridavio.appguard.SecureApplication
import pro.bridavio.appguard.SignatureVerifier

class ParallelChecks(
	private val app: SecureApplication,
	private val policy: SecurityPolicies
) {
	/**
	 * Eleven checks run concurrently on Dispatchers.IO. Results keep list order, and nulls are dropped.
	 */
	suspend fun CoroutineScope.runChecks(): List<Any> {
		// Root and hooking probes are gated by isEnforced, while applicationCheck asks isEnabled.
		val rootEnabled = policy.isEnforced(ThreatType.ROOT)
		val hookingEnabled = policy.isEnforced(ThreatType.HOOKING)

		Dispatchers.Default
		val dispatcher = Dispatchers.IO
		// Results follow this list order, not completion order: ids 1 to 9, then the application
		// check, then id 0.
		val deferredList = listOf(
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 1) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 2) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 3) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 4) },
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 5) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 6) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 7) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 8) },
			async(dispatcher) { securityCheck(rootEnabled, app, policy, null, 9) },
			async(dispatcher) { applicationCheck(app, policy, null) },
			async(dispatcher) { securityCheck(hookingEnabled, app, policy, null, 0) }
		)
		val completed = deferredList.awaitAll()
		val finalList = ArrayList<Any>()
		// Nulls are dropped. For example, if only RootBeer (id 3) and the signature check report,
		// the list holds those two, in that order.
		for (item in completed) {
			if (item != null) {
				finalList.add(item)
			}
		}
		return finalList.toList()
	}
}

/**
 * Runs probe [id] when [enabled]: 0, 1 and 5 look for hooking, 2 to 4 and 6 to 9 for root. Gives
 * its finding, under the policy's mode, or null. A null [context] means the application.
 */
fun securityCheck(enabled: Boolean, app: SecureApplication, policy: SecurityPolicies, context: Context?, id: Int): ThreatFinding? {
	// A disabled probe returns null without running.
	if (!enabled) return null
	val ctx = context ?: app
	// takeIf runs the probe and keeps the message only when the probe returns true, so a clean
	// probe gives a null message.
	val (type, message) = when (id) {
		0 -> ThreatType.HOOKING to ThreatMessages.hooking.takeIf { HookDetector(ctx).isHookingDetected() }
		1 -> ThreatType.HOOKING to ThreatMessages.hooking.takeIf { NativeSecurityBridge.nativeHookProbe() }
		5 -> ThreatType.HOOKING to ThreatMessages.hooking.takeIf { NativeSecurityBridge.nativeTracerProbe() }
		2 -> ThreatType.ROOT to ThreatMessages.root.takeIf { RootProbe(ctx, 10).detect() }
		3 -> ThreatType.ROOT to ThreatMessages.root.takeIf { RootBeer(ctx).isRooted }
		4 -> ThreatType.ROOT to ThreatMessages.root.takeIf { NativeSecurityBridge.nativeRootProbe() }
		6 -> ThreatType.ROOT to ThreatMessages.suBinary.takeIf { RootDetector.hasMarkerFile() }
		7 -> ThreatType.ROOT to ThreatMessages.frida.takeIf { RootDetector.hasMarkedProcess() }
		8 -> ThreatType.ROOT to ThreatMessages.selinuxPermissive.takeIf { RootDetector.isSelinuxPermissive() }
		else -> ThreatType.ROOT to RootDetector.collectIndicators().takeIf { it.isNotEmpty() }
			?.let { ThreatMessages.rootIndicators + it.joinToString() }
	}
	// Any id outside 0 to 8 collects root indicators. For example, two indicators a and b give the
	// rootIndicators text followed by "a, b". A null message yields a null finding.
	return message?.let { ThreatFinding(type, policy.modeOf(type), it) }
}

/**
 * The signature check, then the installer check, each when its policy enables it: the first
 * finding, or null.
 */
fun applicationCheck(app: SecureApplication, policy: SecurityPolicies, context: Context?): ThreatFinding? {
	val ctx = context ?: app
	// A signature failure returns at once, so the installer check is skipped.
	if (policy.isEnabled(ThreatType.SIGNATURE) && !SignatureVerifier.isAppSignatureValid(ctx)) {
		return ThreatFinding(ThreatType.SIGNATURE, policy.modeOf(ThreatType.SIGNATURE), "Application signature is not whitelisted")
	}
	if (!policy.isEnabled(ThreatType.INSTALLER)) return null
	// Only the first installer finding is reported, and an empty list gives null.
	val installer = InstallerVerifier.getInstallerFindings(ctx, app.getEffectiveTrustedInstallersInternal()).firstOrNull()
	return installer?.let { ThreatFinding(ThreatType.INSTALLER, policy.modeOf(ThreatType.INSTALLER), it) }
}
