/*
 * Supplies the music tab of the feed. fetchFeedData loads raw sections from the injected
 * MusicRepository. mapFeedSectionItemList then keeps only the items each section type may show,
 * computes a text-based layout height for each section and drops sections left empty. Setting
 * feedSectionItemList rebuilds feedSectionList as a title row followed by one
 * MusicSectionViewModel per section. The item, landing-page and play callbacks of those models
 * report to the tracker and forward navigation or playback requests to commandHandler, doing
 * nothing when commandHandler is null.
 */
package dk.dr.radio.ui.feedscreen.music

import dk.dr.radio.R
import dk.dr.radio.repository.music.MusicRepository
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedViewModel
import dk.dr.radio.ui.feedscreen.LayoutHeightCalculation
import dk.dr.radio.ui.feedscreen.TopFeedItemViewModel
import dk.dr.radio.ui.feedscreen.podcast.TextsForHeroItem
import dk.dr.radio.ui.feedscreen.podcast.TextsForSimpleBrowseItem

import kotlin.math.min

import org.koin.core.component.inject

class MusicViewModel: FeedViewModel() {

    private val musicRepository: MusicRepository by inject()

    override var feedSectionItemList: List<BrowseSectionItem> = emptyList()
        set(value) {
            field = value
            // An empty list produces an empty feed with no title row.
            if (field.isNotEmpty()) {
                val title = TopFeedItemViewModel(stringRes.getString(R.string.menu_music_title))
                feedSectionList = (listOf(title) + feedSectionItemList.mapIndexed { index, browseSectionItem ->
                    val accessibilityEnabled = accessibilityManager.isAccessibilityEnabled()
                    // The incoming section item is changed in place here, because
                    // MusicSectionViewModel reads indexInList to pick its alternating background.
                    browseSectionItem.indexInList = index
                    // The second lambda opens the landing screen with the section's title, id,
                    // total size, non-null items and position in the feed.
                    MusicSectionViewModel(
                        browseSectionItem,
                        { item, itemIndex ->
                            when (item.type) {
                                BrowseItemType.SERIES -> {
                                    // Tracking positions are one-based pairs of section and item,
                                    // so the third item of the second section is reported as 2 to
                                    // 3.
                                    tracker.trackInternalPromotion(
                                        stringRes.getString(R.string.menu_music_title),
                                        null,
                                        item.title,
                                        browseSectionItem.title,
                                        false,
                                        "series",
                                        index + 1 to itemIndex + 1
                                    )
                                    commandHandler?.requestSeriesScreen(item)
                                }
                                BrowseItemType.EPISODE -> {
                                    // Episodes are tracked and opened only when episodeId is
                                    // non-null, but navigation uses item.id, and a missing series
                                    // title is sent as an empty string.
                                    item.episodeId?.let {
                                        tracker.trackInternalPromotionEpisode(
                                            stringRes.getString(R.string.menu_music_title),
                                            null,
                                            item.title,
                                            item.seriesTitle ?: "",
                                            browseSectionItem.title,
                                            false,
                                            index + 1 to itemIndex + 1
                                        )
                                        commandHandler?.requestEpisodeScreen(item.id, item)
                                    }
                                }
                                BrowseItemType.CATEGORY -> {
                                    // Category clicks are tracked under the categories title
                                    // string rather than the section's own title.
                                    tracker.trackInternalPromotion(
                                        stringRes.getString(R.string.menu_music_title),
                                        null,
                                        item.title,
                                        stringRes.getString(R.string.title_section_categories),
                                        false,
                                        "category",
                                        index + 1 to itemIndex + 1
                                    )
                                    commandHandler?.requestCategoryScreen(item.id, item.title)
                                }
                                BrowseItemType.LIVE_SPOT -> {
                                    tracker.trackInternalPromotion(
                                        stringRes.getString(R.string.menu_music_title),
                                        null,
                                        item.title,
                                        browseSectionItem.title,
                                        false,
                                        "live",
                                        index + 1 to itemIndex + 1
                                    )
                                    commandHandler?.requestLiveSpotOverlay(item)
                                }
                                else -> Unit
                            }
                        },
                        { sectionTitle, sectionID, sectionSize, sectionItems ->
                            commandHandler?.requestLandingScreen(sectionTitle, sectionID, sectionSize, sectionItems.filterNotNull(), index)
                        },
                        stringRes,
                        { slug, type ->
                            if (type == BrowseItemType.EPISODE) {
                                // Episodes start as programs, while every other type, live spots
                                // included, goes through the live start request.
                                commandHandler?.onProgramStartRequested(slug)
                            } else {
                                commandHandler?.onLiveStartRequested(slug)
                            }
                        },
                        accessibilityEnabled
                    )
                })
            } else {
                feedSectionList = emptyList()
            }
        }

    override fun mapFeedSectionItemList(browseSectionItemList: List<BrowseSectionItem>): List<BrowseSectionItem> {
        // Each section is rebuilt with filtered items and a computed height, and then any section
        // whose resulting item list is empty is removed from the feed.
        return browseSectionItemList.map { section ->
            when (section.browseSectionType) {
                BrowseSectionType.HERO -> {
                    // A hero keeps only its first non-null item, so [null, A, B] becomes [A], and
                    // a list of only nulls becomes empty and the section is dropped.
                    val items = listOfNotNull(section.podcastItemList.filterNotNull().firstOrNull())
                    createBrowseSectionFrom(
                        section,
                        LayoutHeightCalculation.getHeightOfTextsHeroMusicSection(
                            applicationContext,
                            items.map { item ->
                                TextsForHeroItem(
                                    item.title,
                                    item.seriesTitle,
                                    item.description,
                                )
                            }
                        ),
                        items
                    )
                }

                BrowseSectionType.LARGE_SPOT_LIST -> {
                    // Live spots and nulls are removed, and the result is capped by the raw list
                    // size including nulls: more than 12 raw entries caps it at 10. For example,
                    // 15 raw entries with 2 live spots leave 13, trimmed to 10; 12 raw entries
                    // with one null leave 11, giving min(11, 12) = 11.
                    val items =
                        section.podcastItemList.filterNotNull().filter { it.type != BrowseItemType.LIVE_SPOT }
                            .let {
                                val podcastItems = section.podcastItemList
                                it.subList(
                                    0,
                                    min(
                                        it.size,
                                        if (podcastItems.size > 12) 10 else podcastItems.size
                                    )
                                )
                            }
                    createBrowseSectionFrom(
                        section,
                        LayoutHeightCalculation.getHeightOfTextSpotMusicSection(
                            applicationContext,
                            items.map { item ->
                                TextsForHeroItem(
                                    item.title,
                                    item.seriesTitle,
                                    item.description,
                                )
                            }
                        ),
                        items
                    )
                }

                else -> {
                    val items =
                        section.podcastItemList.filterNotNull().filter { !(section.browseSectionType != BrowseSectionType.LARGE_SPOT && it.type == BrowseItemType.LIVE_SPOT) }
                    // The height for these sections is worked out from each item's title and
                    // series title only.
                    val height = LayoutHeightCalculation.getHeightOfTextsBrowseSection(
                        applicationContext,
                        items.map { item ->
                            TextsForSimpleBrowseItem(
                                item.title,
                                item.seriesTitle,
                            )
                        }
                    )
                    createBrowseSectionFrom(section, height, items)
                }
            }
        }.filter { it.podcastItemList.isNotEmpty() }
    }

    override suspend fun fetchFeedData(id: String): List<BrowseSectionItem> {
        // The id argument is not used; the music feed is always loaded the same way.
        return musicRepository.getMusicFeed()
    }
}
