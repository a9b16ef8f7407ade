/*
 * Holds the sample's fixed security settings, all built once in the constructor and handed out
 * unchanged by the overridden getters. The plain policy list goes through PolicyParser into
 * SecurityPolicies. The signed policy config is kept as one opaque string. The certificate list is
 * cut into comma-separated, trimmed, non-empty entries. The check interval is a constant.
 */
package pro.bridavio.appguard.sample;

import java.util.ArrayList;
import java.util.List;

import pro.bridavio.appguard.SecureApplication;

import unnamed.PolicyParser;
import unnamed.ScreenProtection;
import unnamed.SecurityPolicies;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Sample implementation of {@link SecureApplication} that sets up the security
 * policies, the signed policy config, screen protection, the allowed signing
 * certificates and the runtime check interval.
 */
public final class SampleApplication extends SecureApplication {

    public final String signedPolicyConfig;
    public final SecurityPolicies securityPolicies;
    public final ScreenProtection screenProtection;
    public final ArrayList<String> allowedSigningCertificates;
    public final long runtimeCheckIntervalSeconds;

    public SampleApplication() {
        // Returned as-is by getSignedPolicyConfig and not parsed or checked here.
        signedPolicyConfig =
                "AC1.cG9saWNpZXM9U0lHTkFUVVJFPUVORk9SQ0VEO0lOU1RBTExFUj1BTExPV0VEO0RFQlVHR0VSPUVORk9SQ0VEO0VNVUxBVE9SPUVORk9SQ0VEO1JPT1Q9RU5GT1JDRUQ7SE9PS0lORz1FTkZPUkNFRApjZXJ0aWZpY2F0ZXM9NkQ6QUQ6Mzc6QTY6MkI6RjM6MTI6RTU6N0U6MjU6NEI6ODA6MTQ6RkM6QUI6Njg6RkM6NUE6MEI6OEM6NTk6NDk6QkE6NDc6ODA6Q0M6MTU6RkM6Njc6RkM6ODY6QkQKc2VjdXJlV2luZG93PXRydWUKdG91Y2hGaWx0ZXJpbmc9dHJ1ZQpydW50aW1lQ2hlY2tJbnRlcnZhbFNlY29uZHM9MzA.Pc2KywfCoLyipwfcX54VYZr0SxnGbMeND2iQvpwy3dKQhBc5KnMjKEeYJPZD8EuzG_q8ivFMxQ2NfNEIgkzKCg";

        // Semicolon-separated NAME=MODE pairs that PolicyParser turns into the SecurityPolicies
        // object.
        securityPolicies = PolicyParser.parse("SIGNATURE=ENFORCED;INSTALLER=ALLOWED;"
                + "DEBUGGER=ENFORCED;EMULATOR=ENFORCED;ROOT=ENFORCED;HOOKING=ENFORCED");

        screenProtection = new ScreenProtection(true, true);

        // Splitting on commas lets one literal carry several certificates; this literal has no
        // comma, so the result is a single entry.
        Iterable<String> split = StringsKt.split(
            "6D:AD:37:A6:2B:F3:12:E5:7E:25:4B:80:14:FC:AB:68:" +
            "FC:5A:0B:8C:59:49:BA:47:80:CC:15:FC:67:FC:86:BD",
            new String[]{","}, false, 0
        );
        // Presizes the list to the split result's size, or 10 when that size is unknown.
        ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(split, 10));
        for (Object item : split) {
            String raw = (String) item;
            trimmed.add(StringsKt.trim(raw).toString());
        }

        ArrayList<String> filtered = new ArrayList<>();
        for (String it : trimmed) {
            // Drops entries that are empty after trimming, so "A, B," yields just "A" and "B".
            if (it.length() > 0) {
                filtered.add(it);
            }
        }
        allowedSigningCertificates = filtered;

        // Read by the base class through getRuntimeCheckIntervalSeconds.
        runtimeCheckIntervalSeconds = 30L;
    }

    @Override
    public final List<String> getAllowedSigningCertificates() {
        return allowedSigningCertificates;
    }

    @Override
    public final long getRuntimeCheckIntervalSeconds() {
        return runtimeCheckIntervalSeconds;
    }

    @Override
    public final ScreenProtection getScreenProtection() {
        return screenProtection;
    }

    @Override
    public final SecurityPolicies getSecurityPolicies() {
        return securityPolicies;
    }

    @Override
    public final String getSignedPolicyConfig() {
        return signedPolicyConfig;
    }
}
