package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Stand-in for Kotlin stdlib's drop(n) sequence: the lines of {@link #sequence} after the first
 * {@link #count}.
 */
public final class LinesWithSkip implements Sequence<String> {
    public final Sequence<String> sequence;
    public final int count;

    public LinesWithSkip(Sequence<String> sequence, int count) {
        this.sequence = sequence;
        this.count = count;
    }

    @Override
    public Iterator<String> iterator() {
        return SequencesKt.drop(sequence, count).iterator();
    }
}
