/*
 * A theme section view model that hands its own section's data to the callback it was built with
 * when the theme is selected.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseSectionItem

class ThemeSectionViewModel(section: BrowseSectionItem,
                            isBackgroundVisible: Boolean,
                            private val themeRequestItem: (String, List<ImageAsset>, String, List<BrowseItem>) -> Unit) :
    PodcastSectionItemViewModel(section, isBackgroundVisible) {

    fun onThemeDetailsSelected() {
        // A missing subtitle becomes an empty string, and null items are removed before the
        // callback runs.
        themeRequestItem.invoke(item.title, item.imageAssets,
                item.subTitle ?: "", item.podcastItemList.filterNotNull())
    }
}
