/*
 * Runs Android environment checks and reports which of them matched. Every compared string comes
 * from NativeSecurityBridge.nativeReadString during class initialisation, so each check depends on
 * that native table. collectIndicators chains several probes: existence of listed paths, the
 * output of ps, connections to fixed loopback ports, listening loopback ports read from
 * /proc/net/tcp and tcp6, and /proc/self/maps. It appends one marker string for each probe that
 * fires. isEmulator, hasMarkerFile, hasMarkedProcess and isSelinuxPermissive are standalone
 * boolean checks that collectIndicators does not call.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pro.bridavio.appguard.NativeSecurityBridge;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Environment checks; the compared strings are resolved via NativeSecurityBridge at runtime.
 */
public abstract class RootDetector {

    // --- Build property substrings ------------------------------------------
    public static final String buildPrefix       = NativeSecurityBridge.nativeReadString(0);
    /**
     * Each constant comes from NativeSecurityBridge.nativeReadString when the class is initialised, so the index
     * passed here must stay in step with the table on the native side. A failure in that call
     * surfaces on first use of RootDetector.
     */
    public static final String fingerprintPrefix = NativeSecurityBridge.nativeReadString(1);
    /**
     * Matched as a substring of Build.HARDWARE in isEmulator, as is hardwareNameB.
     */
    public static final String hardwareNameA     = NativeSecurityBridge.nativeReadString(2);
    public static final String hardwareNameB     = NativeSecurityBridge.nativeReadString(3);
    /**
     * Used against both Build.MODEL and Build.PRODUCT in isEmulator.
     */
    public static final String modelProductName  = NativeSecurityBridge.nativeReadString(4);
    public static final String modelNameA        = NativeSecurityBridge.nativeReadString(5);
    public static final String modelNameB        = NativeSecurityBridge.nativeReadString(6);
    /**
     * Matched as a substring of Build.MANUFACTURER.
     */
    public static final String manufacturerName  = NativeSecurityBridge.nativeReadString(7);
    /**
     * productNameA through productNameF are matched as substrings of Build.PRODUCT, together with
     * modelProductName.
     */
    public static final String productNameA      = NativeSecurityBridge.nativeReadString(8);
    public static final String productNameB      = NativeSecurityBridge.nativeReadString(9);
    public static final String productNameC      = NativeSecurityBridge.nativeReadString(10);
    public static final String productNameD      = NativeSecurityBridge.nativeReadString(11);
    public static final String productNameE      = NativeSecurityBridge.nativeReadString(12);
    public static final String productNameF      = NativeSecurityBridge.nativeReadString(13);

    /**
     * The five marker paths are checked only for existence, and only by hasMarkerFile.
     */
    public static final String markerPathA = NativeSecurityBridge.nativeReadString(14);
    public static final String markerPathB = NativeSecurityBridge.nativeReadString(15);
    public static final String markerPathC = NativeSecurityBridge.nativeReadString(16);
    public static final String markerPathD = NativeSecurityBridge.nativeReadString(17);
    public static final String markerPathE = NativeSecurityBridge.nativeReadString(18);

    /**
     * Searched for in each raw line of ps output by hasMarkedProcess, with no lowercasing and a
     * case-sensitive comparison.
     */
    public static final String processMarker = NativeSecurityBridge.nativeReadString(19);

    /**
     * collectIndicators checks these thirteen paths for existence, and the first path found ends
     * the scan.
     */
    public static final String checkedPathA = NativeSecurityBridge.nativeReadString(20);
    public static final String checkedPathB = NativeSecurityBridge.nativeReadString(21);
    public static final String checkedPathC = NativeSecurityBridge.nativeReadString(22);
    public static final String checkedPathD = NativeSecurityBridge.nativeReadString(23);
    public static final String checkedPathE = NativeSecurityBridge.nativeReadString(24);
    public static final String checkedPathF = NativeSecurityBridge.nativeReadString(25);
    public static final String checkedPathG = NativeSecurityBridge.nativeReadString(26);
    public static final String checkedPathH = NativeSecurityBridge.nativeReadString(27);
    public static final String checkedPathI = NativeSecurityBridge.nativeReadString(28);
    public static final String checkedPathJ = NativeSecurityBridge.nativeReadString(29);
    public static final String checkedPathK = NativeSecurityBridge.nativeReadString(30);
    public static final String checkedPathL = NativeSecurityBridge.nativeReadString(31);
    public static final String checkedPathM = NativeSecurityBridge.nativeReadString(32);

    /**
     * Matched against lowercased ps lines in collectIndicators with a case-sensitive contains;
     * psNameA, psNameC and psNameF to psNameK are also reused as maps signatures.
     */
    public static final String psNameA = NativeSecurityBridge.nativeReadString(33);
    public static final String psNameB = NativeSecurityBridge.nativeReadString(34);
    public static final String psNameC = NativeSecurityBridge.nativeReadString(35);
    public static final String psNameD = NativeSecurityBridge.nativeReadString(36);
    public static final String psNameE = NativeSecurityBridge.nativeReadString(37);
    public static final String psNameF = NativeSecurityBridge.nativeReadString(38);
    public static final String psNameG = NativeSecurityBridge.nativeReadString(39);
    public static final String psNameH = NativeSecurityBridge.nativeReadString(40);
    public static final String psNameI = NativeSecurityBridge.nativeReadString(41);
    public static final String psNameJ = NativeSecurityBridge.nativeReadString(42);
    public static final String psNameK = NativeSecurityBridge.nativeReadString(43);

    /**
     * These eight names, together with eight of the ps names, form the sixteen signatures that
     * hasSuspiciousMaps looks for.
     */
    public static final String mapNameA = NativeSecurityBridge.nativeReadString(44);
    public static final String mapNameB = NativeSecurityBridge.nativeReadString(45);
    public static final String mapNameC = NativeSecurityBridge.nativeReadString(46);
    public static final String mapNameD = NativeSecurityBridge.nativeReadString(47);
    public static final String mapNameE = NativeSecurityBridge.nativeReadString(48);
    public static final String mapNameF = NativeSecurityBridge.nativeReadString(49);
    public static final String mapNameG = NativeSecurityBridge.nativeReadString(50);
    public static final String mapNameH = NativeSecurityBridge.nativeReadString(51);

    /**
     * collectIndicators appends these strings to its report, one for each probe that fires:
     * fileMarker for paths, psMarker for processes, openPortMarker for the fixed ports,
     * portResponseMarker for the listening-port probe, and mapsMarkerA and mapsMarkerB for the two
     * maps scans.
     */
    public static final String fileMarker         = NativeSecurityBridge.nativeReadString(52);
    public static final String psMarker           = NativeSecurityBridge.nativeReadString(53);
    public static final String openPortMarker     = NativeSecurityBridge.nativeReadString(54);
    public static final String portResponseMarker = NativeSecurityBridge.nativeReadString(55);
    public static final String mapsMarkerA        = NativeSecurityBridge.nativeReadString(56);
    public static final String mapsMarkerB        = NativeSecurityBridge.nativeReadString(57);

    /**
     * probeRequest is sent to each candidate listening port; a reply containing any of the four
     * response strings counts as a hit.
     */
    public static final String probeRequest    = NativeSecurityBridge.nativeReadString(58);
    public static final String probeResponseA  = NativeSecurityBridge.nativeReadString(59);
    public static final String probeResponseB  = NativeSecurityBridge.nativeReadString(60);
    public static final String probeResponseC  = NativeSecurityBridge.nativeReadString(61);
    public static final String probeResponseD  = NativeSecurityBridge.nativeReadString(62);


    /**
     * Runs the probes in a fixed order and returns their markers in that same order; an empty list
     * means nothing matched. The call blocks on process output, file reads and socket timeouts, so
     * it should not run on a thread that must stay responsive.
     */
    public static final ArrayList<String> collectIndicators() {
        ArrayList<String> report = new ArrayList<String>();

        boolean fileFound = false;
        Iterator<String> checkedPaths = ArraysKt.asList(new String[]{
                checkedPathA, checkedPathB, checkedPathC, checkedPathD, checkedPathE,
                checkedPathF, checkedPathG, checkedPathH, checkedPathI, checkedPathJ,
                checkedPathK, checkedPathL, checkedPathM
        }).iterator();
        while (checkedPaths.hasNext()) {
            String path = checkedPaths.next();
            boolean exists;
            // A failed existence check counts as absent instead of ending the loop.
            try {
                File file = new File(path);
                exists = file.exists();
            } catch (Exception e) {
                exists = false;
            }
            if (exists) {
                fileFound = true;
                break;
            }
        }
        if (fileFound) {
            report.add(fileMarker);
        }

        boolean suspiciousProcessFound = false;
        List<String> suspiciousProcessNames = ArraysKt.asList(new String[]{
                psNameA, psNameB, psNameC, psNameD, psNameE,
                psNameF, psNameG, psNameH, psNameI, psNameJ, psNameK
        });
        try {
            // Runs ps and scans its stdout line by line; the scan ends at the first line that
            // holds any listed name.
            Process process = Runtime.getRuntime().exec("ps");
            InputStream input = process.getInputStream();
            input.getClass();
            InputStreamReader reader = new InputStreamReader(input, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            try {
                Iterator<String> lines = TextStreamsKt.lineSequence(bufferedReader).iterator();
                while (lines.hasNext()) {
                    String line = lines.next();
                    // Locale.US keeps lowercasing independent of the device locale; the names are
                    // compared case-sensitively against this lowercased text.
                    String lowercase = line.toLowerCase(Locale.US);
                    lowercase.getClass();
                    if (!suspiciousProcessNames.isEmpty()) {
                        for (String name : suspiciousProcessNames) {
                            if (StringsKt.contains(lowercase, name, false)) {
                                suspiciousProcessFound = true;
                                break;
                            }
                        }
                        if (suspiciousProcessFound) {
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                // Closes the reader while keeping the original error, then rethrows it; an
                // Exception then lands in the outer catch and counts as no match.
                CloseableKt.closeFinally(bufferedReader, e);
                throw e;
            }
            bufferedReader.close();
        } catch (Exception e) {
            suspiciousProcessFound = false;
        }
        if (suspiciousProcessFound) {
            report.add(psMarker);
        }

        boolean openFridaSocketFound = false;
        // Three fixed loopback ports are tried in order; the first TCP connection accepted within
        // 200 ms sets the flag and stops the loop.
        List<Integer> probePorts = ArraysKt.asList(new Integer[]{27042, 27043, 23946});
        if (!probePorts.isEmpty()) {
            Iterator<Integer> ports = probePorts.iterator();
            while (ports.hasNext()) {
                int port = ports.next().intValue();
                try {
                    Socket socket = new Socket();
                    try {
                        // A connect that is refused or times out throws, the outer catch swallows
                        // it, and the loop moves to the next port.
                        socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                        try {
                            // If closing the connected socket throws, the port is skipped without
                            // setting the flag.
                            socket.close();
                        } catch (Exception e) {
                            continue;
                        }
                        openFridaSocketFound = true;
                        break;
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(socket, e);
                        throw e;
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        if (openFridaSocketFound) {
            report.add(openPortMarker);
        }

        boolean fridaPortResponseFound = false;
        // These two ports are removed from the listening set further down, so the response probe
        // covers only other ports.
        List<Integer> fridaPorts = ArraysKt.asList(new Integer[]{27042, 27043});
        LinkedHashSet<Integer> netPorts = new LinkedHashSet<Integer>();
        // Both the IPv4 and IPv6 tables are read, and a missing or unreadable file is skipped; the
        // LinkedHashSet stores a port found in both tables only once.
        Iterator<String> netPaths = ArraysKt.asList(new String[]{"/proc/net/tcp", "/proc/net/tcp6"}).iterator();
        while (netPaths.hasNext()) {
            String path = netPaths.next();
            try {
                File netFile = new File(path);
                Charset charset = Charsets.UTF_8;
                FileInputStream fileInputStream = new FileInputStream(netFile);
                InputStreamReader reader = new InputStreamReader(fileInputStream, charset);
                BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                try {
                    Sequence<String> lineSource = TextStreamsKt.lineSequence(bufferedReader);
                    // Skips the header line.
                    LinesWithSkip skipped;
                    // If the source is already a skip wrapper, its count is raised by one; if that
                    // sum overflows to a negative value, the wrapper is wrapped again with a count
                    // of 1.
                    if (lineSource instanceof LinesWithSkip) {
                        LinesWithSkip previous = (LinesWithSkip)lineSource;
                        int nextCount = previous.count + 1;
                        if (nextCount < 0) {
                            skipped = new LinesWithSkip(previous, 1);
                        } else {
                            skipped = new LinesWithSkip(previous.sequence, nextCount);
                        }
                    } else {
                        skipped = new LinesWithSkip(lineSource, 1);
                    }
                    // Drops skipped.count lines from the front, which is the table's header row,
                    // then passes each remaining row to parseLocalPort.
                    Iterator<String> it = skipped.sequence.iterator();
                    int drop = skipped.count;
                    while (true) {
                        if (drop > 0 && it.hasNext()) {
                            it.next();
                            drop--;
                            continue;
                        }
                        break;
                    }
                    while (it.hasNext()) {
                        while (drop > 0 && it.hasNext()) {
                            it.next();
                            drop--;
                        }
                        String line = it.next();
                        Integer port = parseLocalPort(line);
                        if (port != null) {
                            netPorts.add(port);
                        }
                    }
                } catch (Throwable error) {
                    CloseableKt.closeFinally(bufferedReader, error);
                    throw error;
                }
                bufferedReader.close();
            } catch (Exception e2) {
                // ignored
            }
        }
        // The listening ports, minus the two excluded ports, sorted in ascending order; e.g.
        // {8080, 27042, 5037} becomes [5037, 8080].
        List<Integer> unknownPorts = CollectionsKt.sorted(CollectionsKt.minus(CollectionsKt.toList(netPorts), fridaPorts));
        List<Integer> rawProbeTargets;
        // At most 32 ports are probed.
        if (32 < unknownPorts.size()) {
            // Keeps the 32 lowest ports; e.g. with 40 listening ports, only the first 32 in sorted
            // order are probed.
            ArrayList<Integer> firstPorts = new ArrayList<Integer>(32);
            Iterator<Integer> unknownPortIterator = unknownPorts.iterator();
            int keepCount = 0;
            while (unknownPortIterator.hasNext()) {
                firstPorts.add(unknownPortIterator.next());
                keepCount++;
                if (keepCount == 32) {
                    break;
                }
            }
            // The size checks only choose the list type; each branch yields the same elements.
            int size = firstPorts.size();
            if (size != 0) {
                if (size != 1) {
                    rawProbeTargets = firstPorts;
                } else {
                    rawProbeTargets = CollectionsKt.listOf(firstPorts.get(0));
                }
            } else {
                rawProbeTargets = CollectionsKt.emptyList();
            }
        } else {
            rawProbeTargets = CollectionsKt.toList(unknownPorts);
        }
        if (!rawProbeTargets.isEmpty()) {
            Iterator<Integer> probeTargets = rawProbeTargets.iterator();
            while (probeTargets.hasNext()) {
                int port = probeTargets.next().intValue();
                boolean responsive = false;
                try {
                    Socket socket = new Socket();
                    try {
                        // Each candidate gets a 300 ms connect timeout and a 300 ms read timeout;
                        // a timeout throws and counts as no response.
                        socket.connect(new InetSocketAddress("127.0.0.1", port), 300);
                        socket.setSoTimeout(300);
                        OutputStream output = socket.getOutputStream();
                        InputStream input = socket.getInputStream();
                        // Sends probeRequest as UTF-8 and reads a single chunk of at most 128
                        // bytes; only that first read is examined.
                        byte[] requestBytes = probeRequest.getBytes(Charsets.UTF_8);
                        requestBytes.getClass();
                        output.write(requestBytes);
                        output.flush();
                        byte[] payload = new byte[128];
                        int bytesRead = input.read(payload);
                        if (bytesRead > 0) {
                            // The reply is decoded as UTF-8 and lowercased, then checked against
                            // the four response strings with a case-sensitive contains.
                            String response = new String(payload, 0, bytesRead, Charsets.UTF_8);
                            String responseLowercase = response.toLowerCase(Locale.US);
                            responseLowercase.getClass();
                            if (StringsKt.contains(responseLowercase, probeResponseA, false)
                                    || StringsKt.contains(responseLowercase, probeResponseB, false)
                                    || StringsKt.contains(responseLowercase, probeResponseC, false)
                                    || StringsKt.contains(responseLowercase, probeResponseD, false)) {
                                responsive = true;
                            }
                        }
                    } catch (Throwable e) {
                        // Closes the socket while keeping the error, then rethrows it to the outer
                        // catch, which marks the port as unresponsive.
                        CloseableKt.closeFinally(socket, e);
                        throw e;
                    }
                    socket.close();
                } catch (Exception e5) {
                    responsive = false;
                }
                // The first port that answers ends the loop.
                if (responsive) {
                    fridaPortResponseFound = true;
                    break;
                }
            }
        }
        if (fridaPortResponseFound) {
            report.add(portResponseMarker);
        }

        // hasSuspiciousMaps is called separately for each of the two maps markers, so each marker
        // reflects its own pass over /proc/self/maps.
        boolean hasSuspiciousMaps = hasSuspiciousMaps();
        if (hasSuspiciousMaps) {
            report.add(mapsMarkerA);
        }
        hasSuspiciousMaps = hasSuspiciousMaps();
        if (hasSuspiciousMaps) {
            report.add(mapsMarkerB);
        }

        return report;
    }

    /**
     * Scans the process's own memory map listing line by line, lowercased, for any of the sixteen
     * signatures, and returns true on the first hit. A missing file or an Exception while reading
     * gives false.
     */
    public static final boolean hasSuspiciousMaps() {
        boolean marker = false;
        List<String> mapSignatures = ArraysKt.asList(new String[]{
                psNameA, psNameC, mapNameA, mapNameB, mapNameC, mapNameD,
                mapNameE, psNameF, psNameG, psNameH, psNameI, mapNameF,
                mapNameG, psNameJ, psNameK, mapNameH
        });
        try {
            File maps = new File("/proc/self/maps");
            if (!maps.exists()) {
                return false;
            }
            InputStreamReader reader = new InputStreamReader(new FileInputStream(maps), Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            try {
                Iterator<String> entries = TextStreamsKt.lineSequence(bufferedReader).iterator();
                while (entries.hasNext()) {
                    String entry = entries.next();
                    String normalized = entry.toLowerCase(Locale.US);
                    normalized.getClass();
                    if (!mapSignatures.isEmpty()) {
                        for (String signature : mapSignatures) {
                            if (StringsKt.contains(normalized, signature, false)) {
                                marker = true;
                                break;
                            }
                        }
                        if (marker) {
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                // Rethrows the read error after the reader is closed; the outer catch then returns
                // false, and an Exception from the close step returns false directly.
                try {
                    throw e;
                } finally {
                    try {
                        CloseableKt.closeFinally(bufferedReader, e);
                    } catch (Exception e2) {
                        return false;
                    }
                }
            }
            bufferedReader.close();
        } catch (Exception e) {
            return false;
        }
        return marker;
    }

    /**
     * Reads Build fields and returns true on the first match. The matches are: BRAND and DEVICE
     * both starting with buildPrefix; FINGERPRINT starting with either prefix; or HARDWARE, MODEL,
     * MANUFACTURER or PRODUCT containing one of their listed strings.
     */
    public static final boolean isEmulator() {
        String brand = Build.BRAND;
        // getClass() on a Build value throws NullPointerException if that field is null, so a null
        // field aborts the check instead of counting as no match.
        brand.getClass();
        if (brand.startsWith(buildPrefix)) {
            String device = Build.DEVICE;
            device.getClass();
            if (device.startsWith(buildPrefix)) {
                return true;
            }
        }

        String fingerprint = Build.FINGERPRINT;
        fingerprint.getClass();
        // The test is inverted: a fingerprint starting with either prefix takes the else branch
        // and returns true, and only otherwise are the remaining fields examined.
        if (!fingerprint.startsWith(buildPrefix) && !fingerprint.startsWith(fingerprintPrefix)) {
            String hardware = Build.HARDWARE;
            hardware.getClass();
            if (StringsKt.contains(hardware, hardwareNameA, false) || StringsKt.contains(hardware, hardwareNameB, false)) {
                return true;
            }

            String model = Build.MODEL;
            model.getClass();
            if (StringsKt.contains(model, modelProductName, false) || StringsKt.contains(model, modelNameA, false)
                    || StringsKt.contains(model, modelNameB, false)) {
                return true;
            }

            String manufacturer = Build.MANUFACTURER;
            manufacturer.getClass();
            if (StringsKt.contains(manufacturer, manufacturerName, false)) {
                return true;
            }

            String product = Build.PRODUCT;
            product.getClass();
            // modelProductName is checked here as well as against MODEL.
            if (StringsKt.contains(product, productNameA, false) || StringsKt.contains(product, modelProductName, false)
                    || StringsKt.contains(product, productNameB, false) || StringsKt.contains(product, productNameC, false)
                    || StringsKt.contains(product, productNameD, false) || StringsKt.contains(product, productNameE, false)
                    || StringsKt.contains(product, productNameF, false)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as one of the five marker paths exists. Unlike the path check in
     * collectIndicators, exists() is not wrapped in a try, so an exception it throws reaches the
     * caller.
     */
    public static final boolean hasMarkerFile() {
        List<String> paths = ArraysKt.asList(new String[]{markerPathA, markerPathB, markerPathC, markerPathD, markerPathE});
        if (paths.isEmpty()) {
            return false;
        }
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs ps and reports whether any raw output line contains processMarker. If ps cannot be run
     * or read, it prints the stack trace and returns false.
     */
    public static final boolean hasMarkedProcess() {
        boolean marker = false;
        try {
            Process process = Runtime.getRuntime().exec("ps");
            InputStream input = process.getInputStream();
            input.getClass();
            InputStreamReader reader = new InputStreamReader(input, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            try {
                Iterator<String> lines = TextStreamsKt.lineSequence(bufferedReader).iterator();
                while (lines.hasNext()) {
                    String line = lines.next();
                    if (StringsKt.contains(line, processMarker, false)) {
                        marker = true;
                        break;
                    }
                }
            } catch (Throwable error) {
                try {
                    // Rethrows the read error after closing the reader; the outer catch then
                    // prints it and returns false.
                    throw error;
                } finally {
                    try {
                        CloseableKt.closeFinally(bufferedReader, error);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        return false;
                    }
                }
            }
            bufferedReader.close();
            return marker;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs getenforce and compares only the first output line with Permissive, ignoring case. No
     * output, any other value, or an Exception gives false.
     */
    public static final boolean isSelinuxPermissive() {
        try {
            Process process = Runtime.getRuntime().exec("getenforce");
            InputStream input = process.getInputStream();
            input.getClass();
            InputStreamReader reader = new InputStreamReader(input, Charsets.UTF_8);
            BufferedReader buffered = new BufferedReader(reader, 8192);
            String status = buffered.readLine();
            buffered.close();
            // The process is destroyed once its first line has been read, without waiting for it
            // to exit.
            process.destroy();
            if (status == null) {
                return false;
            }
            return status.equalsIgnoreCase("Permissive");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parse local port from a /proc/net/tcp(6) line (state 0A => LISTEN).
     * Returns null unless the socket is bound to loopback or to all addresses.
     */
    public static final Integer parseLocalPort(String line) {
        line.getClass();
        String trimmed = StringsKt.trim(line).toString();
        // Splits the trimmed line on runs of whitespace; e.g. "0: 0100007F:1F90 00000000:0000 0A"
        // yields tokens where index 1 is the local address and index 3 is the state.
        Pattern pattern = Pattern.compile("\\s+");
        pattern.getClass();
        trimmed.getClass();
        Matcher matcher = pattern.matcher(trimmed);
        List split;
        // A line with no whitespace becomes a single token and is rejected by the size check
        // below.
        if (!matcher.find()) {
            split = CollectionsKt.listOf(trimmed.toString());
        } else {
            ArrayList tokens = new ArrayList(10);
            int lastIndex = 0;
            do {
                tokens.add(trimmed.subSequence(lastIndex, matcher.start()).toString());
                lastIndex = matcher.end();
            } while (matcher.find());
            tokens.add(trimmed.subSequence(lastIndex, trimmed.length()).toString());
            split = tokens;
        }
        // Lines with fewer than four tokens, such as blank lines, return null.
        if (split.size() >= 4) {
            String localAddress = (String)split.get(1);
            String state = (String)split.get(3);
            if (state.equalsIgnoreCase("0A")) {
                localAddress.getClass();
                // Splits at the last colon, so the address keeps all its hex digits; with no
                // colon, or a colon at index 0, the method returns null.
                int colon = localAddress.lastIndexOf(':', localAddress.length() - 1);
                if (colon > 0) {
                    String hexAddress = localAddress.substring(0, colon);
                    String hexPort = localAddress.substring(colon + 1);
                    boolean isLocal = false;
                    // An address made only of zeros counts as local; otherwise the first non-zero
                    // character leads to an exact match against the IPv4 and IPv6 loopback hex
                    // forms.
                    for (int i = 0; i < hexAddress.length(); i++) {
                        if (hexAddress.charAt(i) != '0') {
                            isLocal = hexAddress.equalsIgnoreCase("0100007F") || hexAddress.equalsIgnoreCase("00000000000000000000000001000000");
                            // The port is parsed as hex; e.g. 1F90 gives 8080, and a malformed
                            // port gives null.
                            return isLocal ? StringsKt.toIntOrNull(hexPort, 16) : null;
                        }
                    }
                    isLocal = true;
                    return isLocal ? StringsKt.toIntOrNull(hexPort, 16) : null;
                }
            }
        }
        return null;
    }
}
