/*
 * Serializable profile identifier: an id and token, tagged as belonging to either a session or a
 * user.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.ProfileIdTypeDtoSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProfileIdDto(
    val id: String,
    val token: String,
    @Serializable(with = ProfileIdTypeDtoSerializer::class)
    val type: TypeDto,
) {
    /**
     * The enum and the type field both use ProfileIdTypeDtoSerializer, so its encoding is
     * controlled in one place.
     */
    @Serializable(with = ProfileIdTypeDtoSerializer::class)
    enum class TypeDto {
        SESSION,
        USER,
    }
}
