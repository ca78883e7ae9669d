package dk.dr.radio.api2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "Channel" is the type tag matched when decoding polymorphic SpotDto JSON; logos
 * arrive under "channelLogos", and missing logos or audio decode as empty lists.
 */
@SerialName("Channel") @Serializable
data class ChannelDto(
    override val title: String,
    override val id: String,
    override val slug: String,
    override val description: String?,
    override val punchline: String?,
    @SerialName("channelLogos") override val imageAssets: List<ImageAssetDto> = emptyList(),
    override val visualIdentity: VisualIdentityDto?,
    override val label: SpotDto.LabelDto?,
    override val teaserAssets: List<TeaserAssetDto>?,
    val colors: ChannelColorsDto?,
    val districtName: String?,
    val isDistrict: Boolean,
    val audioAssets: List<AudioAssetDto> = emptyList(),
    val isFlowChannel: Boolean?,
    val forceSchedule: Boolean?,
    val districts: List<ChannelDto>?,
    @SerialName("parentChannelSlug")
    val parentSlug: String?,
    val order: Long?,
): SpotDto()
