/*
 * Data class holding a required start and end plus two optional flags.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveSeekableRange (
    val start: Double,
    val end:Double,
    val isMovingWindow: Boolean?,
    val isLiveDone:Boolean?
)
