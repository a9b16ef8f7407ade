package unnamed;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

/**
 * Stand-in for Kotlin stdlib's drop(n) sequence: the lines of {@link #sequence} after the first
 * {@link #count}.
 */
public final class LinesWithSkip implements LineSource {
    public final LineSource sequence;
    public final int count;

    public LinesWithSkip(LineSource sequence, int count) {
        this.sequence = sequence;
        this.count = count;
    }

    @Override
    public Iterator<String> iterator() {
        return SequencesKt.drop(sequence, count).iterator();
    }
}
