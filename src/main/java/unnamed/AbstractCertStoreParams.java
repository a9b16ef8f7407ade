/*
 * Abstract cert store parameters that subclasses must make cloneable publicly.
 */
package unnamed;

import java.security.cert.CertStoreParameters;

public abstract class AbstractCertStoreParams 
	implements CertStoreParamsBase, CertStoreParameters
{
	@Override
	abstract public Object clone();
	
}
