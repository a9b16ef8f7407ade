/*
 * Builds the plain-text live-check report, or hands the work to a SecurityCheckBase, depending on
 * the kind passed in. The report is built top to bottom in one StringBuilder. It starts with an
 * aggregate device verdict and the policy table, then has sections for signature, root and
 * emulator, debugger and hooking, and overlay and installer. Each probe runs in its own try block,
 * so one failing probe never stops the rest of the report. Boolean results go through
 * MainActivity.appendCheckLine, and free-text values are appended directly.
 */
package unnamed

import com.scottyab.rootbeer.RootBeer
import pro.bridavio.appguard.InstallerVerifier
import pro.bridavio.appguard.NativeSecurityBridge
import pro.bridavio.appguard.ScreenOverlayProtection
import pro.bridavio.appguard.SecureApplication
import pro.bridavio.appguard.SignatureVerifier
import pro.bridavio.appguard.sample.MainActivity

class LiveReportBuilder(private val kind: Int, private val source: Any) {

	/**
	 * Kind 0 casts the source to MainActivity and returns the report String, which LiveCheckLoader
	 * casts back to String. Any other kind casts the source to SecurityCheckBase and returns
	 * whatever evaluate gives.
	 */
	fun build(): Any? = when (kind) {
		0 -> buildReport(source as MainActivity)
		else -> (source as SecurityCheckBase).evaluate()
	}

	private fun buildReport(activity: MainActivity): String {
		MainActivity.INITIAL_STATE
		val sb = StringBuilder("AppGuard \u2014 live check results\n==================================\n")

		val appGuard = activity.application as SecureApplication
		// Any Throwable from a probe becomes false, so a probe that crashes prints the same as one
		// that detected nothing.
		val aggregateOk = try {
			appGuard.isDeviceSecure
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(
			sb,
			"Device secure (aggregate)",
			aggregateOk
		)

		// The policy is parsed from a fixed literal, and each key maps a ThreatType to its mode.
		val policy = PolicyParser.parse("SIGNATURE=ENFORCED;INSTALLER=ALLOWED;DEBUGGER=ENFORCED;EMULATOR=ENFORCED;ROOT=ENFORCED;HOOKING=ENFORCED")
		sb.append('\n')
		sb.append("Policy (from appGuard { } in sample/build.gradle.kts)")
		sb.append('\n')
		// There is one row per ThreatType, with the name padded to 24 characters so the colons
		// line up.
		for (t in ThreatType.entries) {
			sb.append(("  " + t.name.padEnd(24)) + ": " + policy.modeOf(t))
			sb.append('\n')
		}
		sb.append('\n')

		sb.append("Signature").append('\n')
		if (policy.isEnforced(ThreatType.SIGNATURE)) {
			val signatureOk = try {
				SignatureVerifier.isAppSignatureValid(activity)
			} catch (e: Throwable) {
				false
			}
			MainActivity.appendCheckLine(sb, "  Signature whitelisted", signatureOk)
		} else {
			sb.append("  Signature whitelisted    : SKIPPED (policy ALLOWED)").append('\n')
		}
		sb.append("  Current cert(s):").append('\n')
		// Certificates are listed even when the signature check is skipped, one per line with four
		// spaces of indent. On failure, the error message takes their place.
		val certs = try {
			SignatureVerifier.currentSignatures(activity).joinToString(separator = "\n") { "    $it" }
		} catch (e: Throwable) {
			"error: " + e.message
		}
		sb.append(certs).append('\n').append('\n')

		sb.append("Root / environment").append('\n')
		val rootBeerOk = try {
			RootDetector.buildPrefix
			RootBeer(activity).isRooted
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Rooted (RootBeer)", rootBeerOk)

		val rootProbeOk = try {
			RootProbe(activity, 10).detect()
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Rooted (custom checks)", rootProbeOk)

		val emulatorOk = try {
			RootDetector.isEmulator()
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Emulator", emulatorOk)
		sb.append('\n')

		sb.append("Debugger / instrumentation").append('\n')
		val tracerPidOk = try {
			// tracerPid is read twice, once for the flag (above zero means a tracer) and once for
			// the printed value, so the two can disagree if the value changes in between.
			DebuggerScanner.tracerPid() > 0
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Native debugger attached", tracerPidOk)
		val tracerPidValue = try {
			DebuggerScanner.tracerPid().toString()
		} catch (e: Throwable) {
			"error: " + e.message
		}
		sb.append("  TracerPid: " + tracerPidValue).append('\n')

		val hooking = try {
			HookDetector(activity).isHookingDetected()
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Hooking framework", hooking)

		val nativeFridaOk = try {
			HookDetector.Companion
			NativeSecurityBridge.nativeHookProbe()
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Frida (native)", nativeFridaOk)
		sb.append('\n')

		sb.append("Overlay / installer").append('\n')
		val overlayOk = try {
			ScreenOverlayProtection.INSTANCE.hasThirdPartyAccessibilityService(activity)
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  3rd-party accessibility svc", overlayOk)

		val trustedInstallerOk = try {
			InstallerVerifier.isInstalledFromTrustedSource(activity)
		} catch (e: Throwable) {
			false
		}
		MainActivity.appendCheckLine(sb, "  Installed from trusted src", trustedInstallerOk)

		val installer = try {
			// A null installer name prints as an empty value.
			InstallerVerifier.installerPackageName(activity) ?: ""
		} catch (e: Throwable) {
			"error: " + e.message
		}
		sb.append("  Installer: " + installer).append('\n').append('\n')

		sb.append("Legend: [x] = detected/true, [ ] = not detected/false").append('\n')
		return sb.toString()
	}

}
