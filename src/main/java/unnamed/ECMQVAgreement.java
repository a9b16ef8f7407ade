package unnamed;

import java.math.BigInteger;

public final class ECMQVAgreement implements AgreementProtocol {
    @Override
    public final BigInteger calculateAgreement(AgreementParams agreementParams) {
        // Setting this system property turns ECMQV off; the call throws IllegalStateException
        // before reading any key.
        if (PropertyChecks.isSet("org.bouncycastle.ec.disable_mqv")) {
            throw new IllegalStateException("ECMQV explicitly disabled");
        }
        ECKeyParams key = (ECKeyParams) agreementParams;
        throw null;
    }

    @Override
    public final int getFieldSize() {
        throw null;
    }

    @Override
    public final void init(AgreementParams agreementParams) {
        // Only passes the parameters to StringUtils.checkParams; nothing is stored.
        StringUtils.checkParams(agreementParams);
    }
}
