package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Holds one value and wakes its collectors on each change. Null is stored as CloseUtils.NULL so
 * that a real null can be told apart from the unset oldState.
 */
@Suppress("UNCHECKED_CAST")
class ObservableState(initialState: Any?) :
	j1(),
	bq0,
	lv {

	// Odd while an update is notifying the slots
	@JvmField
	var sequence: Int = 0

	@Volatile
	private var `_state$volatile`: Any? = initialState

	val value: Any?
		get() {
			val state = stateUpdater.get(this)
			return if (state === CloseUtils.NULL) null else state
		}

	override fun b(): k1 = StateFlowSlot()

	override suspend fun c(collector: x8): Nothing {
		val slot = a() as StateFlowSlot
		try {
			val collectorJob = coroutineContext[Job]
			var oldState: Any? = null
			while (true) {
				val newState = stateUpdater.get(this)
				collectorJob?.ensureActive()
				// Because oldState starts as null, the first pass always emits. After that, equal
				// states are skipped.
				if (oldState == null || oldState != newState) {
					collector.e(if (newState === CloseUtils.NULL) null else newState)
					oldState = newState
				}
				// Suspend until the next update unless one is already pending for this slot
				if (slot.a.getAndSet(CloseUtils.NONE)!! !== CloseUtils.PENDING) {
					suspendCancellableCoroutine<Unit> { cont ->
						if (!slot.a.compareAndSet(CloseUtils.NONE, cont)) {
							cont.resume(Unit)
						}
					}
				}
			}
		} finally {
			f(slot)
		}
	}

	override fun d(): Array<k1?> = arrayOfNulls<StateFlowSlot>(2) as Array<k1?>

	override suspend fun e(value: Any?) {
		implSetValue(value)
	}

	fun implSetValue(value: Any?) {
		val newState = value ?: CloseUtils.NULL
		var curSequence: Int
		var curSlots: Array<k1?>?
		synchronized(this) {
			// Setting an equal value changes nothing and notifies no one.
			if (stateUpdater.get(this) == newState) return
			stateUpdater.set(this, newState)
			curSequence = sequence
			if (curSequence and 1 != 0) {
				// another caller is notifying the slots and will pick up the new state
				curSequence += 2
				sequence = curSequence
				return
			}
			curSequence++
			sequence = curSequence
			curSlots = c
		}
		while (true) {
			val slots = curSlots as Array<StateFlowSlot?>?
			if (slots != null) {
				for (slot in slots) {
					if (slot == null) continue
					val state = slot.a
					while (true) {
						// Null means no waiter and PENDING means already flagged. NONE becomes
						// PENDING. A stored continuation is swapped for NONE and resumed.
						val current = state.get() ?: break
						if (current === CloseUtils.PENDING) break
						if (current === CloseUtils.NONE) {
							if (state.compareAndSet(current, CloseUtils.PENDING)) break
							continue
						}
						if (state.compareAndSet(current, CloseUtils.NONE)) {
							(current as CancellableContinuation<Unit>).resume(Unit)
							break
						}
					}
				}
			}
			synchronized(this) {
				val latestSequence = sequence
				// If nothing changed during the pass, an even sequence ends notifying. Otherwise
				// rerun with the latest slots.
				if (latestSequence == curSequence) {
					sequence = curSequence + 1
					return
				}
				curSlots = c
				curSequence = latestSequence
			}
		}
	}

	companion object {
		@JvmField
		val stateUpdater: AtomicReferenceFieldUpdater<ObservableState, Any> = AtomicReferenceFieldUpdater.newUpdater(
			ObservableState::class.java,
			Any::class.java,
			"_state\$volatile"
		)
	}
}
