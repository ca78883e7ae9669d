/*
 * Describes a live event as a serializable spot, mapping its serialized field names onto SpotDto's
 * shared properties and adding channel, type, audio and timing data.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.TypeDtoSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input keys eventTitle and parentChannelSlug fill title and parentSlug, teaserAssets and
 * audioAssets may be absent, and the three OffsetDateTime fields need a contextual serializer
 * registered in the serializers module.
 */
@Serializable
@SerialName("LiveEvent")
data class LiveEventDto(
    override val id: String,
    override val slug: String,
    @SerialName("eventTitle")
    override val title: String,
    override val punchline: String?,
    override val description: String?,
    override val imageAssets: List<ImageAssetDto>,
    override val teaserAssets: List<TeaserAssetDto>? = null,
    override val label: LabelDto?,
    override val visualIdentity: VisualIdentityDto?,
    val channelId: String,
    @SerialName("parentChannelSlug")
    val parentSlug: String?,
    @Serializable(with = TypeDtoSerializer::class)
    val type: TypeDto,
    val productionNumber: String?,
    val audioAssets: List<AudioAssetDto> = emptyList(),
    @Contextual
    val startTime: OffsetDateTime,
    @Contextual
    val endTime: OffsetDateTime,
    @Contextual
    val lastModifiedTime: OffsetDateTime?,
    val order: Long
) : SpotDto()
