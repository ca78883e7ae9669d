/*
 * Serializable rectification model with status, text and an optional link; the nested status enum
 * is encoded by its own custom serializer.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.RectificationStatusDtoSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RectificationDto(
    val status: StatusDto,
    val text: String,
    val link: LinkDto?
) {
    @Serializable(with = RectificationStatusDtoSerializer::class)
    enum class StatusDto {
        BLOCKED, CORRECTED, OK
    }
}
