package pro.bridavio.appguard;

import kotlin.text.StringsKt;

/**
 * Thin JNI bridge to the native core. Every call falls back to a neutral
 * result when the native library is missing or the native call fails.
 */
public final class NativeSecurityBridge {

    // Latched once verifyNativeIntegrity() has seen a positive native result.
    public static volatile boolean compromised;

    public static final boolean nativeLoaded;
    static {
        boolean ok;
        try {
            System.loadLibrary("agcore");
            ok = true;
        } catch (Throwable t) {
            ok = false;
        }
        nativeLoaded = ok;
    }

    public static boolean nativeIntegrityProbe() {
        if (!nativeLoaded) return false;
        try {
            return n6();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * True only when the native library is loaded and reports itself intact.
     */
    public static boolean isNativeLibraryIntact() {
        return nativeLoaded && nativeIntegrityProbe();
    }

    public static boolean nativeDebuggerProbe() {
        if (!nativeLoaded) return false;
        try {
            return n12();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Stops the native monitor. A no-op if the lib was never loaded.
     */
    public static void disableNativeMonitor() {
        if (!nativeLoaded) return;
        try {
            n5(false);
        } catch (Throwable ignored) {
        }
    }

    public static boolean verifyNativeIntegrity() {
        boolean res = false;
        if (nativeLoaded) {
            try {
                res = n2();
            } catch (Throwable ignored) {
            }
        }
        if (res) compromised = true;
        return res;
    }

    public static void applyNativePolicy(int action, int delaySeconds) {
        if (!nativeLoaded) return;
        try {
            n8(action, delaySeconds);
        } catch (Throwable ignored) {
        }
    }

    /**
     * True only if a compromise was latched earlier and the native check
     * still reports it now.
     */
    public static boolean isCompromisedConfirmed() {
        if (!compromised || !nativeLoaded) return false;
        try {
            return n2();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean nativeRootProbe() {
        if (!nativeLoaded) return false;
        try {
            return n1();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean nativeHookProbe() {
        if (!nativeLoaded) return false;
        try {
            return n0();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean nativeEmulatorProbe() {
        if (!nativeLoaded) return false;
        try {
            return n7();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isNativeStringsTampered() {
        if (!nativeLoaded) return false;

        String genuine = nativeReadString(0);
        String altSlot = nativeReadString(105);
        String diagSlot = nativeReadString(4096);

        // Tampered when slot 4096 is unavailable while slots 0 and 105 both
        // hold real, non-blank values that disagree.
        if (!diagSlot.equals("\u0000appguard-native-unavailable\u0000")) return false;
        if (genuine.equals("\u0000appguard-native-unavailable\u0000") || altSlot.equals("\u0000appguard-native-unavailable\u0000")) return false;
        if (StringsKt.isBlank(genuine) || StringsKt.isBlank(altSlot)) return false;

        return !genuine.equals(altSlot);
    }

    public static boolean nativeTracerProbe() {
        if (!nativeLoaded) return false;
        try {
            return n3();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns -1 if the native lib is unavailable or the call fails.
     */
    public static int queryNativeInt(int key) {
        if (!nativeLoaded) return -1;
        try {
            return n11(key);
        } catch (Throwable t) {
            return -1;
        }
    }

    public static void sendNativeEvent(int value) {
        if (!nativeLoaded) return;
        try {
            n9(value);
        } catch (Throwable ignored) {
        }
    }

    public static void sendNativeConfig(int value) {
        if (!nativeLoaded) return;
        try {
            n10(value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns one of the native core's strings by slot index, or a sentinel
     * if the native lib is unavailable or returns nothing.
     */
    public static String nativeReadString(int index) {
        if (!nativeLoaded) return "\u0000appguard-native-unavailable\u0000";
        try {
            String s = n4(index);
            return s != null ? s : "\u0000appguard-native-unavailable\u0000";
        } catch (Throwable t) {
            return "\u0000appguard-native-unavailable\u0000";
        }
    }

    private static final native boolean n0();

    private static final native boolean n1();

    private static final native boolean n10(int p0);

    private static final native int n11(int p0);

    private static final native boolean n12();

    private static final native boolean n2();

    private static final native boolean n3();

    private static final native String n4(int p0);

    private static final native boolean n5(boolean p0);

    private static final native boolean n6();

    private static final native boolean n7();

    private static final native boolean n8(int p0, int p1);

    private static final native boolean n9(int p0);
}
