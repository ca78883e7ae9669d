package dk.dr.radio.kotlin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

/**
 * Ticker class is used to send a fixed interval between given time-unit
 * You can start, stop or cancel ticker
 */
@ExperimentalCoroutinesApi
class Ticker private constructor (private val delay: Long) {
    var isStarted  = false
        private set


    /**
     * Starts as a plain Channel so getTicker() has something to return before start().
     */
    private var channel:ReceiveChannel<Unit> = Channel()
    companion object {
        /**
         * @param delay The delay between emits
         */
        fun withMillis(delay: Long): Ticker {
            return Ticker(delay)
        }
    }

    /**
     * Starts the ticker in the given scope, emitting a tick and then waiting
     * {@code delay} milliseconds, repeatedly
     */
    fun start(scope: CoroutineScope) {
        isStarted = true
        // Cancels the previous producer so a restart never runs two tick loops.
        channel.cancel()

        channel = scope.produce<Unit> {
            while(true) {
                // Here channel is the producer's own send channel, not the field. Sending comes
                // first, so the first tick is immediate. Each send waits for a receiver, so ticks
                // never pile up.
                channel.send(Unit)
                delay(delay)
            }
        }
    }

    /**
     * This function stops the ticker and pauses any function taken from {@code getTicker}
     * until {@code start} or {@code cancel} has been called again
     */
    fun stop() {
        isStarted = false
        channel.cancel()
        // Callers that use getTicker() after stop get this idle channel, which suspends until a
        // new start.
        channel = Channel()
    }

    /**
     * This function stops the ticker and cancels any function taken from {@code getTicker}
     */
    fun cancel() {
        isStarted = false
        // The cancelled channel is kept, so getTicker() returns it until start().
        channel.cancel()
    }

    /**
     * This returns a {@code ReceiveChannel} that receives a {@code Unit} on each tick
     */
    fun getTicker() = channel
}
