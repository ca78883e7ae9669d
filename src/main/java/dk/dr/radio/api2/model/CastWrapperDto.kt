/*
 * Holds an optional channel and an optional episode, read from the JSON key "episode".
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CastWrapperDto(
    val channel: ChannelDto?,

    @Json(name = "episode")
    val castEpisode: CastEpisode?
)
