/*
 * Keeps one current value and wakes suspended collectors when it changes, as a conflated state
 * flow does. Writers store the value under the object's lock, then walk the slot array outside the
 * lock, marking idle slots PENDING or resuming parked collectors. Each collector loops: it reads
 * the value, emits it if it differs from the last one it saw, then parks on its own slot until
 * woken. Because of this, quick successive updates may collapse into one emission.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Holds one value and wakes its collectors on each change. Null is stored as FlowSymbols.NULL so
 * that a real null can be told apart from the unset oldState.
 */
@Suppress("UNCHECKED_CAST")
class ObservableState(initialState: Any?) :
	AbstractSharedFlow(),
	MutableStateFlow,
	CancellableFlow {

	// Odd while an update is notifying the slots
	@JvmField
	var sequence: Int = 0

	@Volatile
	private var _state: Any? = initialState

	val value: Any?
		get() {
			val state = stateUpdater.get(this)
			return if (state === FlowSymbols.NULL) null else state
		}

	override fun createSlot(): AbstractSharedFlowSlot = StateFlowSlot()

	override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
		val slot = allocateSlot() as StateFlowSlot
		try {
			val collectorJob = coroutineContext[Job]
			var oldState: Any? = null
			while (true) {
				val newState = stateUpdater.get(this)
				collectorJob?.ensureActive()
				// oldState starts null, so the first pass always emits. Later values are compared
				// with equals, so an equal replacement is not emitted again.
				if (oldState == null || oldState != newState) {
					collector.emit(if (newState === FlowSymbols.NULL) null else newState)
					oldState = newState
				}
				// Suspend until the next update unless one is already pending for this slot
				if (slot.state.getAndSet(FlowSymbols.NONE)!! !== FlowSymbols.PENDING) {
					suspendCancellableCoroutine<Unit> { cont ->
						if (!slot.state.compareAndSet(FlowSymbols.NONE, cont)) {
							cont.resume(Unit)
						}
					}
				}
			}
		} finally {
			freeSlot(slot)
		}
	}

	override fun createSlotArray(): Array<AbstractSharedFlowSlot?> = arrayOfNulls<StateFlowSlot>(2) as Array<AbstractSharedFlowSlot?>

	override suspend fun emit(value: Any?) {
		implSetValue(value)
	}

	fun implSetValue(value: Any?) {
		val newState = value ?: FlowSymbols.NULL
		var curSequence: Int
		var curSlots: Array<AbstractSharedFlowSlot?>?
		synchronized(this) {
			// Setting a value equal to the current one does nothing and wakes no one.
			if (stateUpdater.get(this) == newState) return
			stateUpdater.set(this, newState)
			curSequence = sequence
			if (curSequence and 1 != 0) {
				// another caller is notifying the slots and will pick up the new state
				curSequence += 2
				sequence = curSequence
				return
			}
			// An odd sequence marks this caller as the notifier. A second writer that arrives
			// meanwhile only adds 2, so the sequence stays odd.
			curSequence++
			sequence = curSequence
			curSlots = this.slots
		}
		while (true) {
			val slots = curSlots as Array<StateFlowSlot?>?
			if (slots != null) {
				for (slot in slots) {
					if (slot == null) continue
					val state = slot.state
					while (true) {
						// A null slot state means the slot is free, and PENDING means a wake-up is
						// already queued, so both are skipped.
						val current = state.get() ?: break
						if (current === FlowSymbols.PENDING) break
						if (current === FlowSymbols.NONE) {
							if (state.compareAndSet(current, FlowSymbols.PENDING)) break
							continue
						}
						if (state.compareAndSet(current, FlowSymbols.NONE)) {
							(current as CancellableContinuation<Unit>).resume(Unit)
							break
						}
					}
				}
			}
			// If no writer arrived during the pass, the sequence is unchanged and is made even.
			// For example, 1 stays 1 and becomes 2, but if another writer bumped 1 to 3, another
			// pass runs over fresh slots and ends by setting 4.
			synchronized(this) {
				val latestSequence = sequence
				if (latestSequence == curSequence) {
					sequence = curSequence + 1
					return
				}
				curSlots = this.slots
				curSequence = latestSequence
			}
		}
	}

	companion object {
		@JvmField
		val stateUpdater: AtomicReferenceFieldUpdater<ObservableState, Any> = AtomicReferenceFieldUpdater.newUpdater(
			ObservableState::class.java,
			Any::class.java,
			"_state"
		)
	}
}
