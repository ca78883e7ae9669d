/*
 * Serializable schedule whose items reuse the EpisodeLiveDto type from the api2 package.
 */
package dk.dr.radio.api.model

import dk.dr.radio.api2.model.EpisodeLiveDto
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every field present.
 */
@Serializable
data class ScheduleDto(
    val id: String,
    val title: String,
    val type: String,
    val scheduleDate: String,
    val channel: Channel,
    val items: List<EpisodeLiveDto>
)
