package flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One-off events from a view model to its screen: each event is received by one collector.
 */
class EventChannel<T>(capacity: Int) {

    private val channel = Channel<T>(capacity)

    suspend fun send(data: T) = channel.send(data)

    /** Sends without suspending; false when the buffer is full. */
    fun offer(data: T): Boolean = channel.trySend(data).isSuccess

    fun asFlow(): Flow<T> = channel.receiveAsFlow()
}
