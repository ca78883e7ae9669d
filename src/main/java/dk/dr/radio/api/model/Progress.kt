/*
 * Records playback progress for one episode, in milliseconds and as a percent, with its state and
 * timestamp.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Progress(
    val id: String,
    val progressInMilliseconds: Long,
    val progressInPercent: Float,
    val offset: String,
    val timestamp: String,
    val state: String,
    val episodeId: String,
    val seriesId: String
)
