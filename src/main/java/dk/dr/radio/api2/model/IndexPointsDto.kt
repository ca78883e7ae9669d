package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

/**
 * Base class for collections of index points.
 *
 * The subclasses are [ChannelIndexPointsDto] and [EpisodeIndexPointsDto].
 *
 * @property entries The list of [IndexPointDto] entries.
 * @property id The ID of the collection.
 * @property spot The [SpotDto.ReferenceDto] associated with the collection.
 */
@Serializable
sealed class IndexPointsDto {
    /**
     * Elements are typed as the sealed base, so one list can mix any IndexPointDto subclasses.
     */
    abstract val entries: List<IndexPointDto>

    abstract val id: String

    abstract val spot: SpotDto.ReferenceDto
}
