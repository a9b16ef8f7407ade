/*
 * Each instance is fixed to one check by its mode. The constructor maps the mode to the reported
 * threat, and getThreat returns that threat. detectThreats branches on the same mode, runs its
 * probes and turns positive results into ThreatFinding objects, using the enforcement the policies
 * give for that threat. Most probe calls are wrapped so that a thrown Throwable counts as "not
 * detected", except where a failing call is treated as a finding. An empty list means the check is
 * off or nothing was found.
 */
package unnamed;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.bridavio.appguard.NativeSecurityBridge;
import pro.bridavio.appguard.SecureApplication;
import pro.bridavio.appguard.SignatureVerifier;

import kotlin.collections.CollectionsKt;

/**
 * Runs a single security check; the mode passed to the constructor selects
 * which threat is looked for. Every check except the native layer one is
 * skipped when the policies do not enable its threat.
 */
public final class ThreatCheck extends SecurityCheckBase {
    /**
     * Selects both the threat in the constructor and the branch in detectThreats: 0 debugger, 1
     * emulator, 2 hooking, 3 native layer, 4 root; other values fall to the defaults.
     */
    public final int mode;
    /**
     * Decided once in the constructor.
     */
    public final ThreatType threat;

    public ThreatCheck(Context context, SecureApplication application, SecurityPolicies policies, SecurityConfig config, long intervalMillis, long startedAt, int mode) {
        super(context, application, policies, config, intervalMillis, startedAt);
        this.mode = mode;
        // Dereferences config so that a null config fails here with NullPointerException.
        config.getClass();
        switch (mode) {
            case 1:
                this.threat = ThreatType.EMULATOR;
                return;
            case 2:
                this.threat = ThreatType.HOOKING;
                return;
            case 3:
                this.threat = ThreatType.NATIVE_LAYER;
                return;
            case 4:
                this.threat = ThreatType.ROOT;
                return;
            case 5:
                this.threat = ThreatType.SIGNATURE;
                return;
            default:
                // Mode 0 and any value outside 1 to 5 report DEBUGGER.
                this.threat = ThreatType.DEBUGGER;
                return;
        }
    }

    @Override
    public final ThreatType getThreat() {
        // Every branch returns the same field, so the answer is always the threat chosen in the
        // constructor.
        int i = this.mode;
        ThreatType threatType = this.threat;
        switch (i) {
            case 0:
                return threatType;
            case 1:
                return threatType;
            case 2:
                return threatType;
            case 3:
                return threatType;
            case 4:
                return threatType;
            default:
                return threatType;
        }
    }

    @Override
    public final List detectThreats() {
        int i = this.mode;
        // Stays true unless the debugger policy is ENFORCED, and is passed to
        // DebuggerScanner.scan.
        boolean notEnforced = true;
        EnforcementMode enforcementMode = EnforcementMode.ENFORCED;
        Context context = this.context;
        SecurityPolicies securityPolicies = this.policies;
        int flag = 0;
        // Returned unchanged when a check is disabled or finds nothing. In mode 2 it is replaced
        // by the root indicators, if they are collected.
        List result = CollectionsKt.emptyList();
        switch (i) {
            case 0:
                ThreatType debuggerType = ThreatType.DEBUGGER;
                if (!securityPolicies.isEnabled(debuggerType)) {
                    return result;
                }
                if (securityPolicies.getEnforcement(debuggerType) == enforcementMode) {
                    notEnforced = false;
                }
                // Not wrapped in try, so a Throwable from this probe leaves detectThreats.
                boolean nativeDebugger = NativeSecurityBridge.nativeDebuggerProbe();
                ArrayList debuggerFindings = new ArrayList();
                Iterator it = DebuggerScanner.scan(context, notEnforced).iterator();
                ArrayList messages = new ArrayList();
                while (it.hasNext()) {
                    Object next = it.next();
                    // the native layer reports an attached debugger itself, so the JVM message is dropped
                    if (!nativeDebugger || !((String) next).startsWith("Native debugger attached")) {
                        messages.add(next);
                    }
                }
                // Each message that survived the filter becomes one finding; for example, two
                // messages give two DEBUGGER findings.
                Iterator messageIterator = messages.iterator();
                while (messageIterator.hasNext()) {
                    String message = (String) messageIterator.next();
                    debuggerFindings.add(new ThreatFinding(debuggerType, securityPolicies.getEnforcement(debuggerType), message));
                }
                return CollectionsKt.toList(debuggerFindings);
            case 1:
                ThreatType emulatorType = ThreatType.EMULATOR;
                if (!securityPolicies.isEnabled(emulatorType)) {
                    return result;
                }
                try {
                    // Any Throwable leaves flag at 0, so a failing emulator check reports nothing.
                    flag = RootDetector.isEmulator() ? 1 : 0;
                } catch (Throwable ignored) {
                }
                return flag != 0 ? CollectionsKt.listOf(new ThreatFinding(emulatorType, securityPolicies.getEnforcement(emulatorType), ThreatMessages.emulator)) : result;
            case 2:
                ThreatType hookingType = ThreatType.HOOKING;
                if (!securityPolicies.isEnabled(hookingType)) {
                    return result;
                }
                // Read once and used for every finding of this branch.
                EnforcementMode hookingMode = securityPolicies.getEnforcement(hookingType);
                HookDetector hookDetector = new HookDetector(context);
                ArrayList hookingFindings = new ArrayList();
                boolean hooked = false;
                try {
                    hooked = hookDetector.isHooked();
                } catch (Throwable ignored) {
                }
                if (hooked) {
                    hookingFindings.add(new ThreatFinding(hookingType, hookingMode, ThreatMessages.hooking));
                }
                boolean nativeHooked = false;
                try {
                    nativeHooked = NativeSecurityBridge.nativeHookProbe();
                } catch (Throwable ignored) {
                }
                boolean nativeTraced = false;
                try {
                    nativeTraced = NativeSecurityBridge.nativeTracerProbe();
                } catch (Throwable ignored) {
                }
                // Added only when the JVM check saw no hook, so at most one of the two hooking
                // findings above appears.
                if ((nativeHooked || nativeTraced) && !hooked) {
                    hookingFindings.add(new ThreatFinding(hookingType, hookingMode, ThreatMessages.hooking + " (detection-method tampering: native sees hooks the JVM check does not)"));
                }
                // A break out of this labeled block skips the tampering finding. The block runs
                // only when NativeSecurityBridge.isNativeLibraryIntact() is true; a false result from that same call
                // raises the mode 3 finding.
                binaryCheck:
                if (NativeSecurityBridge.isNativeLibraryIntact()) {
                    // Inside the block, a failing root probe counts as not rooted, and the
                    // tampering finding is skipped.
                    boolean nativeRooted = false;
                    try {
                        nativeRooted = NativeSecurityBridge.nativeRootProbe();
                    } catch (Throwable ignored) {
                    }
                    if (nativeRooted) {
                        // the JVM side looks for the same binaries; a hit there means no tampering
                        try {
                            // The primary binary is looked for in all directories before the
                            // secondary one; the first hit ends the block.
                            String[] dirs = RootBinaryPaths.dirs;
                            String primaryBinary = RootBinaryPaths.primaryBinary;
                            for (String dir : dirs) {
                                if (new File(dir, primaryBinary).exists()) {
                                    break binaryCheck;
                                }
                            }
                            String secondaryBinary = RootBinaryPaths.secondaryBinary;
                            for (String dir : dirs) {
                                if (new File(dir, secondaryBinary).exists()) {
                                    break binaryCheck;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        // Reached when neither binary exists in any directory, or when a Throwable
                        // cuts the file checks short.
                        hookingFindings.add(new ThreatFinding(hookingType, hookingMode, ThreatMessages.hooking + " (detection-method tampering: native sees a root binary the JVM check does not)"));
                    }
                }
                // Stays null if collection throws, in which case result remains the empty list and
                // no indicator finding is added.
                ArrayList indicators = null;
                try {
                    indicators = RootDetector.collectIndicators();
                } catch (Throwable ignored) {
                }
                if (indicators != null) {
                    result = indicators;
                }
                if (!result.isEmpty()) {
                    // Joins with ", " and no limit; for example, indicators ["a", "b"] append "a,
                    // b" to the message.
                    hookingFindings.add(new ThreatFinding(hookingType, hookingMode, ThreatMessages.rootIndicators + CollectionsKt.joinToString(result, ", ", "", "", -1, "...", null)));
                }
                return CollectionsKt.toList(hookingFindings);
            case 3:
                // Ignores the policies and is gated only by NativeLibraryChecker.isEnabled; the
                // finding is always ENFORCED.
                if (!NativeLibraryChecker.isEnabled()) {
                    return result;
                }
                try {
                    // If the call throws, flag stays 0 and the library is reported as missing or
                    // tampered with.
                    flag = NativeSecurityBridge.isNativeLibraryIntact() ? 1 : 0;
                } catch (Throwable ignored) {
                }
                return flag == 0 ? CollectionsKt.listOf(new ThreatFinding(ThreatType.NATIVE_LAYER, enforcementMode, "Native security library is missing or has been tampered with")) : result;
            case 4:
                ThreatType rootType = ThreatType.ROOT;
                if (!securityPolicies.isEnabled(rootType)) {
                    return result;
                }
                EnforcementMode rootMode = securityPolicies.getEnforcement(rootType);
                ArrayList rootFindings = new ArrayList();
                boolean probeFound = false;
                try {
                    // Each probe below adds its own finding, so one device can yield several
                    // identical ROOT messages; for example, RootProbe and RootBeer both positive
                    // give two root findings.
                    probeFound = new RootProbe(context, 10).detect();
                } catch (Throwable ignored) {
                }
                if (probeFound) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.root));
                }
                boolean beerRooted = false;
                try {
                    beerRooted = new RootBeer(context).isRooted();
                } catch (Throwable ignored) {
                }
                if (beerRooted) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.root));
                }
                boolean nativeProbed = false;
                try {
                    nativeProbed = NativeSecurityBridge.nativeRootProbe();
                } catch (Throwable ignored) {
                }
                if (nativeProbed) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.root));
                }
                boolean hasSu = false;
                try {
                    hasSu = RootDetector.hasMarkerFile();
                } catch (Throwable ignored) {
                }
                if (hasSu) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.suBinary));
                }
                boolean nativeFrida = false;
                try {
                    nativeFrida = NativeSecurityBridge.nativeHookProbe();
                } catch (Throwable ignored) {
                }
                if (nativeFrida) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.frida));
                }
                boolean nativeDebugged = false;
                try {
                    nativeDebugged = NativeSecurityBridge.nativeDebuggerProbe();
                } catch (Throwable ignored) {
                }
                if (nativeDebugged) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.frida));
                }
                boolean fridaProcess = false;
                try {
                    fridaProcess = RootDetector.hasMarkedProcess();
                } catch (Throwable ignored) {
                }
                if (fridaProcess) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.frida));
                }
                try {
                    // flag has not been set earlier in this branch, so it is still 0 here, and a
                    // Throwable keeps it 0.
                    flag = RootDetector.isSelinuxPermissive() ? 1 : 0;
                } catch (Throwable ignored) {
                }
                if (flag != 0) {
                    rootFindings.add(new ThreatFinding(rootType, rootMode, ThreatMessages.selinuxPermissive));
                }
                return CollectionsKt.toList(rootFindings);
            default:
                ThreatType signatureType = ThreatType.SIGNATURE;
                if (!securityPolicies.isEnabled(signatureType)) {
                    return result;
                }
                try {
                    // A Throwable leaves flag at 0, which reports the signature as not
                    // whitelisted.
                    flag = SignatureVerifier.isAppSignatureValid(context) ? 1 : 0;
                } catch (Throwable ignored) {
                }
                return flag == 0 ? CollectionsKt.listOf(new ThreatFinding(signatureType, securityPolicies.getEnforcement(signatureType), "Application signature is not whitelisted")) : result;
        }
    }

    @Override
    public boolean isNativeOnly() {
        // Only mode 3 decides from NativeLibraryChecker.isEnabled; every other mode uses the base
        // class answer.
        if (this.mode == 3) {
            return NativeLibraryChecker.isEnabled();
        }
        return super.isNativeOnly();
    }
}
