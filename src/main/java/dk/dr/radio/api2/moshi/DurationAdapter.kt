/*
 * Maps Duration to and from a JSON number of milliseconds for Moshi; toMillis drops any
 * sub-millisecond remainder.
 */
package dk.dr.radio.api2.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.Duration

class DurationAdapter {
    @FromJson
    fun fromJson(durationMillis: Long): Duration = Duration.ofMillis(durationMillis)

    @ToJson
    fun toJson(duration: Duration) = duration.toMillis()
}
