/*
 * Converts spots between three layers: API DTOs, persistence entities and SpotModel. Most enum
 * conversions map by constant name. prepareSpotEntities breaks a single SpotDto into typed rows
 * and appends them to collections the caller owns, so a whole page can be gathered before it is
 * saved. toSpotModel goes the other way, choosing a concrete model from the spot id prefix.
 * getRecentOnClickTracking builds a deferred tracking callback for recent-playing items.
 */
@file:JvmName("SpotModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.ChannelDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.LiveEventDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.DRTracker.Feature.SpotTrackingType
import dk.dr.radio.core.tracking.DRTracker.Feature.Tab
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription
import dk.dr.radio.persistence2.model.SeriesReferenceEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore

/**
 * The concrete model is chosen by URN prefix, checked in order. For example,
 * "urn:dr:radio:series:…" uses spotSeriesWithMore. The result is null when the id is null, when no
 * prefix matches, or when the matching relation was not loaded.
 */
fun SpotWithMore.toSpotModel(): SpotModel? = if (entity.id?.startsWith("urn:dr:radio:episode") == true) {
    spotEpisodeWithMore?.toEpisodeModel()
} else if (entity.id?.startsWith("urn:dr:radio:series") == true) {
    spotSeriesWithMore?.toSeriesModel()
} else if (entity.id?.startsWith("urn:dr:radio:channel") == true) {
    spotChannelWithMore?.channelWithMore?.toChannelModel()
} else if (entity.id?.startsWith("urn:dr:radio:category") == true) {
    spotCategoryWithMore?.categoriesWithMore?.toCategoryModel()
} else if (entity.id?.startsWith("urn:dr:radio:liveevent") == true) {
    spotLiveEventWithMore?.toLiveEventModel()
} else null

/**
 * The series reference stores the umbrella id as its parent. The umbrella's own reference is
 * created with a null parent.
 */
internal fun EpisodeDto.toReferenceSeriesEntity(): SeriesReferenceEntity? =
    series?.toSeriesReferenceEntity(umbrella?.id)

internal fun EpisodeDto.toReferenceUmbrellaEntity(): SeriesReferenceEntity? = umbrella?.toSeriesReferenceEntity(null)

internal fun SeriesDto.toReferenceUmbrellaEntity(): SeriesReferenceEntity? = umbrella?.toSeriesReferenceEntity(null)

fun SpotDto.ReferenceDto.toSeriesReferenceModel() = SpotModel.SeriesReferenceModel(
    id = id,
    slug = slug,
    title = title,
    isAvailableOnDemand = isAvailableOnDemand
)

fun SeriesWithMore.toSeriesReferenceModel() = SpotModel.SeriesReferenceModel(
    id = entity.id,
    slug = entity.slug,
    title = entity.title,
    isAvailableOnDemand = entity.isAvailableOnDemand
)

fun SpotDto.ReferenceDto.toChannelReferenceModel() = SpotModel.ChannelReferenceModel(
    id = id,
    slug = slug,
    title = title,
)

/**
 * valueOf(name) throws IllegalArgumentException when a constant exists on one side but not on the
 * other. The same applies to the other name-based mappings below.
 */
fun SpotDto.DisplayTypeDto.toEntity() = SpotEntity.DisplayTypeEntity.valueOf(name)
fun SpotEntity.DisplayTypeEntity.toModel() = SpotModel.DisplayTypeModel.valueOf(name)

/**
 * Only three values are mapped explicitly. CONTENT and any other value become CONTENT.
 */
fun SpotDto.ListTypeDto.toEntity() = when (this) {
    SpotDto.ListTypeDto.RECENT_PLAYING -> SpotEntity.ListTypeEntity.RECENT_PLAYING
    SpotDto.ListTypeDto.SHORTCUTS -> SpotEntity.ListTypeEntity.SHORTCUTS
    SpotDto.ListTypeDto.PREVIOUS_SEARCHES -> SpotEntity.ListTypeEntity.PREVIOUS_SEARCHES
    else -> SpotEntity.ListTypeEntity.CONTENT
}

fun SpotEntity.ListTypeEntity.toModel() = SpotModel.ListTypeModel.valueOf(name)
fun SpotDto.TypeDto.toModel() = SpotModel.TypeModel.valueOf(name)
fun SpotDto.OrderTypeDto.toModel() = SpotModel.OrderTypeModel.valueOf(name)
fun SpotDto.OrderTypeDto.toEntity() = SpotEntity.OrderTypeEntity.valueOf(name)
fun SpotEntity.OrderTypeEntity.toModel() = SpotModel.OrderTypeModel.valueOf(name)

/**
 * Rows are appended to the passed-in collections rather than returned. Callers share those
 * collections across calls so that duplicates can be detected.
 */
fun SpotDto.prepareSpotEntities(
    pageId: String?,
    listId: String,
    listSlug: String,
    spotEntities: MutableCollection<SpotEntity>,
    spotSeriesEntities: MutableList<SpotSeriesEntity>,
    interactionInfoEntity: MutableList<InteractionInfoEntityDescription>,
    spotEpisodeEntities: MutableList<SpotEpisodeEntity>,
    spotChannelEntities: MutableList<SpotChannelEntity>,
    spotLiveEventEntities: MutableList<SpotLiveEventEntity>,
    spotCategoryEntities: MutableList<SpotCategoryEntity>,
    refSeriesEntities: MutableList<SeriesReferenceEntity>,
    categories: List<CategoryEntity>
) {
    // The key combines page, list and spot id, so the same spot in two lists gives two rows. A
    // null id throws here.
    val combinedId = createCombinedId(pageId, listId, id!!)
    // Skip spots that were already added
    if (spotEntities.isNotEmpty()) {
        // This is a linear scan over everything collected so far. A duplicate returns early,
        // before any typed, reference or interaction rows are added, so those are not repeated
        // either.
        if (!spotEntities.any { it.combinedId == combinedId }) {
            spotEntities.add(
                SpotEntity(
                    combinedId = combinedId,
                    pageId = pageId,
                    listId = listId,
                    listSlug = listSlug,
                    id = id!!
                )
            )
        } else return
    } else {
        spotEntities.add(
            SpotEntity(
                combinedId = combinedId,
                pageId = pageId,
                listId = listId,
                listSlug = listSlug,
                id = id!!
            )
        )
    }
    // Spot rows are only added after the base SpotEntity is in place.
    when (this) {
        is SeriesDto -> {
            // A series adds its umbrella reference, if any, before its own spot row.
            this.toReferenceUmbrellaEntity()?.let { refSeriesEntities.add(it) }
            spotSeriesEntities.add(this.toSeriesSpot(pageId, listId, categories))
            if (this.interactionInfo != null) {
                interactionInfoEntity.add(this.interactionInfo.toEntityDescription(this.id))
            }
        }

        is CategoryDto -> spotCategoryEntities.add(this.toCategorySpot(pageId, listId))
        is ChannelDto -> spotChannelEntities.add(this.toChannelSpot(pageId, listId))
        is EpisodeDto -> {
            // An episode can add up to two references: its series, which points at the umbrella,
            // and the umbrella itself. The same reference can be appended again by other episodes,
            // since these lists are not deduplicated.
            this.toReferenceSeriesEntity()?.let { refSeriesEntities.add(it) }
            this.toReferenceUmbrellaEntity()?.let { refSeriesEntities.add(it) }
            spotEpisodeEntities.add(this.toEpisodeSpot(pageId, listId, categories))
        }

        is LiveEventDto -> spotLiveEventEntities.add(this.toLiveEventSpot(pageId, listId))
        is ListDto -> {
            // Lists need no extra spot entities
        }

        else -> TODO("Dto ${this::class} not yet supported!")
    }
}

/**
 * Returns null when there is no tab, or when the spot is neither an episode nor a channel.
 * Otherwise it returns a lambda, and nothing is tracked until the lambda runs. index is passed on
 * as oneBasedIndex, so the caller must supply a 1-based position; for example, the first item is
 * 1.
 */
fun SpotModel.getRecentOnClickTracking(index: Int, tracker: DRTracker, tab: Tab?): (() -> Unit)? {
    if (null == tab) return null
    return if (this is EpisodeModel || this is ChannelModel) {
        {
            tracker.recent.trackResumePlaying(
                oneBasedIndex = index,
                tab = tab,
                spotTrackingType = if (this is EpisodeModel) {
                    SpotTrackingType.EPISODE
                } else {
                    SpotTrackingType.CHANNEL
                }
            )
        }
    } else null
}
