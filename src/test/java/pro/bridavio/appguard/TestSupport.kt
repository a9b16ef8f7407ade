/*
 * Shared test helpers. They are TestApp variants with fixed policies, a known certificate and its
 * SHA-256 fingerprint, a start() that creates an app the way Android does, and setters that change
 * the Robolectric package info for signing, installer and meta-data.
 */
package pro.bridavio.appguard

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import unnamed.PolicyParser
import unnamed.ScreenProtection
import unnamed.SecurityPolicies
import java.security.MessageDigest

/** A library caller's own application, on an ABI the library does not ship for. */
open class TestApp(
    override val securityPolicies: SecurityPolicies = PolicyParser.parse("EMULATOR=ALLOWED"),
    override val signedPolicyConfig: String? = null,
) : SecureApplication() {
    /**
     * riscv64 is set as the only supported ABI, so the check for the native library finds no ABI
     * the library ships for.
     */
    init {
        ShadowBuild.setSupportedAbis(arrayOf("riscv64"))
    }

    /**
     * This is the fingerprint of CERT_BYTES, so signWith(CERT_BYTES) passes the signature check.
     */
    override val allowedSigningCertificates = listOf(CERT_HEX)
}

/** A caller whose start passes here: signature and installer checks off. */
class OpenApp : TestApp(PolicyParser.parse("SIGNATURE=DISABLED;INSTALLER=DISABLED;EMULATOR=ALLOWED"))

class UnprotectedApp : TestApp(PolicyParser.parse("SIGNATURE=DISABLED;INSTALLER=DISABLED;EMULATOR=ALLOWED")) {
    /**
     * Both screen-protection flags are turned off for this app.
     */
    override val screenProtection = ScreenProtection(false, false)
}

val CERT_BYTES = byteArrayOf(1, 2, 3, 4)
/**
 * The SHA-256 of the four bytes, written as 64 lower-case hex characters.
 */
val CERT_HEX: String = MessageDigest.getInstance("SHA-256").digest(CERT_BYTES).joinToString("") { "%02x".format(it) }

val context get() = RuntimeEnvironment.getApplication()

/** Creates [app] as Android does: base context attached, then onCreate. */
fun <T : SecureApplication> start(app: T): T {
    // The base context is attached before onCreate, because the checks run in onCreate read the
    // package manager through it.
    app.attachBaseContext(context.baseContext)
    app.onCreate()
    return app
}

fun packageInfo() = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)

fun signWith(bytes: ByteArray, history: Array<Signature> = emptyArray()) {
    val signatures = arrayOf(Signature(bytes))
    packageInfo().signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also {
        shadowOf(it).setSignatures(signatures)
        // The current certificate is added last to the past certificates, so the history always
        // ends with the signer in use.
        shadowOf(it).setPastSigningCertificates(history + signatures)
    }
}

fun installFrom(installer: String?) =
    shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, installer, installer)

fun setMetaData(key: String, value: String) {
    // This replaces the whole metaData bundle, so only the last key set stays.
    packageInfo().applicationInfo!!.metaData = Bundle().apply { putString(key, value) }
}
