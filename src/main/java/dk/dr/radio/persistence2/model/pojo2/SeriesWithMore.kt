/*
 * Bundles a series entity with its images, categories, channel, umbrella series, favorite state
 * and interaction info.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.SeriesEntity

/**
 * Only entity and the two lists are non-null; favoriteWithMore brings its own nested progress
 * record.
 */
data class SeriesWithMore(
    val entity: SeriesEntity,
    val imageEntities: List<ImageAssetEntity>,
    val categories: List<CategoryWithMore>,
    val channelEntity: ChannelEntity?,
    val umbrellaEntity: SeriesEntity?,
    val favoriteWithMore: FavoriteWithMore?,
    val interactionInfoEntity: InteractionInfoEntity?,
)
