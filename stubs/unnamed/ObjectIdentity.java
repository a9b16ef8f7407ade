package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Stand-in for BouncyCastle's ASN.1 OBJECT IDENTIFIER; bcprov encodes it.
 */
public final class ObjectIdentity extends WrappedPrimitive {
    public final String id;

    public ObjectIdentity(String id) {
        this.id = id;
    }

    @Override
    protected ASN1Primitive toBc() {
        return new ASN1ObjectIdentifier(id);
    }

    public static ObjectIdentity fromObject(Object obj) {
        return fromObject(obj, ObjectIdentity.class, "an object identifier");
    }
}
