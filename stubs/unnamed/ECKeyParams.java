package unnamed;

/**
 * Stand-in for BouncyCastle's MQV public parameters.
 */
public class ECKeyParams implements AgreementParams {
}
