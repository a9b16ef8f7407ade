/*
 * Sequence type whose DER encoding writes identifier 48, then the summed length of its elements'
 * DER forms, then each element. The content length is computed lazily and kept in cachedLength,
 * which computeContentLength, encodeTo and encodedLength all share; a value of -1 means not yet
 * computed. When no length is cached and there are at most 16 elements, encodeTo converts each
 * element once and reuses those objects for both the length and the body.
 */
package unnamed;

public final class DerSequence extends Asn1Sequence {
    /**
     * -1 marks the length as unknown; any non-negative value is used as-is by encodeTo and
     * encodedLength without recomputing from the elements.
     */
    public int cachedLength = -1;

    public DerSequence() {
    }

    public DerSequence(Encodable2 element) {
        super(element);
    }

    public DerSequence(EncodingVector element) {
        super(element);
    }

    public DerSequence(Encodable2[] elements) {
        super(elements);
    }

    public DerSequence(Encodable2[] elements, int offset) {
        super(elements, offset);
    }

    @Override
    public Asn1Parser toPrimitive() {
        return new SequenceParser(false, this.elements);
    }

    // Sums the encoded lengths of the elements once and caches the result.
    public int computeContentLength() {
        // Example: two elements whose DER forms take 3 and 5 bytes give 8, which is stored so
        // later calls skip the loop.
        if (this.cachedLength < 0) {
            int total = 0;
            int length = this.elements.length;
            for (int index = 0; index < length; index++) {
                Encodable2 element = this.elements[index];
                total += element.toAsn1Object().toDer().encodedLength(true);
            }
            this.cachedLength = total;
        }
        return this.cachedLength;
    }

    @Override
    public void encodeTo(Asn1OutputStream output, boolean explicit) {
        output.writeIdentifier(48, explicit);
        ContentWriter direct = output.getDirectWriter();
        int length = this.elements.length;
        // A cached length or more than 16 elements takes this path, which writes the length first
        // and converts each element again while writing; it avoids holding all converted objects
        // in an array.
        if (this.cachedLength >= 0 || length > 16) {
            output.writeLength(computeContentLength());
            for (int index = 0; index < length; index++) {
                direct.writeObject(this.elements[index].toAsn1Object());
            }
            return;
        }
        // Small sequences convert each element once and reuse the result.
        Asn1Object[] objects = new Asn1Object[length];
        int totalLength = 0;
        for (int index = 0; index < length; index++) {
            Encodable2 element = this.elements[index];
            Asn1Object serialized = element.toAsn1Object().toDer();
            objects[index] = serialized;
            totalLength += serialized.encodedLength(true);
        }
        this.cachedLength = totalLength;
        output.writeLength(totalLength);
        for (int index = 0; index < length; index++) {
            direct.writeObject(objects[index]);
        }
    }

    @Override
    public int encodedLength(boolean explicit) {
        // Builds on the cached or freshly computed content length, letting
        // Asn1OutputStream.getEncodedLength add the header bytes according to explicit.
        return Asn1OutputStream.getEncodedLength(computeContentLength(), explicit);
    }

    @Override
    public Asn1Object toDer() {
        // The object is already in DER form, so it returns itself.
        return this;
    }

    @Override
    public ConstructedParser toParser() {
        return new ConstructedStreamParser(VectorUtils.fromArray(toArray()), false);
    }

    @Override
    public LengthEncoder getEncoder() {
        // The second argument, 1, is passed unchanged to LengthEncoder.
        return new LengthEncoder(this, 1);
    }

    @Override
    public Asn1Generator getSerializer() {
        return new SequenceEncoder(Asn1Converter.convert(encodeSequence()));
    }
}
