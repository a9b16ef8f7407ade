// Stand-ins for kotlinx-coroutines' shared-flow slot machinery (AbstractSharedFlow and its slots,
// MutableStateFlow, CancellableFlow), which kotlinx keeps internal; collectors are kotlinx's own
// FlowCollector.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/** A state flow that can be set: [collect] collects it, [emit] sets its value. */
interface MutableStateFlow : FlowCollector<Any?> {
    suspend fun collect(collector: FlowCollector<Any?>): Nothing
}

/** Marks a flow whose collection checks for cancellation itself. */
interface CancellableFlow

/** One collector's slot in a shared flow. */
abstract class AbstractSharedFlowSlot {
    /** Claims a free slot; false when it is taken. */
    abstract fun allocateLocked(): Boolean

    abstract fun freeLocked()
}

/** A state flow collector's slot: null when free, NONE while idle, PENDING or the waiting continuation. */
class StateFlowSlot : AbstractSharedFlowSlot() {
    @JvmField
    val state = AtomicReference<Any?>(null)

    override fun allocateLocked(): Boolean {
        if (state.get() != null) return false
        state.set(FlowSymbols.NONE)
        return true
    }

    override fun freeLocked() {
        state.set(null)
    }
}

/** The slots of a shared flow's collectors: [allocateSlot] allocates one, [freeSlot] frees it, [slots] holds them. */
abstract class AbstractSharedFlow {
    protected var slots: Array<AbstractSharedFlowSlot?>? = null
        private set

    protected abstract fun createSlot(): AbstractSharedFlowSlot

    protected abstract fun createSlotArray(): Array<AbstractSharedFlowSlot?>

    protected fun allocateSlot(): AbstractSharedFlowSlot = synchronized(this) {
        var slots = this.slots ?: createSlotArray().also { this.slots = it }
        var index = 0
        // Skips the slots that are taken; stops at a free slot, an empty entry or the end.
        while (slots.getOrNull(index)?.allocateLocked() == false) index++
        if (index == slots.size) slots = slots.copyOf(slots.size * 2).also { this.slots = it }
        slots[index] ?: createSlot().also { it.allocateLocked(); slots[index] = it }
    }

    protected fun freeSlot(slot: AbstractSharedFlowSlot) = synchronized(this) { slot.freeLocked() }
}

/** kotlinx's state symbols: NULL stands for a stored null, NONE and PENDING for a slot's states. */
object FlowSymbols {
    @JvmField
    val NULL = Any()

    @JvmField
    val NONE = Any()

    @JvmField
    val PENDING = Any()
}
