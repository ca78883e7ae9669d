/*
 * Holds one index point of an episode for kotlinx.serialization, with the type handled by a custom
 * serializer and both durations read from keys ending in Milliseconds.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.IndexPointTypeDtoSerializer
import java.time.Duration
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Offset is required but duration may be null; both need a contextual Duration serializer
 * registered in the serializers module.
 */
@Serializable
data class EpisodeIndexPointDto(
    override val title: String,
    override val description: String?,
    @Serializable(IndexPointTypeDtoSerializer::class)
    override val type: IndexPointDto.TypeDto,
    @SerialName("durationMilliseconds") @Contextual
    override val duration: Duration?,
    @SerialName("offsetMilliseconds") @Contextual
    override val offset: Duration,
) : IndexPointDto()
