/*
 * Serializable optional session values; each field defaults to null, and profileId serializes
 * under the key profileID.
 */
package dk.dr.radio.media.cast.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CastCustomData(
    @SerialName("profileID") val profileId: String? = null,
    val isBingeEnabled: Boolean? = null,
    val token: String? = null,
    val consents: List<String>? = null,
    val anonymousId: String? = null,
)
