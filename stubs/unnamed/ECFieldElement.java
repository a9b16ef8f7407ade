package unnamed;

/**
 * Stand-in for BouncyCastle's field element type.
 */
public abstract class ECFieldElement {
    public abstract ECFieldElement invert();
}
