/*
 * Maps Duration to and from a JSON number of whole seconds, applied only where the SecondDuration
 * qualifier marks the value.
 */
package dk.dr.radio.api2.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.Duration

class SecondDurationAdapter {
    @FromJson
    @SecondDuration
    fun fromJson(durationSeconds: Long): Duration = Duration.ofSeconds(durationSeconds)

    @ToJson
    fun toJson(@SecondDuration duration: Duration): Long = duration.seconds
}
