/*
 * Serializable cast media item holding an episode and an optional index point.
 */
package dk.dr.radio.media.cast.model

import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodeIndexPointDto
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeCastMediaItemDto(
    val episode: EpisodeDto,
    val indexPoint: EpisodeIndexPointDto?,
) : CastMediaItemDto()
