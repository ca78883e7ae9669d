package dk.dr.radio.media

import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

// Wait one minute per retry, at most 30 minutes, then retry
internal suspend fun retryDelay(retry: Long): Boolean {
    // Retry 0 waits nothing; retry 45 waits 30 minutes.
    delay(min(retry, 30L).toDuration(DurationUnit.MINUTES))

    return true
}
