/*
 * Holds the root-binary search locations as constants, each read from the native string table by
 * slot number when the class is initialised. RootProbe.detect tries both binary names in every
 * directory of dirs, so the table is read just once rather than on each probe.
 */
package unnamed;

import pro.bridavio.appguard.NativeSecurityBridge;

/**
 * The directories searched for root binaries and the two binary names, read from the native
 * core's string table like RootDetector's strings (slots 63 to 78).
 */
public final class RootBinaryPaths {
    /**
     * Static fields initialise in declaration order, so slots 63 to 76 are read before dirs is
     * built from them, and slots 77 and 78 after.
     */
    public static final String firstDir = NativeSecurityBridge.nativeReadString(63);
    public static final String secondDir = NativeSecurityBridge.nativeReadString(64);
    public static final String thirdDir = NativeSecurityBridge.nativeReadString(65);
    public static final String fourthDir = NativeSecurityBridge.nativeReadString(66);
    public static final String fifthDir = NativeSecurityBridge.nativeReadString(67);
    public static final String sixthDir = NativeSecurityBridge.nativeReadString(68);
    public static final String seventhDir = NativeSecurityBridge.nativeReadString(69);
    public static final String eighthDir = NativeSecurityBridge.nativeReadString(70);
    public static final String ninthDir = NativeSecurityBridge.nativeReadString(71);
    public static final String tenthDir = NativeSecurityBridge.nativeReadString(72);
    public static final String eleventhDir = NativeSecurityBridge.nativeReadString(73);
    public static final String twelfthDir = NativeSecurityBridge.nativeReadString(74);
    public static final String thirteenthDir = NativeSecurityBridge.nativeReadString(75);
    public static final String fourteenthDir = NativeSecurityBridge.nativeReadString(76);
    /** The fourteen directories, in the order they are searched. */
    public static final String[] dirs = {firstDir, secondDir, thirdDir, fourthDir, fifthDir, sixthDir,
            seventhDir, eighthDir, ninthDir, tenthDir, eleventhDir, twelfthDir, thirteenthDir, fourteenthDir};
    /**
     * The two names are tried together in each directory; either one existing counts as a hit.
     */
    public static final String primaryBinary = NativeSecurityBridge.nativeReadString(77);
    public static final String secondaryBinary = NativeSecurityBridge.nativeReadString(78);
}
