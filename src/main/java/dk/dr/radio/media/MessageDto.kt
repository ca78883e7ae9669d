/*
 * Cast message body: a required event name and an optional payload that defaults to null.
 */
package dk.dr.radio.media

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDto(
    val eventName: CastMessageEvent,
    val payload: PayloadDto? = null
)
