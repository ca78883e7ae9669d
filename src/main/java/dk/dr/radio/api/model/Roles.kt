/*
 * A role with nullable ids, where name and musicUrl default to empty.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Roles(
    val id: String?,
    val artistId: String?,
    val role: String,
    val name: String = "",
    val musicUrl: String = "",
)
