// Stand-ins for Kotlin stdlib's sequence classes; they hand on to kotlin-stdlib's sequences.
package unnamed

/** A list viewed as a sequence; [kind] 0 is the only one callers create. */
class ListSequence<T>(private val kind: Int, list: List<T>) : Sequence<T> by list.asSequence()

/** The items of [source] for which [predicate] gives [sendWhen]. */
class FilteringSequence<T>(source: Sequence<T>, sendWhen: Boolean, predicate: (T) -> Any?) :
    Sequence<T> by source.filter({ predicate(it) == sendWhen })

class TransformingSequence<T, R>(source: Sequence<T>, transformer: (T) -> R) : Sequence<R> by source.map(transformer)

object Sequences {
    @JvmStatic
    fun <T> toList(sequence: Sequence<T>): List<T> = sequence.toList()
}
