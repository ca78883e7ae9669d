/*
 * Models one episode as an immutable serializable record that extends SpotDto, overriding its
 * shared fields and adding playback, schedule and navigation data such as the previous and next
 * episode ids.
 */
package dk.dr.radio.api2.model

import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key durationMilliseconds fills duration. Duration and both times use contextual
 * serializers, so the Json instance needs them registered in its serializers module. Missing audio
 * or video asset lists decode as empty lists.
 */
@Serializable
@SerialName("Episode")
data class EpisodeDto (
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String?,
    override val punchline: String?,
    override val imageAssets: List<ImageAssetDto>,
    override val teaserAssets: List<TeaserAssetDto>?,
    override val label: LabelDto?,
    override val visualIdentity: VisualIdentityDto?,

    val learnId: String?,
    val productionNumber: String?,
    val categories: List<String>,
    val audioAssets: List<AudioAssetDto> = listOf(),
    val videoAssets: List<AudioAssetDto> = listOf(),

    @SerialName("durationMilliseconds")
    @kotlinx.serialization.Contextual
    val duration: Duration,

    @kotlinx.serialization.Contextual
    val startTime: OffsetDateTime?,

    @kotlinx.serialization.Contextual
    val endTime: OffsetDateTime?,

    val presentationUrl: String?,

    val series: ReferenceDto?,
    val umbrella: ReferenceDto?,
    val channel: ReferenceDto?,

    val previousId: String?,
    val nextId: String?,

    val order: Long?,
    val isAvailableOnDemand: Boolean,
    val rectification: RectificationDto?,
    val hasVideo: Boolean?,
) : SpotDto()
