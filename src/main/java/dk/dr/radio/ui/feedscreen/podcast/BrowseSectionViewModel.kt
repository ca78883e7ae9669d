/*
 * View model for one horizontal browse section. It wraps each non-null `BrowseItem` in a
 * `FeedItemViewModel` and adds it to the inherited `items` list. Sections with more than 12 items
 * are trimmed to their first 10 and can open a landing page, where `onSectionInfoSelected` hands
 * the full filtered list to `requestSectionItems`. `isSameContentAs` also compares
 * `limitedSectionMaxHeight`, so a height change counts as a content change.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedItemViewModel
import io.brivafen.mvvm.list.ItemViewModel

class BrowseSectionViewModel(
        item: BrowseSectionItem,
        private val requestSectionItems: (String, String, Int, List<BrowseItem>) -> Unit,
        requestItem: (BrowseItem, Int) -> Unit,
        layoutType: BrowseSectionType,
        stringRes: StringResources,
        accessibilityPlayAction: (String, BrowseItemType) -> Unit,
        accessibilityEnabled: Boolean
) : SectionRecyclerBasedViewModel(item, accessibilityEnabled) {
        /**
         * This must be declared before the `init` block, since `init` and the `showLandingPage`
         * getter it calls both read it during construction.
         */
        private val filteredItems: List<BrowseItem> = item.podcastItemList.filterNotNull()

        init {
                // Only the first 10 items are shown when the section has a landing page
                items.addAll(
                        filteredItems.subList(0, if (showLandingPage) 10 else filteredItems.size).mapIndexed { index, browseItem ->
                                FeedItemViewModel(
                                        item = browseItem,
                                        index = index,
                                        layoutType = layoutType,
                                        height = item.limitedSectionMaxHeight,
                                        itemClickListener = requestItem,
                                        backgroundColor = R.color.white,
                                        stringRes = stringRes,
                                        isPlaying = accessibilityEnabled,
                                        accessibilityPlayAction = accessibilityPlayAction
                                )
                        }
                )
        }

        val podcastAdapter = PodcastItemAdapter()

        override fun isSameContentAs(other: ItemViewModel): Boolean {
                return if (other !is BrowseSectionViewModel) false
                else super.isSameContentAs(other) && item.limitedSectionMaxHeight == other.item.limitedSectionMaxHeight
        }

        val showLandingPage: Boolean
                get() = filteredItems.size > 12

        val isSectionSelectable: Boolean
                get() = filteredItems.size >= 13 && !isAccessibilityEnabled

        fun onSectionInfoSelected() {
                // The full filtered list is sent, not just the shown items, together with the
                // section's `totalSize`.
                requestSectionItems(
                        item.title,
                        item.id,
                        item.totalSize,
                        filteredItems
                )
        }
}
