/*
 * Serializable tree node whose items hold child nodes of the same shape or null, with type decoded
 * through TypeDtoSerializer.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.TypeDtoSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SeriesTreeDto(
        val id: String,
        @Serializable(with = TypeDtoSerializer::class)
        val type: SpotDto.TypeDto,
        val slug: String,
        val title: String,
        val items: List<SeriesTreeDto>?
)
