/*
 * Holds a user's profile fields, each of them optional; Moshi generates its JSON adapter.
 */
package dk.dr.radio.io.storage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val profilePictureUrl: String?,
    val userId: String?
)
