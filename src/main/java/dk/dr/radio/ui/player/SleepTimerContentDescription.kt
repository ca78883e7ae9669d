/*
 * Turns the sleep timer's remaining milliseconds into an accessibility text resource. It picks a
 * seconds-only plural under one minute and a minutes-and-seconds plural otherwise.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * @return a [TextResource] describing the remaining sleep timer duration,
 * or that the sleep timer is disabled.
 */
internal class SleepTimerContentDescription {
    suspend operator fun invoke(value: Long?): TextResource {
        // Null and zero both count as no timer running.
        return if (value == null || value == 0L) {
            string(R.string.accessibility_player_sleep_timer_disabled)
        } else {
            // Example: 95000 ms goes to the else branch with 1 minute and 95 % 60 = 35 seconds.
            // The minute count selects the plural form.
            value
                .toDuration(DurationUnit.MILLISECONDS).let { duration ->
                    when {
                        // Example: 45000 ms gives 45 seconds. Exactly 60000 ms is not below one
                        // minute, so it uses the minutes form.
                        duration < 1.toDuration(DurationUnit.MINUTES) -> plurals(
                            R.plurals.accessibility_player_sleep_timer_length_remaining_seconds,
                            duration.inWholeSeconds.toInt(),
                            duration.inWholeSeconds.toInt(),
                        )
                        else -> plurals(
                            R.plurals.accessibility_player_sleep_timer_length_remaining_minutes_seconds,
                            duration.inWholeMinutes.toInt(),
                            duration.inWholeMinutes.toInt(),
                            duration.inWholeSeconds.toInt() % 60,
                        )
                    }
                }
        }
    }
}
