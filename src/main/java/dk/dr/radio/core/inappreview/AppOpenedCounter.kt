/*
 * Keeps a rolling window of up to ten app-open times plus the last ask time, and reports whether
 * those ten opens fell within 30 days.
 */
package dk.dr.radio.core.inappreview

import dk.dr.radio.api2.serializer.AppOpenedCounterCustomSerializer
import kotlinx.serialization.Serializable
import java.time.Duration
import java.time.Instant
import java.util.Queue

@Serializable(AppOpenedCounterCustomSerializer::class)
class AppOpenedCounter(
    val queue: Queue<Instant>,
    private val lastAsked: Instant = Instant.EPOCH,
) {

    /**
     * Computed once at construction, not on each read.
     */
    val is180DaysSinceLastAsk: Boolean = Duration.between(lastAsked, Instant.now()) > Duration.ofDays(180)

    val has10In30Days: Boolean
        get() = queue.size == 10 && Duration.between(queue.first(), queue.last())
            .toDays() <= 30

    fun reset() {
        queue.clear()
    }

    fun incrementAndEvaluate(): Boolean {
        // Dropping the oldest first keeps the size at most ten.
        if (queue.size == 10) queue.poll()

        queue.offer(Instant.now())
        return has10In30Days
    }
}
