package unnamed;

import java.io.IOException;

/**
 * Supplies an ASN.1 object on demand.
 */
public interface Asn1Producer 
{
	/**
	 * @return the produced ASN.1 object
	 * @throws IOException if the object cannot be produced
	 */
	Asn1Object loadAsn1Object() 
		throws IOException;
}
