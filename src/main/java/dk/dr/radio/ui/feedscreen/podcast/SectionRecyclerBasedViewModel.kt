/*
 * Extends PodcastSectionItemViewModel with a nullable Parcelable slot for a layout manager's saved
 * state, which stays null until something assigns it.
 */
package dk.dr.radio.ui.feedscreen.podcast

import android.os.Parcelable
import dk.dr.radio.repository.podcast.BrowseSectionItem

abstract class SectionRecyclerBasedViewModel(section: BrowseSectionItem,
                                             isBackgroundVisible: Boolean) :
    PodcastSectionItemViewModel(section, isBackgroundVisible) {

    var layoutManagerState: Parcelable? = null

}
