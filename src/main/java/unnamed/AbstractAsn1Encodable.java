/*
 * Base for ASN.1 objects where equality, hashing and encoding all work from toAsn1Object(). Two
 * encodables are equal when their ASN.1 forms compare equal, whatever their concrete classes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

abstract public class AbstractAsn1Encodable
    implements Asn1Encodable, Encodable
{
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof Asn1Encodable))
        {
            return false;
        }

        Asn1Encodable other = (Asn1Encodable) o;

        // Compares by ASN.1 content, so hashCode below also uses the ASN.1 form to stay
        // consistent.
        return this.toAsn1Object().asn1Equals(other.toAsn1Object());
    }

    public final byte[] encodeDer()
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        // Forces DER output, unlike getEncoded, which writes through an Asn1OutputStream.
        toAsn1Object().encodeTo(bOut, "DER");

        return bOut.toByteArray();
    }

    @Override
    abstract public Asn1Object toAsn1Object();

    @Override
    public byte[] getEncoded()
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        Asn1Object object = toAsn1Object();

        object.encode(new Asn1OutputStream(2, bOut), true);

        return bOut.toByteArray();
    }

    public String getName()
    {
        return toString();
    }

    @Override
    public int hashCode()
    {
        return this.toAsn1Object().hashCode();
    }
}
