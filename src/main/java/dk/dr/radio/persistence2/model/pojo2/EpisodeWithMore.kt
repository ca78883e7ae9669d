/*
 * Collects an episode entity with the data shown alongside it: images, categories, channel,
 * umbrella and series entities, and progress and bookmark records.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.SeriesEntity

/**
 * Categories and categoriesInfo are separate lists, and nothing here links a category to its
 * cross-reference entry; every single-entity field except entity is nullable.
 */
data class EpisodeWithMore(
    val entity: EpisodeEntity,
    val imageEntities: List<ImageAssetEntity>,
    val categories: List<CategoryWithMore>,
    val categoriesInfo: List<MediaCategoryCrossRef>,
    val channelEntity: ChannelEntity?,
    val umbrellaEntity: SeriesEntity?,
    val seriesEntity: SeriesEntity?,
    val progressEntity: ProgressEntity?,
    val bookmarkEntity: BookmarkEntity?,
)
