/*
 * Turns the application's signed policy token into one fixed state. A null token gives
 * NOT_PROVISIONED. Otherwise the constructor reads the public key from the manifest meta-data and
 * runs verify once. Any failure, thrown or returned, gives INVALID_SIGNATURE.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import pro.bridavio.appguard.SecureApplication;

/**
 * Verifies the application's signed policy config. The token is
 * "AC1.&lt;base64url payload&gt;.&lt;base64url Ed25519 signature of the payload bytes&gt;"; the payload
 * holds key=value lines (policies, certificates, secureWindow, touchFiltering,
 * runtimeCheckIntervalSeconds). The public key is the application's own: Base64 of the 32 key
 * bytes in the manifest meta-data {@link #PUBLIC_KEY_META_DATA}.
 */
public final class PolicyConfigProvider {
    public static final String PUBLIC_KEY_META_DATA = "pro.bridavio.appguard.POLICY_PUBLIC_KEY";

    /** A {@link SignedPolicyConfig} or one of {@link PolicyConfigStates}. */
    public final Object state;

    public PolicyConfigProvider(SecureApplication app) {
        String token = app.getSignedPolicyConfig();
        if (token == null) {
            state = PolicyConfigStates.NOT_PROVISIONED;
            return;
        }
        Object verified;
        // Bad Base64, a missing or non-numeric runtimeCheckIntervalSeconds and a missing package
        // all surface here as exceptions, so they end as INVALID_SIGNATURE instead of escaping the
        // constructor.
        try {
            verified = verify(token, publicKey(app));
        } catch (RuntimeException | PackageManager.NameNotFoundException e) {
            verified = null;
        }
        state = verified != null ? verified : PolicyConfigStates.INVALID_SIGNATURE;
    }

    private static byte[] publicKey(SecureApplication app) throws PackageManager.NameNotFoundException {
        Bundle metaData = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // No meta-data bundle or no entry gives a null key, which verify refuses.
        String key = metaData != null ? metaData.getString(PUBLIC_KEY_META_DATA) : null;
        return key != null ? Base64.decode(key, Base64.DEFAULT) : null;
    }

    private static SignedPolicyConfig verify(String token, byte[] key) {
        // The limit of -1 keeps trailing empty parts. So "AC1.x." still gives three parts and then
        // fails the signature length check, while "AC1.x.y.z" gives four and is refused.
        String[] parts = token.split("\\.", -1);
        if (key == null || parts.length != 3 || !parts[0].equals("AC1")) return null;
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        byte[] payload = Base64.decode(parts[1], flags);
        byte[] signature = Base64.decode(parts[2], flags);
        // Ed25519 signatures are 64 bytes, twice the 32-byte key size, so any other length is
        // refused before verifying.
        if (signature.length != Ed25519PublicKeyParameters.KEY_SIZE * 2) return null;
        Ed25519Signer signer = new Ed25519Signer();
        signer.init(false, new Ed25519PublicKeyParameters(key, 0));
        signer.update(payload, 0, payload.length);
        if (!signer.verifySignature(signature)) return null;

        Map<String, String> values = new HashMap<>();
        // Lines are parsed only after the signature verifies. A line needs a non-empty name before
        // its first '=', so "a=b=c" gives name a and value b=c. A later duplicate name wins, and
        // trimming drops a trailing carriage return.
        for (String line : new String(payload, StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        // Missing policies or certificates become empty strings and missing booleans false. The
        // secureWindow and touchFiltering entries fill the two boolean fields in that order.
        return new SignedPolicyConfig(
                values.getOrDefault("policies", ""),
                values.getOrDefault("certificates", ""),
                Boolean.parseBoolean(values.get("secureWindow")),
                Boolean.parseBoolean(values.get("touchFiltering")),
                Long.parseLong(values.get("runtimeCheckIntervalSeconds")));
    }
}
