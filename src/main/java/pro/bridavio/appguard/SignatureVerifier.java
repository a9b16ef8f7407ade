package pro.bridavio.appguard;

import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The allow-list of signing certificate fingerprints, created once by {@link #init}. The checks
 * themselves live in {@link SignatureVerifier$Companion}; the static methods here hand on to it.
 */
public final class SignatureVerifier {
    public static final SignatureVerifier$Companion Companion = new SignatureVerifier$Companion(null);

    public static volatile SignatureVerifier instance;

    // Lowercase hex SHA-256 fingerprints.
    public final Set allowedFingerprints;

    public SignatureVerifier(Set allowedFingerprints) {
        this.allowedFingerprints = allowedFingerprints;
    }

    public static void init(Collection<String> allowedCertificates) {
        Companion.init(allowedCertificates);
    }

    public static boolean isAppSignatureValid(Context context) {
        return Companion.isAppSignatureValid(context);
    }

    public static List<String> currentSignatures(Context context) throws Exception {
        return Companion.currentSignatures(context);
    }

    public static String normalizeFingerprint(String raw) {
        return SignatureVerifier$Companion.normalizeFingerprint(raw);
    }

    public static SignatureVerifier getInstance() {
        return Companion.getInstance();
    }
}
