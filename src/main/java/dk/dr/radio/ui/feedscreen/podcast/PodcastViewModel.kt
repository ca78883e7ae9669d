/*
 * Builds the podcast feed screen from the sections that the injected podcastRepository returns.
 * mapFeedSectionItemList trims each section's items to suit its layout type, measures the text
 * heights those items need, and drops sections that end up empty. Assigning feedSectionItemList
 * turns each section into a section view model. Each view model is wired to closures that log the
 * tap with the tracker and then ask commandHandler to navigate or start playback. Both steps write
 * indexInList on the same section objects, and the setter's value is the last one written. The
 * section's position, plus one, is also the first half of every tracking pair.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.repository.podcast.PodcastRepository
import dk.dr.radio.ui.feedscreen.FeedViewModel
import dk.dr.radio.ui.feedscreen.LayoutHeightCalculation
import org.koin.core.component.inject

class PodcastViewModel : FeedViewModel() {

    /**
     * Delegates straight to the repository, which Koin resolves lazily on first access through the
     * by inject() delegate below.
     */
    override suspend fun fetchFeedData(cacheControl: String): List<BrowseSectionItem> =
        podcastRepository.getPodcastFeed()

    /**
     * Each section's indexInList is set to its position in the incoming list before the empty
     * sections are dropped, so gaps can appear here; the feedSectionItemList setter later
     * renumbers the sections that remain.
     */
    override fun mapFeedSectionItemList(browseSectionItemList: List<BrowseSectionItem>): List<BrowseSectionItem> {

        return browseSectionItemList.mapIndexed { index: Int, browseSectionItem: BrowseSectionItem ->
            browseSectionItem.indexInList = index
            // podcastItemList may hold nulls, and every branch below works only on the non-null
            // items.
            val filteredPodcastItems = browseSectionItem.podcastItemList.filterNotNull()

            when (browseSectionItem.browseSectionType) {
                // Hero sections keep at most their first three items, for example five items
                // become three and two stay two. The height is measured from the title, series
                // title and description of the kept items only, so it matches what is shown.
                BrowseSectionType.HERO -> {
                    val podcastItemListForPresentation =
                        filteredPodcastItems.subList(0, minOf(filteredPodcastItems.size, 3))

                    createBrowseSectionFrom(
                        browseSectionItem,
                        LayoutHeightCalculation.getHeightOfTextsHeroPodcastSection(applicationContext,
                            podcastItemListForPresentation.map { podcastItem: BrowseItem ->
                                TextsForHeroItem(podcastItem.title, podcastItem.seriesTitle, podcastItem.description)
                            }),
                        podcastItemListForPresentation)
                }
                // Large spots keep at most one item, and the height passed along is the same -1
                // "no limit" value stored just above.
                BrowseSectionType.LARGE_SPOT -> {
                    browseSectionItem.limitedSectionMaxHeight =
                        -1 // Indicates that this browseSectionItem has no height limit
                    val podcastItemListForPresentation =
                        filteredPodcastItems.subList(0, minOf(filteredPodcastItems.size, 1))
                    createBrowseSectionFrom(
                        browseSectionItem,
                        -1,
                        podcastItemListForPresentation)
                }
                else -> {

                    // Every other section type drops LIVE_SPOT items but keeps all the rest. Only
                    // the titles and series titles feed the height calculation.
                    val podcastItemListForPresentation =
                        filteredPodcastItems.filter { it.type != BrowseItemType.LIVE_SPOT }

                    createBrowseSectionFrom(
                        browseSectionItem,
                        LayoutHeightCalculation.getHeightOfTextsBrowseSection(applicationContext,
                            podcastItemListForPresentation.map { podcastItem: BrowseItem ->
                                TextsForSimpleBrowseItem(podcastItem.title, podcastItem.seriesTitle)
                            }),
                        podcastItemListForPresentation)
                }
            }
        }.filter {
            // Runs after the per-type filtering, so a list section that held only live spots, or
            // only nulls, disappears from the feed.
            it.podcastItemList.isNotEmpty()
        }
    }

    /**
     * Setting this stores the sections and rebuilds feedSectionList. Each closure below captures
     * its section's index, and that index is the first half of a one-based tracking pair.
     */
    override var feedSectionItemList: List<BrowseSectionItem> = listOf()
        set(feedSectionItems) {
            field = feedSectionItems

            val podcastSectionViewModelList =
                feedSectionItems.mapIndexed { index: Int, feedSectionItem: BrowseSectionItem ->
                    feedSectionItem.indexInList = index

                    // Opens the landing screen and passes this section's index along.
                    // commandHandler is nullable, so with no handler the tap does nothing.
                    val sectionRequestItem: (String, String, Int, List<BrowseItem>) -> Unit =
                        { title: String, targetId: String, totalSize: Int, items: List<BrowseItem> ->
                            commandHandler?.requestLandingScreen(title,
                                targetId,
                                totalSize,
                                items,
                                index)

                        }

                    // A theme section reports a fixed second depth of 1 rather than an item
                    // position. Index 2 therefore tracks as (3, 1).
                    val themeRequestItem: (String, List<ImageAsset>, String, List<BrowseItem>) -> Unit =
                        { title: String, themeImageAssets: List<ImageAsset>, themeTagLine: String, items: List<BrowseItem> ->
                            val depthTrackingParameters = Pair(index + 1, 1)
                            tracker.trackInternalPromotion(stringRes.getString(R.string.menu_podcast_title),
                                null,
                                title,
                                feedSectionItem.title,
                                false,
                                "theme",
                                depthTrackingParameters)

                            commandHandler?.requestThemeScreen(title,
                                themeImageAssets,
                                themeTagLine,
                                items)

                        }

                    // Category taps are tracked under the localized categories section title
                    // instead of feedSectionItem.title. The category screen is then opened by the
                    // item's id and title.
                    val categoryRequestItem: (BrowseItem, Int) -> Unit =
                        { categoryItem: BrowseItem, sectionIndex: Int ->

                            val trackingParameters = Pair(index + 1, sectionIndex + 1)
                            tracker.trackInternalPromotion(stringRes.getString(R.string.menu_podcast_title),
                                null,
                                categoryItem.title,
                                applicationContext.resources.getString(R.string.title_section_categories),
                                false,
                                "category",
                                trackingParameters)

                            commandHandler?.requestCategoryScreen(
                                categoryItem.id,
                                categoryItem.title
                            )
                        }

                    // Dispatches on the item type, tracking first and then navigating.
                    // sectionIndex is the item's position within the section, so the third item in
                    // section 0 tracks as (1, 3). Types not listed do nothing.
                    val clickItem: (BrowseItem, Int) -> Unit = { podcastItem: BrowseItem, sectionIndex: Int ->
                        when (podcastItem.type) {
                            // An episode with no episodeId is neither tracked nor opened. Note
                            // that the screen request passes podcastItem.id.
                            BrowseItemType.EPISODE -> if (podcastItem.episodeId != null) {
                                val trackingParameters =
                                    Pair(index + 1, sectionIndex + 1)
                                // A null series title is sent to tracking as an empty string.
                                tracker.trackInternalPromotionEpisode(stringRes.getString(R.string.menu_podcast_title),
                                    null,
                                    podcastItem.title,
                                    podcastItem.seriesTitle.orEmpty(),
                                    feedSectionItem.title,
                                    false,
                                    trackingParameters)
                                commandHandler?.requestEpisodeScreen(
                                    podcastItem.id,
                                    podcastItem
                                )
                            }
                            BrowseItemType.SERIES -> {
                                val trackingParameters =
                                    Pair(index + 1, sectionIndex + 1)
                                tracker.trackInternalPromotion(stringRes.getString(R.string.menu_podcast_title),
                                    null,
                                    podcastItem.title,
                                    feedSectionItem.title,
                                    false,
                                    "series",
                                    trackingParameters)
                                    commandHandler?.requestSeriesScreen(podcastItem)
                            }
                            // A live spot opens an overlay instead of a screen.
                            BrowseItemType.LIVE_SPOT -> {
                                val trackingParameters =
                                    Pair(index + 1, sectionIndex + 1)


                                tracker.trackInternalPromotion(stringRes.getString(R.string.menu_podcast_title),
                                    null,
                                    podcastItem.title,
                                    feedSectionItem.title,
                                    false,
                                    "live",
                                    trackingParameters)

                                commandHandler?.requestLiveSpotOverlay(podcastItem)

                            }
                            else -> {
                            }

                        }
                    }

                    // Only EPISODE starts a program; every other type is sent to
                    // onLiveStartRequested.
                    val playItem: (String, BrowseItemType) -> Unit = { itemId: String, itemType: BrowseItemType ->
                        if (itemType == BrowseItemType.EPISODE) {
                            commandHandler?.onProgramStartRequested(itemId)
                        } else {
                            commandHandler?.onLiveStartRequested(itemId)
                        }
                    }

                    // Branch order matters. Position 0 always becomes a hero with a section
                    // request callback, whatever its type. Later HERO and LARGE_SPOT sections
                    // become heroes with no request callback. For sections [HERO, LIST,
                    // LARGE_SPOT], index 0 is a hero with the request, index 1 is a browse section
                    // and index 2 is a hero without it.
                    val podcastSectionItemViewModel: PodcastSectionItemViewModel =
                        when {
                            index == 0 -> {
                                HeroSectionViewModel(feedSectionItem,
                                    accessibilityManager.isAccessibilityEnabled(),
                                    clickItem,
                                    sectionRequestItem,
                                    playItem,
                                    stringRes)
                            }
                            feedSectionItem.browseSectionType == BrowseSectionType.LARGE_SPOT -> {
                                HeroSectionViewModel(feedSectionItem,
                                    accessibilityManager.isAccessibilityEnabled(),
                                    clickItem,
                                    null,
                                    playItem,
                                    stringRes)
                            }
                            feedSectionItem.browseSectionType == BrowseSectionType.HERO -> {
                                HeroSectionViewModel(feedSectionItem,
                                    accessibilityManager.isAccessibilityEnabled(),
                                    clickItem,
                                    null,
                                    playItem,
                                    stringRes)
                            }
                            feedSectionItem.browseSectionType == BrowseSectionType.THEME -> {
                                ThemeSectionViewModel(feedSectionItem,
                                    accessibilityManager.isAccessibilityEnabled(),
                                    themeRequestItem)

                            }
                            // The second callback is given as an empty lambda.
                            feedSectionItem.browseSectionType == BrowseSectionType.CATEGORIES -> {
                                CategoriesSectionViewModel(feedSectionItem,
                                    accessibilityManager.isAccessibilityEnabled(),
                                    stringRes,
                                    categoryRequestItem,
                                    {
                                        // No action for this callback
                                    })
                            }
                            else -> {
                                // Every remaining type is rendered as SPOT_LIST, whatever its own
                                // section type is.
                                BrowseSectionViewModel(
                                    feedSectionItem,
                                    sectionRequestItem,
                                    clickItem,
                                    BrowseSectionType.SPOT_LIST,
                                    stringRes,
                                    playItem,
                                    accessibilityManager.isAccessibilityEnabled()
                                )
                            }
                        }
                    podcastSectionItemViewModel
                }

            // The top item is prepended, so each section view model sits one position later in
            // feedSectionList than its indexInList.
            feedSectionList = listOf(TopItemViewModel())+podcastSectionViewModelList
        }


    private val podcastRepository: PodcastRepository by inject()

}
