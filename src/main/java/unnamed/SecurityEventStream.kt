package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import pro.bridavio.appguard.SecureApplication

/**
 * The read side of the application's security events: a hot flow of every finding, replaying the
 * latest ones to a new collector.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
interface SecurityEventStream<T> : SharedFlow<T>

/**
 * The write side: holds up to [capacity] events, of which the newest EVENT_REPLAY are replayed; the
 * oldest is dropped when a slow collector lets it fill up, so [push] never blocks.
 */
class EventBuffer<T>(capacity: Int) {
    internal val flow = MutableSharedFlow<T>(
        SecureApplication.EVENT_REPLAY,
        capacity - SecureApplication.EVENT_REPLAY,
        BufferOverflow.DROP_OLDEST,
    )

    fun push(event: T) {
        flow.tryEmit(event)
    }
}

/**
 * The read-only view of an [EventBuffer]; [kind] 3 is the events of a SecureApplication.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class EventChannel<T>(val kind: Int, buffer: EventBuffer<T>) :
    SecurityEventStream<T>, SharedFlow<T> by buffer.flow
