/*
 * Maps channel data between layers: API DTOs become database entities, either plain rows or spot
 * rows tied to a page and list, or become UI models directly. Stored entities plus their joined
 * images, districts, parent and play record also become UI models. toChannelEntity and
 * toChannelSpot repeat the same field rules. Nested districts and parents built from entities are
 * converted only one level deep, since they get empty default arguments.
 */
package dk.dr.radio.repository2.model

import android.graphics.Color

import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.api2.model.asLong
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.kotlin.IntPair
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore

import java.time.OffsetDateTime

/**
 * lastModified is stamped with the current time on each call, so mapping one DTO twice gives
 * entities that differ there. A null order becomes Long.MAX_VALUE. hlsUrl is taken from the last
 * HLS asset, so with two HLS assets the second wins. showInSchedule is true when forceSchedule or
 * isFlowChannel is true, with null counting as false.
 */
fun ChannelDto.toChannelEntity(): ChannelEntity {
    return ChannelEntity(
        id = this.id,
        slug = this.slug,
        parentSlug = this.parentSlug,
        title = this.title,
        description = this.description,
        punchline = this.punchline,
        visualIdentityGradientColors = this.visualIdentity?.gradient?.asLong(),
        visualIdentityColors = this.colors?.asLong(),
        order = this.order ?: Long.MAX_VALUE,
        childCount = this.districts?.size ?: 0,
        districtName = this.districtName,
        hlsUrl = this.audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
        lastModified = OffsetDateTime.now(),
        isFlowChannel = this.isFlowChannel ?: false,
        showInSchedule = (this.forceSchedule == true) || (this.isFlowChannel == true)
    )
}


/**
 * combinedId is built from pageId, listId and the channel id. The other fields follow
 * toChannelEntity's rules, without lastModified. Image ids and blur hashes come from the first
 * asset with the given ratio and label: square Default, wide Default or wide HeroBackground. Any
 * missing match leaves null.
 */
fun ChannelDto.toChannelSpot(pageId : String?, listId: String): SpotChannelEntity {

    return SpotChannelEntity(
        combinedId = createCombinedId(pageId, listId, this.id),
        pageId = pageId,
        listId = listId,
        id = this.id,
        slug = this.slug,
        parentSlug = this.parentSlug,
        title = this.title,
        description = this.description,
        punchline = this.punchline,
        visualIdentityGradientColors = this.visualIdentity?.gradient?.asLong(),
        visualIdentityColors = this.colors?.asLong(),
        order = this.order ?: Long.MAX_VALUE,
        childCount = this.districts?.size ?: 0,
        districtName = this.districtName,
        hlsUrl = this.audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
        isFlowChannel = this.isFlowChannel ?: false,
        showInSchedule = (this.forceSchedule == true) || (this.isFlowChannel == true),
        imageSquareId = this.imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.id,
        imageRecId = this.imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.id,
        imageHeroBGId = this.imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "HeroBackground")?.id,
        imageSquareBlurHash = this.imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.SQUARE, "Default")?.blurHash,
        imageRecBlurHash = this.imageAssets.firstMatchingRatio(ImageAssetDto.RatioDto.WIDE, "Default")?.blurHash
    )
}


/**
 * Unpacks the joined query result into ChannelEntity.toChannelModel.
 */
fun ChannelWithMore.toChannelModel(): ChannelModel {
    return entity.toChannelModel(imageEntities, districts, parent, channelPlayed)
}

/**
 * Districts and parent are converted with the default arguments, so they carry no images,
 * districts, parent or play time of their own.
 */
fun ChannelEntity.toChannelModel(
    imageEntities: List<ImageAssetEntity> = emptyList(),
    districts: List<ChannelEntity> = emptyList(),
    parent: ChannelEntity? = null,
    played: ChannelPlayedEntity? = null
): ChannelModel {
    // primaryColor is null when no packed colors are stored.
    return ChannelModel(
        title = this.title,
        id = this.id,
        slug = this.slug,
        description = this.description,
        punchline = this.punchline,
        districts = districts.map { it.toChannelModel() },
        districtName = this.districtName,
        imageAssets = imageEntities.map { it.toImageAssetModel() },
        hlsUrl = this.hlsUrl,
        parent = parent?.toChannelModel(),
        isFlowChannel = this.isFlowChannel,
        order = this.order,
        lastPlayTime = played?.lastPlayed,
        visualIdentity = VisualIdentityModel(
            gradient = this.visualIdentityGradientColors,
            colors = this.visualIdentityColors,
        ),
        // The primary color is the first half of the packed color pair
        primaryColor =  this.visualIdentityColors?.let { Color.valueOf(IntPair(it).first) }
    )

}


fun ChannelEntity.toReferenceModel(): SpotModel.ChannelReferenceModel =
    SpotModel.ChannelReferenceModel(
        id = this.id,
        slug = this.slug,
        title = this.title
    )


/**
 * Reads only the API data, so parent and lastPlayTime are always null. order passes through
 * without the Long.MAX_VALUE default, and a null districts list becomes empty.
 */
fun ChannelDto.toChannelModel(): ChannelModel {
    return ChannelModel(
        title = this.title,
        id = this.id,
        slug = this.slug,
        description = this.description,
        punchline = this.punchline,
        imageAssets = this.imageAssets.map { it.toImageAssetModel() },
        visualIdentity = this.visualIdentity?.let { it.toVisualIdentityModel() },
        districts = this.districts?.map { it.toChannelModel() } ?: emptyList(),
        districtName = this.districtName,
        hlsUrl = this.audioAssets.lastOrNull { it.format == FormatDto.HLS }?.url,
        parent = null,
        lastPlayTime = null,
        isFlowChannel = this.isFlowChannel ?: false,
        order = this.order,
        primaryColor = this.colors?.primary?.let { Color.valueOf(it.toInt()) }
    )
}
