/*
 * Turns the API's front-page spots into browse sections for the feed screen. parseSpotList passes
 * each spot with its position to parseSpot, which picks a section type, converts the spot's items
 * into BrowseItem values and returns null when the spot should be dropped. The first spot is
 * always typed as the hero section; later spots become a category section if any item is a
 * category, and otherwise their display type decides. The caller supplies stored playback progress
 * keyed by item id, and it is copied onto episode items. The district code given to the
 * constructor is appended to P4 and P5 live slugs.
 */
package dk.dr.radio.repository.podcast

import dk.dr.radio.api.model.ItemType
import dk.dr.radio.api.model.RectificationStatus
import dk.dr.radio.api.model.Spot
import dk.dr.radio.core.util.asSecondsToTotalHoursRounded
import dk.dr.radio.core.util.asSecondsToTotalMinutesRounded
import dk.dr.radio.core.util.parseToDate

import java.util.concurrent.TimeUnit

import dk.dr.radio.business.stream.ProgressInfoModel

import timber.log.Timber

/**
 * selectedDistrict is appended to the p4 and p5 live slugs with no separator, so it must already
 * be in the form the sub-stream slug expects.
 */
class BrowseSectionParser(
    private val selectedDistrict: String,
) {

    /**
     * Each spot's index is passed along so that only the spot at index 0 becomes HERO. Spots for
     * which parseSpot returns null are left out, so the result can be shorter than the input and
     * its positions need not match the input's.
     */
    fun parseSpotList(
        spotList: List<Spot>,
        storedHistoryModelList: Map<String, ProgressInfoModel>,
    ): List<BrowseSectionItem> =
        spotList.mapIndexedNotNull { i, spot ->
            parseSpot(i, spot, storedHistoryModelList)
        }

    /**
     * Returns null when the spot gets no section type or when none of its items survive
     * conversion, so callers never see an empty section. Example: index 2 with display type
     * LARGE_SPOT_ROW and two episode items gives a LARGE_SPOT_LIST section with two episode
     * BrowseItems.
     */
    fun parseSpot(
        i: Int,
        spot: Spot,
        storedHistoryModelList: Map<String, ProgressInfoModel>,
    ): BrowseSectionItem? {
        val sectionType =
            if (i == 0) BrowseSectionType.HERO
            else {
                // The category check comes before displayType, so a spot with even one category
                // item becomes CATEGORIES whatever its display type is.
                val isCategorySpot = spot.items.find { it.type == ItemType.CATEGORY } != null
                if (isCategorySpot) {
                    BrowseSectionType.CATEGORIES
                } else {
                    when (spot.displayType) {
                        Spot.DisplayType.SPOT_ROW -> BrowseSectionType.SPOT_LIST
                        Spot.DisplayType.LARGE_SPOT_ROW -> BrowseSectionType.LARGE_SPOT_LIST
                        // PROMOTION spots are treated as LARGE_SPOT, which also limits them to
                        // their first item below.
                        Spot.DisplayType.LARGE_SPOT,
                        Spot.DisplayType.PROMOTION,
                        -> BrowseSectionType.LARGE_SPOT
                        Spot.DisplayType.THEME_SPOT -> BrowseSectionType.THEME
                        else -> null // NULL BrowseSectionType dropped from list
                    }
                }
            }
        if (sectionType != null) {
            // A missing id or description becomes an empty string, and missing image assets become
            // an empty list.
            return BrowseSectionItem(
                id = spot.id ?: "",
                browseSectionType = sectionType,
                title = spot.title,
                totalSize = spot.totalSize,
                subTitle = spot.description ?: "",
                imageAssets = spot.imageAssets ?: emptyList(),
                podcastItemList =
                    (if (sectionType == BrowseSectionType.LARGE_SPOT && spot.items.isNotEmpty()) {
                        // A large spot shows one item, so only the first is converted; the
                        // isNotEmpty check keeps first() from throwing on an empty item list.
                        listOf(spot.items.first())
                    } else spot.items).map{ spotItem ->
                        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(spotItem.durationMilliseconds ?: 0L)
                        // Items with no stored history start at progress 0.
                        val progress = storedHistoryModelList[spotItem.id]?.progress ?: 0
                        when(spotItem.type) {
                            ItemType.EPISODE -> {
                                val hours = durationSeconds.asSecondsToTotalHoursRounded
                                val minutes = durationSeconds.asSecondsToTotalMinutesRounded
                                BrowseItem(
                                    type = BrowseItemType.EPISODE,
                                    id = spotItem.id,
                                    slug = spotItem.slug,
                                    title = spotItem.title,
                                    initProgress = progress,
                                    seriesTitle = spotItem.series?.title,
                                    description = spotItem.description,
                                    durationInSec = durationSeconds,
                                    hours = hours,
                                    minutes = minutes,
                                    learnId = spotItem.learnId,
                                    episodeId = spotItem.id,
                                    seriesId = spotItem.series?.id,
                                    channelId = spotItem.channel?.slug ?: "",
                                    isBlockedRectified = spotItem.rectification?.status == RectificationStatus.BLOCKED,
                                    imageAssets = spotItem.imageAssets
                                )
                            }
                            ItemType.SERIES -> {
                                BrowseItem(
                                    type = BrowseItemType.SERIES,
                                    id = spotItem.id,
                                    slug = spotItem.slug,
                                    title = spotItem.title,
                                    description = spotItem.description,
                                    episodeCount = spotItem.numberOfEpisodes,
                                    seriesId = spotItem.id,
                                    learnId = spotItem.learnId,
                                    channelId = spotItem.channel?.slug ?: "",
                                    imageAssets = spotItem.imageAssets
                                )
                            }
                            // Category items use the slug as their id, not the item id.
                            ItemType.CATEGORY -> {
                                BrowseItem(
                                    type = BrowseItemType.CATEGORY,
                                    id = spotItem.slug,
                                    title = spotItem.title,
                                    imageAssets = spotItem.imageAssets
                                )
                            }
                            ItemType.LIVE_EVENT -> {
                                /**
                                 * Live items for P4 and P5 point at the sub-stream of the selected district.
                                 */
                                val slug =
                                    if (spotItem.slug == "p4" || spotItem.slug == "p5") spotItem.slug + selectedDistrict
                                    else spotItem.slug
                                Timber.d("🦠 parseSpot Live sectionType: $sectionType title: ${spotItem.eventTitle}")
                                // A live item is kept only if it has both a start and an end time
                                // and sits in a HERO or LARGE_SPOT section. Otherwise it becomes
                                // null and is removed by filterNotNull below.
                                if(spotItem.startTime == null || spotItem.endTime == null || sectionType != BrowseSectionType.HERO && sectionType != BrowseSectionType.LARGE_SPOT) {
                                    null
                                } else  {
                                    // The district-adjusted slug serves as id, slug and channelId,
                                    // so the item points at the sub-stream channel; the title
                                    // prefers the event title.
                                    BrowseItem(
                                        type = BrowseItemType.LIVE_SPOT,
                                        id = slug,
                                        slug = slug,
                                        title = spotItem.eventTitle ?: spotItem.title,
                                        initProgress = 0,
                                        seriesTitle = spotItem.punchline,
                                        description = spotItem.description,
                                        episodeId = spotItem.id,
                                        seriesId = spotItem.series?.id,
                                        learnId = spotItem.learnId,
                                        channelId = slug,
                                        livePublicationStart = spotItem.startTime?.parseToDate,
                                        livePublicationEnd = spotItem.endTime?.parseToDate,
                                        imageAssets = spotItem.imageAssets
                                    )
                                }
                            }
                            else -> {
                                // Other item types are logged and dropped instead of failing the
                                // whole spot.
                                Timber.e("UNEXPECTED: Spot.items.item ItemType encountered with name ${spotItem.type.name}, parsing as NULL")
                                null
                            }
                        }
                    }.filterNotNull()
            ).let {
                // A section whose items were all dropped is discarded, for example a SPOT_LIST
                // spot that holds only live events.
                return if (it.podcastItemList.isNotEmpty()) it
                else null
            }

        } else {
            return null
        }
    }
}
