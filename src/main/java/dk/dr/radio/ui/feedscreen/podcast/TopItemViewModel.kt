/*
 * Supplies a fixed header row for the podcast section list, built from an empty HEADER section
 * item with accessibility enabled.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType

import io.brivafen.mvvm.list.ItemViewModel

class TopItemViewModel : PodcastSectionItemViewModel(item = BrowseSectionItem(id = "", browseSectionType = BrowseSectionType.HEADER, title = "", totalSize = 1, podcastItemList = emptyList()), isAccessibilityEnabled = true) {
    /**
     * Every header row counts as equal to every other, in both identity and content.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean = other is TopItemViewModel

    override fun isSameItemAs(other: ItemViewModel): Boolean = other is TopItemViewModel
}
