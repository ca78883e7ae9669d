/*
 * Completes a Guava future with the first value of a flow, or with null if the flow ends empty, so
 * future-based callers can wait on suspend code.
 */
package dk.dr.radio.media

import com.google.common.util.concurrent.SettableFuture

import dk.dr.radio.media.extension.sendSessionEvent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class FlowFutureBridge<T>(
    private val flow: Flow<T>,
    private val future: SettableFuture<T?>,
    private val service: AudioService,
) {
    suspend fun complete() {
        try {
            future.set(flow.firstOrNull())
        } catch (e: CancellationException) {
            // Cancellation cancels the future and is rethrown so the coroutine still stops.
            future.cancel(false)
            throw e
        } catch (e: Exception) {
            // Any other failure fails the future and, if a session exists, sends it a network
            // error event carrying the stack trace.
            future.setException(e)
            service.mediaSession?.sendSessionEvent(SessionEvent.PlayerErrorEvent.Network(e.stackTraceToString()))
        }
    }
}
