/*
 * Holds one live episode as decoded by kotlinx.serialization, filling the fields shared through
 * SpotDto and adding broadcast times, audio assets, neighbouring episode ids and on-demand
 * availability. The duration is read from the "durationMilliseconds" key.
 */
package dk.dr.radio.api2.model

import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeLiveDto(
    override val id: String?,
    override val slug: String = "",
    override val title: String,
    override val description: String?,
    override val punchline: String?,
    override val imageAssets: List<ImageAssetDto> = emptyList(),
    override val label: SpotDto.LabelDto?,
    override val visualIdentity: VisualIdentityDto?,
    override val teaserAssets: List<TeaserAssetDto>?,
    val learnId: String?,
    val productionNumber: String?,
    val audioAssets: List<AudioAssetDto> = emptyList(),
    @SerialName("durationMilliseconds")
    @Contextual val duration: Duration,
    @Contextual val startTime: OffsetDateTime,
    @Contextual val endTime: OffsetDateTime?,
    val presentationUrl: String?,
    val series: SpotDto.ReferenceDto?,
    val umbrella: SpotDto.ReferenceDto?,
    val channel: SpotDto.ReferenceDto?,
    val previousId: String?,
    val nextId: String?,
    val order: Long?,
    val isAvailableOnDemand: Boolean,
    val rectification: RectificationDto?,
) : SpotDto()
