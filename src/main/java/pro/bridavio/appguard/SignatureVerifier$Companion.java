/*
 * Checks the app's signing certificates against an allow-list of SHA-256 fingerprints. init
 * normalizes the configured fingerprints and stores them once in the shared
 * SignatureVerifier.instance, which getInstance and isAppSignatureValid read. isAppSignatureValid
 * hashes the current signers through currentSignatures, turns each Base64 digest into hex with
 * normalizeFingerprint, and requires every signer to match an allowed entry. Without a prior init
 * it answers false.
 */
package pro.bridavio.appguard;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.Preconditions;
import pro.bridavio.appguard.SignatureVerifier;
import unnamed.Assertions;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * Signing certificate checks: fingerprint parsing, allow-list setup and
 * comparison of the app's current signatures against it.
 */
public final class SignatureVerifier$Companion {
    public SignatureVerifier$Companion(DefaultConstructorMarker marker) {}

    /**
     * Accepts a SHA-256 fingerprint as 64 hex digits (colons and spaces
     * allowed) or as Base64 of the 32 digest bytes. Returns lowercase hex,
     * or null if neither form matches.
     */
    public static String normalizeFingerprint(String raw) {
        // Blank input returns null before any parsing.
        String s = StringsKt.trim(raw).toString();
        if (s.isEmpty()) {
            return null;
        }
        // Colons and spaces are dropped wherever they appear. For example, a 95-character form
        // with 32 hex pairs and 31 colons shrinks to 64 characters.
        String noSeparators = s.replace(":", "").replace(" ", "");
        if (noSeparators.length() == 64) {
            boolean allHex = true;
            for (int i = 0; i < noSeparators.length(); i++) {
                char c = noSeparators.charAt(i);
                // The upper bounds ':', 'g' and 'G' come right after '9', 'f' and 'F', so this
                // accepts exactly 0-9, a-f and A-F.
                boolean isHexDigit = ('0' <= c && c < ':') || ('a' <= c && c < 'g') || ('A' <= c && c < 'G');
                if (!isHexDigit) {
                    allHex = false;
                    break;
                }
            }
            if (allHex) {
                // Locale.ROOT keeps lowering independent of the device locale, so stored and
                // computed fingerprints compare as equal strings.
                String lowered = noSeparators.toLowerCase(Locale.ROOT);
                return lowered;
            }
        }
        // Reached when the text is not 64 hex digits. The trimmed text is then tried as Base64. A
        // 32-byte digest encodes to 44 characters, so such input never takes the hex path above.
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below and yields
            // null. A decoded length other than 32 also yields null.
            byte[] decoded = Base64.decode(s, Base64.DEFAULT);
            if (decoded.length == 32) {
                return toHexString(decoded);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The prefix, separator and suffix appended here are all empty, so the result has no
     * delimiters, and an empty array gives an empty string.
     */
    public static String toHexString(byte[] bytes) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        Appendable hexDigits = stringBuilder.append((CharSequence)"");
        int count = 0;
        for (byte b : bytes) {
            count += 1;
            if (count > 1) {
                hexDigits.append((CharSequence)"");
            }

            // Masking with 0xFF undoes sign extension: the byte -1 becomes 255 and so "ff". As a
            // result, 32 bytes give 64 characters.
            hexDigits.append((CharSequence)String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(b & 0xFF)}, 1)));
        }

        hexDigits.append((CharSequence)"");
        return stringBuilder.toString();
    }

    // Base64 (no wrap) SHA-256 digests of the app's current signing
    // certificates: the content signers, one unless there are several.
    public final java.util.List<String> currentSignatures(android.content.Context context) throws android.content.pm.PackageManager.NameNotFoundException, java.security.NoSuchAlgorithmException {
        android.content.pm.SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
        if (signingInfo == null) {
            return CollectionsKt.emptyList();
        }

        // With several signers, all current signers are returned. Otherwise the current signer alone
        // is returned: older certificates of a rotation history no longer sign the app.
        android.content.pm.Signature[] signatures = signingInfo.getApkContentsSigners();
        if (signatures == null) return CollectionsKt.emptyList();

        java.util.ArrayList result = new java.util.ArrayList(signatures.length);
        for (android.content.pm.Signature signature : signatures) {
            // A fresh digest is created for each certificate. Each NO_WRAP Base64 result is 44
            // characters with no line break.
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            String encoded = android.util.Base64.encodeToString(digest.digest(signature.toByteArray()), android.util.Base64.NO_WRAP);
            result.add(encoded);
        }
        return result;
    }

    // Returns the instance created by init().
    public final SignatureVerifier getInstance() {
        // When init() has not created the instance, Assertions.fail is called with a message
        // naming the required order. The null after it is reached only if that call returns.
        SignatureVerifier existing = SignatureVerifier.instance;
        if (existing != null) {
            return existing;
        }
        Assertions.fail("Must call SignatureVerifier.init() in your Application before use");
        return null;
    }

    // Normalizes the allowed fingerprints to hex and creates the shared
    // instance once.
    public final void init(Collection<String> collection) {
        // Empty input goes straight to the final fail call. Otherwise, entries that parse as
        // neither hex nor Base64 are dropped without notice.
        if (!collection.isEmpty()) {
            ArrayList<String> normalized = new ArrayList<>();
            for (String raw : collection) {
                String fingerprint = normalizeFingerprint(raw);
                if (fingerprint != null) {
                    normalized.add(fingerprint);
                }
            }
            // Zero results keep the empty set, one uses a singleton, and more go into a
            // LinkedHashSet, which drops duplicates in first-seen order. For example, one
            // fingerprint given in colon hex and again in Base64 normalizes to the same hex and
            // ends as a single entry.
            Set allowed = SetsKt.emptySet();
            int size = normalized.size();
            if (size != 0) {
                if (size != 1) {
                    LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(normalized.size()));
                    allowed = set;
                    CollectionsKt.toCollection(normalized, set);
                } else {
                    allowed = Collections.singleton(normalized.get(0));
                }
            }
            if (!allowed.isEmpty()) {
                // Double-checked creation under this companion's lock. Once an instance exists,
                // later init calls leave it unchanged, even if they supply other fingerprints.
                if (SignatureVerifier.instance == null) {
                    synchronized (this) {
                        if (SignatureVerifier.instance == null) {
                            SignatureVerifier.instance = new SignatureVerifier(allowed);
                        }
                    }
                }
                return;
            }
            // Reached when entries were supplied but none normalized.
            Preconditions.fail("None of the supplied signing certificates could be parsed as SHA-256 fingerprints");
            return;
        }
        Preconditions.fail("At least one allowed signing certificate must be provided");
    }

    // True only when every current signature matches an allowed fingerprint.
    // Fingerprints are compared in constant time.
    public final boolean isAppSignatureValid(Context context) {
        SignatureVerifier verifier = SignatureVerifier.instance;
        if (verifier != null) {
            Set allowed = verifier.allowedFingerprints;
            try {
                List<String> signatures = currentSignatures(context);
                // An empty signer list counts as failure, not as trivially valid.
                if (!signatures.isEmpty()) {
                    outer:
                    for (String signature : signatures) {
                        if (allowed.isEmpty()) {
                            return false;
                        }
                        for (String expected : (Set<String>) allowed) {
                            // Each signature is Base64 of 32 bytes, so this takes the Base64
                            // branch and yields 64 hex digits, the same form that init stored.
                            String actual = normalizeFingerprint(signature);
                            if (actual == null || actual.length() != expected.length()) {
                                continue;
                            }
                            int length = expected.length();
                            // Each character pair is XOR-ed and OR-ed into diff, so the loop
                            // always covers the full length, and diff stays 0 only when every pair
                            // is equal.
                            int diff = 0;
                            for (int i = 0; i < length; i++) {
                                diff |= expected.charAt(i) ^ actual.charAt(i);
                            }
                            if (diff == 0) {
                                continue outer;
                            }
                        }
                        // No allowed fingerprint matched this signer, so a single unrecognized
                        // signer fails the whole check.
                        return false;
                    }
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        // A failed package lookup, an unavailable SHA-256 digest or any other error also ends here
        // as false.
        return false;
    }
}
