/*
 * Holds a channel's index points as an IndexPointsDto, mapping the JSON key "channel" to spot and
 * "items" to entries.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChannelIndexPointsDto(
        override val id: String,
        @SerialName("channel") override val spot: SpotDto.ReferenceDto,
        @SerialName("items") override val entries: List<ChannelIndexPointDto>
) : IndexPointsDto()
