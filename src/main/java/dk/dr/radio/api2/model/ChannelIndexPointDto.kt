/*
 * Holds one channel index point as a serializable IndexPointDto subtype, decoded from JSON with a
 * custom serializer for its type.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.IndexPointTypeDtoSerializer
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * duration and playedTime need contextual serializers registered in the Json module, and duration
 * is read from the "durationMilliseconds" key.
 */
@Serializable
data class ChannelIndexPointDto(
        override val title: String,
        override val description: String?,
        @Serializable(with = IndexPointTypeDtoSerializer::class) override val type: IndexPointDto.TypeDto,
        @SerialName("durationMilliseconds") @Contextual override val duration: Duration,
        @Contextual override val playedTime: OffsetDateTime
) : IndexPointDto()
