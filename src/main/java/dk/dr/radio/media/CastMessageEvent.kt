/*
 * Event names a Cast message can carry, matched by constant name.
 */
package dk.dr.radio.media

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CastMessageEvent {
    ACCESS_TOKEN
}
