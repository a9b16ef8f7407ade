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
        Object object = obj instanceof Encodable2 ? ((Encodable2) obj).toAsn1Object() : obj;
        if (object instanceof ObjectIdentity) return (ObjectIdentity) object;
        throw new IllegalArgumentException("not an object identifier: " + obj);
    }
}
