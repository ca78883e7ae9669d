/*
 * Classifies live events by label and by the current time, and converts live-event data in three
 * directions: from a LiveEventDto to a flat SpotLiveEventEntity row, from a LiveEventDto to a
 * LiveEventModel, and from a stored SpotLiveEventWithMore back to a LiveEventModel. The entity
 * keeps at most three images, each as an id plus an optional blur hash, and the private toModel
 * rebuilds them into ImageAssetModel entries. So a model read back from storage carries only those
 * images, even when the DTO had more.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.AssetTypeDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.asLong
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.pojo2.SpotLiveEventWithMore
import java.time.OffsetDateTime

val LiveEventModel.isBreaking: Boolean
    get() = label?.labelType == SpotLabelModel.TypeModel.BREAKING

val LiveEventModel.isMemorial: Boolean
    get() = label?.labelType == SpotLabelModel.TypeModel.MEMORIAL

/**
 * Read again on every access against the current clock, with strict comparisons, so the event
 * counts as not live at exactly startTime or endTime.
 */
val LiveEventModel.isLive
    get() = OffsetDateTime.now().let {
        it.isAfter(startTime) && it.isBefore(endTime)
    }

/**
 * Of the audio assets, the last HLS one supplies the stream URL; of the teasers, the first that is
 * both HLS and VIDEO is used. Each image field takes the first asset matching its ratio and
 * target, or null if none matches. Square and wide "Default" images keep their blur hashes, while
 * the "HeroBackground" image stores only its id.
 */
fun LiveEventDto.toLiveEventSpot(pageId: String?, listId: String) = SpotLiveEventEntity(
    id = createCombinedId(pageId, listId, id),
    combinedId = id,
    pageId = pageId,
    listId = listId,
    channelId = channelId,
    channelSlug = slug,
    title = title,
    description = description,
    punchline = punchline,
    startTime = startTime,
    endTime = endTime,
    lastUpdate = lastModifiedTime,
    visualIdentityGradientColors = visualIdentity?.gradient?.asLong(),
    visualIdentityColors = visualIdentity?.colors?.asLong(),
    order = order,
    hlsUrl = audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
    videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
    imageSquareId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.id,
    imageRecId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.id,
    imageHeroBGId = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "HeroBackground")?.id,
    imageSquareBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.blurHash,
    imageRecBlurHash = imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.blurHash,
    labelType = label?.type?.toEntity(),
    labelText = label?.text
)

fun LiveEventDto.toLiveEventModel(channels: List<ChannelModel>): LiveEventModel {
    // The `!!` throws if no channel has this channelId, so the caller's list must include the
    // event's channel.
    val channel = channels.firstOrNull { it.id == channelId }!!
    return LiveEventModel(
        id = id,
        channel = channel,
        parentChannel = channel.parent,
        title = title,
        slug = slug,
        description = description,
        punchLine = punchline,
        startTime = startTime,
        endTime = endTime,
        hlsUrl = audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
        videoTeaserUrl = teaserAssets?.firstOrNull { it.format == FormatDto.HLS && it.type == AssetTypeDto.VIDEO }?.url,
        visualIdentity = visualIdentity?.toVisualIdentityModel(),
        imageAssets = imageAssets.map { it.toImageAssetModel() },
        order = order,
        label = label?.toModel()
    )
}

/**
 * Unlike the DTO path, visualIdentity is never null here: it is built even when both stored color
 * fields are null. A label appears only when a labelType was stored, and its text may still be
 * null.
 */
fun SpotLiveEventWithMore.toLiveEventModel() = LiveEventModel(
    id = entity.id,
    channel = channelWithMore.toChannelModel(),
    parentChannel = channelWithMore.parent?.toChannelModel(),
    title = entity.title,
    slug = entity.channelSlug,
    description = entity.description,
    punchLine = entity.punchline,
    startTime = entity.startTime,
    endTime = entity.endTime,
    order = entity.order,
    hlsUrl = entity.hlsUrl,
    videoTeaserUrl = entity.videoTeaserUrl,
    visualIdentity = VisualIdentityModel(
        gradient = entity.visualIdentityGradientColors,
        colors = entity.visualIdentityColors,
    ),
    label = entity.labelType?.let { type ->
        SpotLabelModel(
            type.toModel(),
            entity.labelText
        )
    },
    imageAssets = entity.toModel()
)

/**
 * Adds images in this order: wide Default, square Default, then wide HeroBackground. Each is added
 * only if its id is non-null, so the list is empty when none were stored. The hero image gets a
 * null blur hash because the entity has no column for it.
 */
private fun SpotLiveEventEntity.toModel() = buildList<ImageAssetModel> {
    imageRecId?.let {
        add(
            ImageAssetModel(
                id = it,
                blurHash = imageRecBlurHash,
                ratio = ImageAssetModel.RatioModel.WIDE,
                target = "Default"
            )
        )
    }
    imageSquareId?.let {
        add(
            ImageAssetModel(
                id = it,
                blurHash = imageSquareBlurHash,
                ratio = ImageAssetModel.RatioModel.SQUARE,
                target = "Default"
            )
        )
    }
    imageHeroBGId?.let {
        add(
            ImageAssetModel(
                id = it,
                blurHash = null,
                ratio = ImageAssetModel.RatioModel.WIDE,
                target = "HeroBackground"
            )
        )
    }
}
