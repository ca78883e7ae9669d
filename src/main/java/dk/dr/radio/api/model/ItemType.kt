/*
 * Lists item kinds. The @Json names are the strings matched in JSON, while UNKNOWN has no @Json
 * name and is matched by its constant name.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("SpellCheckingInspection")
@JsonClass(generateAdapter = false)
enum class ItemType {
    @Json(name = "Episode") EPISODE,
    @Json(name = "Series") SERIES,
    @Json(name = "Category") CATEGORY,
    @Json(name = "LiveEvent") LIVE_EVENT,
    @Json(name = "Breaking") BREAKING,
    @Json(name = "Channel") CHANNEL,
    @Json(name = "Track") TRACK,
    @Json(name = "Chapter") CHAPTER,
    UNKNOWN
}
