/*
 * Implements the BasicAgreement interface for elliptic-curve MQV. init only hands the parameters
 * to a constraints check and keeps nothing. calculateAgreement first refuses to run when the
 * disable_mqv override property is set, then requires MQVPublicParameters.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.MQVPublicParameters;
import org.bouncycastle.util.Properties;

public final class ECMQVAgreement implements BasicAgreement {
    @Override
    public final BigInteger calculateAgreement(CipherParameters agreementParams) {
        // The override property is checked before the cast, so when MQV is disabled even a wrong
        // parameter type ends in IllegalStateException.
        if (Properties.isOverrideSet("org.bouncycastle.ec.disable_mqv")) {
            throw new IllegalStateException("ECMQV explicitly disabled");
        }
        MQVPublicParameters key = (MQVPublicParameters) agreementParams;
        throw null;
    }

    @Override
    public final int getFieldSize() {
        throw null;
    }

    @Override
    public final void init(CipherParameters agreementParams) {
        // Only passes the parameters to CryptoServicesRegistrar.checkConstraints; nothing is stored.
        CryptoServicesRegistrar.checkConstraints(agreementParams);
    }
}
