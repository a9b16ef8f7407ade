package unnamed;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for BouncyCastle's ASN.1 INTEGER; bcprov encodes it.
 */
public final class IntegerValue extends WrappedPrimitive {
    public final BigInteger value;

    public IntegerValue(long value) {
        this.value = BigInteger.valueOf(value);
    }

    @Override
    protected ASN1Primitive toBc() {
        return new ASN1Integer(value);
    }

    public static IntegerValue fromObject(Object obj) {
        return fromObject(obj, IntegerValue.class, "an integer");
    }
}
