/*
 * Plain JUnit tests of the bundled crypto and ASN.1 classes. They cover GF(2^113) field
 * arithmetic, the sect571k1 curve constants checked against BouncyCastle's named curve, DER output
 * checked against BouncyCastle's own encoder, the argument check of TwoValueParams, and the
 * ObservableState flow sending its first value and then an update to a collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.junit.Assert.*
import org.junit.Test
import java.math.BigInteger

class BundledTest {
    @Test
    fun gf2Element113Arithmetic() {
        val x = GF2Element113(BigInteger("1234567890abcdef1234567890abc", 16))
        // Multiplying x by its inverse has to give exactly one.
        assertTrue((x.multiply(x.invert()) as GF2Element113).isOne())
        // Squaring the square root of x gives x back.
        assertEquals(x, (x.sqrt() as GF2Element113).square())
        // 2^113 needs bit 113, one past the top bit of a 113-bit element, so the constructor
        // refuses it.
        assertThrows(IllegalArgumentException::class.java) { GF2Element113(BigInteger.ONE.shiftLeft(113)) }
    }

    @Test
    fun secT571CurveParameters() {
        val curve = SecT571Curve()
        val reference = SECNamedCurves.getByName("sect571k1")
        assertEquals(reference.n, curve.order)
        assertEquals(reference.h, curve.cofactor)
        assertEquals(571, curve.fieldSize)
    }

    @Test
    fun keyValueSequenceEncodesDer() {
        // The sequence is expected to encode as INTEGER 0 followed by the OID, the same bytes that
        // encodeDer gives.
        val encoded = KeyValueSequence(ObjectIdentity("1.2.840.113549.1.1.1")).encoded
        val parsed = ASN1Primitive.fromByteArray(encoded) as ASN1Sequence
        assertEquals(ASN1Integer(0), parsed.getObjectAt(0))
        assertEquals(ASN1ObjectIdentifier("1.2.840.113549.1.1.1"), parsed.getObjectAt(1))
        assertArrayEquals(encoded, KeyValueSequence(ObjectIdentity("1.2.840.113549.1.1.1")).encodeDer())
        // a sequence built directly, measured and encoded before anything caches its length
        val expected = DERSequence(arrayOf(ASN1Integer(7), ASN1ObjectIdentifier("1.2.3"))).encoded
        fun sequence() = DerSequence(arrayOf<Encodable2>(IntegerValue(7), ObjectIdentity("1.2.3")))
        // With explicit set to true, the length includes the identifier octet, so it matches the
        // full size of BouncyCastle's encoding.
        assertEquals(expected.size, sequence().encodedLength(true))
        assertArrayEquals(expected, sequence().der())
    }

    @Test
    fun twoValueParamsNeedsTwoValues() {
        val two = arrayOf(BigInteger.ONE, BigInteger.TWO)
        val error = assertThrows(IllegalArgumentException::class.java) {
            TwoValueParams(arrayOf(BigInteger.ONE), two, BigInteger.TEN, BigInteger.TEN, 8)
        }
        assertEquals("'v1' must consist of exactly 2 (non-null) values", error.message)
    }

    @Test
    fun observableStateWakesItsCollector() = runBlocking {
        val state = ObservableState("a")
        val seen = mutableListOf<Any?>()
        // With Unconfined and UNDISPATCHED, the collector starts right away in this thread and
        // receives "a" before the value changes.
        val job = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            state.collect { seen += it }
        }
        state.implSetValue("b")
        // yield gives the collector a chance to take "b" before the job is cancelled.
        yield()
        job.cancel()
        assertEquals(listOf<Any?>("a", "b"), seen)
    }
}
