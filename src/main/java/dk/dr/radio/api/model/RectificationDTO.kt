/*
 * A rectification with a status, text and an optional link.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RectificationDTO(

    val status: RectificationStatus,

    val text: String,

    val link: Link?,

)
