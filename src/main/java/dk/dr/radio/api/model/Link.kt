package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

/**
 * A link with the text it is shown with.
 */
@JsonClass(generateAdapter = true)
data class Link(
    val url: String,
    val title: String,
)
