package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for BouncyCastle's basic key agreement.
 */
public interface AgreementProtocol {
    void init(AgreementParams params);

    int getFieldSize();

    BigInteger calculateAgreement(AgreementParams params);
}
