package unnamed;

import kotlin.sequences.Sequence;

/**
 * Stand-in for Kotlin stdlib's sequence of a reader's lines.
 */
public interface LineSource extends Sequence<String> {
}
