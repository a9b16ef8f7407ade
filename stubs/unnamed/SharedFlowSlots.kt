// Stand-ins for kotlinx-coroutines' shared-flow slot machinery (AbstractSharedFlow and its slots,
// FlowCollector, MutableStateFlow), under the names ObservableState uses.
package unnamed

import java.util.concurrent.atomic.AtomicReference

/** A flow collector: [e] emits one value. */
interface x8 {
    suspend fun e(value: Any?)
}

/** A state flow that can be set: [c] collects it, [e] sets its value. */
interface bq0 : x8 {
    suspend fun c(collector: x8): Nothing
}

/** Marks a flow whose collection checks for cancellation itself. */
interface lv

/** One collector's slot in a shared flow. */
abstract class k1 {
    /** Claims a free slot; false when it is taken. */
    abstract fun allocateLocked(): Boolean

    abstract fun freeLocked()
}

/** A state flow collector's slot: null when free, NONE while idle, PENDING or the waiting continuation. */
class StateFlowSlot : k1() {
    @JvmField
    val a = AtomicReference<Any?>(null)

    override fun allocateLocked(): Boolean {
        if (a.get() != null) return false
        a.set(CloseUtils.NONE)
        return true
    }

    override fun freeLocked() {
        a.set(null)
    }
}

/** The slots of a shared flow's collectors: [a] allocates one, [f] frees it, [c] holds them. */
abstract class j1 {
    protected var c: Array<k1?>? = null
        private set

    protected abstract fun b(): k1

    protected abstract fun d(): Array<k1?>

    protected fun a(): k1 = synchronized(this) {
        var slots = c ?: d().also { c = it }
        var index = 0
        // Skips the slots that are taken; stops at a free slot, an empty entry or the end.
        while (slots.getOrNull(index)?.allocateLocked() == false) index++
        if (index == slots.size) slots = slots.copyOf(slots.size * 2).also { c = it }
        slots[index] ?: b().also { it.allocateLocked(); slots[index] = it }
    }

    protected fun f(slot: k1) = synchronized(this) { slot.freeLocked() }
}
