/*
 * Robolectric tests of a whole SecureApplication start through start(), which runs
 * attachBaseContext and then onCreate. Enforced findings make start throw DeviceIntegrityException
 * and set isDeviceSecure to false. Allowed findings are only stored in securityFindings. A signed
 * config token can set policies, certificates, screen protection and the check interval. The
 * token's Ed25519 public key is put in the manifest meta-data first with provisionKey.
 */
package pro.bridavio.appguard

import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import unnamed.*
import java.security.SecureRandom
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Before
    fun reset() {
        // The verifier is shared as a static instance, and each start sets it again, so it is
        // cleared before every test.
        SignatureVerifier.instance = null
    }

    @Test
    fun cleanStartHasNoFinding() {
        signWith(CERT_BYTES)
        installFrom(InstallerVerifier.PLAY_STORE)
        val app = start(TestApp())
        assertTrue(app.isDeviceSecure)
        assertEquals(emptyList<ThreatFinding>(), app.securityFindings)
    }

    @Test
    fun enforcedFindingThrowsAndIsPublished() {
        installFrom(InstallerVerifier.PLAY_STORE)
        val app = TestApp()
        // No signWith call is made, so the certificate is not CERT_HEX. The default policy, which
        // only sets EMULATOR=ALLOWED, then lets the SIGNATURE finding throw.
        val error = assertThrows(DeviceIntegrityException::class.java) { start(app) }
        assertTrue(error.message!!.contains("Application signature is not whitelisted"))
        assertFalse(app.isDeviceSecure)
        val expected = ThreatFinding(ThreatType.SIGNATURE, EnforcementMode.ENFORCED, "Application signature is not whitelisted")
        // The enforced finding is still sent to securityEvents before the throw, and the replay
        // cache keeps it for this late reader.
        assertEquals(listOf(expected), app.securityEvents.replayCache)
    }

    @Test
    fun allowedFindingIsRecordedWithoutThrowing() {
        // Neither signing nor installer is set up, so both checks find something. Because both are
        // ALLOWED, start returns normally.
        val app = start(TestApp(PolicyParser.parse("SIGNATURE=ALLOWED;INSTALLER=ALLOWED;EMULATOR=ALLOWED")))
        assertTrue(app.isDeviceSecure)
        assertEquals(listOf(ThreatType.SIGNATURE, ThreatType.INSTALLER), app.securityFindings.map { it.type })
        assertTrue(app.securityFindings.all { it.mode == EnforcementMode.ALLOWED })
    }

    /**
     * The token is "AC1." + the URL-safe Base64 of the payload + "." + the Ed25519 signature over
     * the raw payload bytes, with no padding.
     */
    private fun token(payload: String, key: Ed25519PrivateKeyParameters): String {
        val bytes = payload.toByteArray()
        val signature = Ed25519Signer().run { init(true, key); update(bytes, 0, bytes.size); generateSignature() }
        val b64 = Base64.getUrlEncoder().withoutPadding()
        return "AC1." + b64.encodeToString(bytes) + "." + b64.encodeToString(signature)
    }

    private fun provisionKey(): Ed25519PrivateKeyParameters {
        val key = Ed25519PrivateKeyParameters(SecureRandom())
        // The raw public key is stored as standard Base64 under the meta-data key the config
        // provider reads.
        setMetaData(PolicyConfigProvider.PUBLIC_KEY_META_DATA, Base64.getEncoder().encodeToString(key.generatePublicKey().encoded))
        return key
    }

    @Test
    fun signedConfigSuppliesPoliciesSignersScreenAndInterval() {
        signWith(CERT_BYTES)
        // The payload is made of newline-separated key=value lines. Here certificates replaces the
        // app's own whitelist, and runtimeCheckIntervalSeconds replaces the interval.
        val payload = "policies=INSTALLER=DISABLED;EMULATOR=ALLOWED\ncertificates=$CERT_HEX\n" +
            "secureWindow=false\ntouchFiltering=true\nruntimeCheckIntervalSeconds=7"
        val app = start(TestApp(signedPolicyConfig = token(payload, provisionKey())))
        assertTrue(app.isDeviceSecure)
        assertEquals(EnforcementMode.DISABLED, app.getEffectiveSecurityPoliciesInternal().modeOf(ThreatType.INSTALLER))
        assertEquals(setOf(CERT_HEX), SignatureVerifier.instance.allowedFingerprints)
        assertFalse(app.screenProtection.flagSecure)
        assertTrue(app.screenProtection.touchFiltering)
        assertEquals(7L, app.effectiveRuntimeCheckIntervalSecondsInternal)
    }

    @Test
    fun tamperedConfigIsRefused() {
        val good = token("policies=INSTALLER=DISABLED\nruntimeCheckIntervalSeconds=7", provisionKey())
        val parts = good.split(".")
        // The header and the signature of the good token are kept, but the payload is swapped, so
        // the signature no longer matches the new bytes.
        val tampered = parts[0] + "." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("policies=SIGNATURE=DISABLED\nruntimeCheckIntervalSeconds=7".toByteArray()) + "." + parts[2]
        val error = assertThrows(DeviceIntegrityException::class.java) { start(TestApp(signedPolicyConfig = tampered)) }
        assertTrue(error.message!!.contains("failed signature verification"))
    }

    @Test
    fun missingNativeLibraryIsRefusedOnAShippedAbi() {
        val app = TestApp()
        // TestApp's init has already set riscv64, so this must come after construction to put a
        // shipped ABI in its place.
        ShadowBuild.setSupportedAbis(arrayOf("armeabi-v7a"))
        val error = assertThrows(DeviceIntegrityException::class.java) { start(app) }
        assertTrue(error.message!!.contains("Native security library is missing"))
        // single() checks that the native-layer finding is the only one recorded.
        assertEquals(ThreatType.NATIVE_LAYER, app.securityFindings.single().type)
    }
}
