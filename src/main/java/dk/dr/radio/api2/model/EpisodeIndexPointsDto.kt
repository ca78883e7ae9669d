/*
 * Groups an episode's index points under an id, stored under the serialized keys episode and items
 * instead of spot and entries.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeIndexPointsDto(
    override val id: String,
    @SerialName("episode")
    override val spot: SpotDto.ReferenceDto,
    @SerialName("items")
    override val entries: List<EpisodeIndexPointDto>
) : IndexPointsDto()
