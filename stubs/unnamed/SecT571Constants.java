package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECConstants;

/**
 * Stand-in for BouncyCastle's curve constants: the affine z coordinate, one.
 */
public final class SecT571Constants {
    private SecT571Constants() {}

    public static final BigInteger coefficient = ECConstants.ONE;
}
