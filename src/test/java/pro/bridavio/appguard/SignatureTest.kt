/*
 * Robolectric tests for turning fingerprints into one lower-case hex form, for refusing whitelists
 * that can't be parsed, for matching the signing certificate, and for installer findings. Each
 * test first sets up the package manager with signWith or installFrom from TestSupport. The reset
 * clears SignatureVerifier.instance so that a whitelist set in one test never carries into the
 * next.
 */
package pro.bridavio.appguard

import android.content.pm.Signature
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SignatureTest {
    @Before
    fun reset() {
        SignatureVerifier.instance = null
    }

    @Test
    fun normalizesColonHexPlainHexAndBase64() {
        // The lower-case digest is upper-cased and split into byte pairs joined by colons, so
        // normalizing has to remove the colons and lower the case to give CERT_HEX back.
        val colons = CERT_HEX.uppercase().chunked(2).joinToString(":")
        assertEquals(CERT_HEX, SignatureVerifier.normalizeFingerprint(colons))
        assertEquals(CERT_HEX, SignatureVerifier.normalizeFingerprint(" $CERT_HEX "))
        // The 32 digest bytes are rebuilt from hex pairs and then Base64-encoded, so this is a
        // third way of writing the same fingerprint.
        val base64 = Base64.getEncoder().encodeToString(CERT_HEX.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        assertEquals(CERT_HEX, SignatureVerifier.normalizeFingerprint(base64))
        // Dropping one byte leaves 31 bytes, or 62 hex characters, and that length gives null
        // rather than a fingerprint.
        assertNull(SignatureVerifier.normalizeFingerprint(CERT_HEX.dropLast(2)))
    }

    @Test
    fun initRefusesEmptyAndUnparsableLists() {
        assertThrows(IllegalArgumentException::class.java) { SignatureVerifier.init(emptyList()) }
        assertThrows(IllegalArgumentException::class.java) { SignatureVerifier.init(listOf("not a fingerprint")) }
        // After both inits fail, getInstance still throws, so a refused list leaves no instance
        // behind.
        assertThrows(IllegalStateException::class.java) { SignatureVerifier.getInstance() }
    }

    @Test
    fun checksTheSigningCertificateAgainstTheWhitelist() {
        signWith(CERT_BYTES)
        // With no whitelist set yet, even the expected certificate counts as invalid.
        assertFalse(SignatureVerifier.isAppSignatureValid(context))
        val digest = Base64.getEncoder().encodeToString(CERT_HEX.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        // CERT_HEX is the SHA-256 of CERT_BYTES, so this expects the Base64 of that digest rather
        // than of the raw certificate.
        assertEquals(listOf(digest), SignatureVerifier.currentSignatures(context))
        SignatureVerifier.init(listOf(CERT_HEX))
        assertTrue(SignatureVerifier.isAppSignatureValid(context))
        signWith(byteArrayOf(9, 9))
        assertFalse(SignatureVerifier.isAppSignatureValid(context))
        // rotated from an older key: only the current certificate is on the whitelist
        signWith(CERT_BYTES, history = arrayOf(Signature(byteArrayOf(9, 9))))
        // signWith adds the current certificate after the older key in the history, and only the
        // current one is matched.
        assertTrue(SignatureVerifier.isAppSignatureValid(context))
    }

    @Test
    fun reportsTheInstaller() {
        installFrom(InstallerVerifier.PLAY_STORE)
        assertEquals(emptyList<String>(), InstallerVerifier.getInstallerFindings(context))
        installFrom("com.example.store")
        assertEquals(listOf("Application installed by untrusted source: com.example.store"), InstallerVerifier.getInstallerFindings(context))
        // An untrusted but named installer is not treated as a test install.
        assertFalse(InstallerVerifier.isTestInstall(context))
        installFrom(null)
        assertEquals(listOf("Application was sideloaded (no installing package)"), InstallerVerifier.getInstallerFindings(context))
        // Only the null installer counts as a test install here.
        assertTrue(InstallerVerifier.isTestInstall(context))
    }
}
