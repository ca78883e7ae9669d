/*
 * Serializable cast item for a channel; channel is required, while episode and indexPoint are
 * nullable without defaults, so callers pass both.
 */
package dk.dr.radio.media.cast.model

import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.ChannelIndexPointDto
import dk.dr.radio.api2.model.EpisodeLiveDto
import kotlinx.serialization.Serializable

@Serializable
data class ChannelCastMediaItemDto(
    val channel: ChannelDto,
    val episode: EpisodeLiveDto?,
    val indexPoint: ChannelIndexPointDto?,
) : CastMediaItemDto()
