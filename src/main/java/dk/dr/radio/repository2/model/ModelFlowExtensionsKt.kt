/*
 * hasEndedFlow suspends until endTime, then emits isLive once. countdownFlow ticks every second
 * while before startTime, then waits any remaining time and ticks every 15 seconds.
 */
@file:JvmName("ModelFlowExtensionsKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.kotlin.tickerFlow
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

val LiveEventModel.hasEndedFlow: Flow<Boolean>
    get() = flow {
        val now = OffsetDateTime.now()
        if (now.isBefore(endTime)) {
            val durationMillis = Duration.between(now, endTime).toMillis()
            // If endTime has already passed, the value is emitted at once.
            delay(durationMillis)
        }
        emit(isLive)
    }

val LiveEventModel.countdownFlow: Flow<kotlin.time.Duration>
    get() = flow {
        val now = OffsetDateTime.now()
        if (now.isBefore(startTime)) {
            emitAll(
                tickerFlow(1.seconds) {
                    OffsetDateTime.now().isBefore(startTime)
                }
            )
            val durationMillis = Duration.between(OffsetDateTime.now(), startTime).toMillis()
            // The remaining time may be zero or negative, in which case delay returns immediately.
            delay(durationMillis)
        }
        emitAll(tickerFlow(15.seconds))
    }
