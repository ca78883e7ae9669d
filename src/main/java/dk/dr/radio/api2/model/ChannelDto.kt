/*
 * Serializable channel model, a SpotDto subtype, with two helpers: asSequence flattens a channel
 * and its districts into one sequence, and asLong reduces its colour pair to a single Long.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.kotlin.intTo
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import kotlin.sequences.sequenceOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Yields this channel first, then each district in list order, one level deep only; a null or
 * empty districts list gives just this channel.
 */
fun ChannelDto.asSequence(): Sequence<ChannelDto> =
	districts?.let { sequence {
		yield(this@asSequence)
		yieldAll(districts) }
	} ?: sequenceOf(this)

// Packs primary and secondary colour into one Long; null when there is no primary colour
fun ChannelColorsDto.asLong(): Long? =
	primary?.let {
		(primary intTo (secondary ?: 0)).value
}

/**
 * "Channel" is this subtype's name when serialized polymorphically as SpotDto; logos arrive under
 * channelLogos, and audioAssets defaults to empty when absent.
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
