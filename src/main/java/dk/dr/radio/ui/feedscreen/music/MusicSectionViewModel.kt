/*
 * Builds the row model for one music feed section and decides how much of it to show. The
 * constructor drops null items, turns the first ten (or all of them) into FeedItemViewModel rows
 * and adds them to the observable itemList, passing along the item-click and play callbacks. The
 * computed flags tell the view whether to show a title, a landing-page link or a selectable
 * header. Two sections count as the same item when their ids match, and as having the same content
 * when their hash codes match.
 */
package dk.dr.radio.ui.feedscreen.music

import android.os.Parcelable

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList

import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedItemViewModel

import io.brivafen.mvvm.list.ItemViewModel

import timber.log.Timber

class MusicSectionViewModel(
    val sectionItem: BrowseSectionItem,
    requestItem: (BrowseItem, Int) -> Unit,
    private val sectionRequestedCallback: (String, String, Int, List<BrowseItem?>) -> Unit,
    stringRes: StringResources,
    playAction: (String, BrowseItemType) -> Unit,
    val isAccessibilityEnabled: Boolean,
) : ItemViewModel {
    /**
     * The title is shown only for the large spot list, categories and spot list section types.
     */
    val isTitleVisible: Boolean = sectionItem.browseSectionType == BrowseSectionType.LARGE_SPOT_LIST
            || sectionItem.browseSectionType == BrowseSectionType.CATEGORIES
            || sectionItem.browseSectionType == BrowseSectionType.SPOT_LIST

    /**
     * Null entries are removed once here, and this list backs every count and the items passed to
     * the landing-page callback.
     */
    private val filteredItems: List<BrowseItem> = sectionItem.podcastItemList.filterNotNull()

    val itemList: ObservableList<FeedItemViewModel> = ObservableArrayList()
    val itemAdapter: MusicItemAdapter = MusicItemAdapter()
    /**
     * Sections alternate colours by their position, for example indexInList 0 gives white and 1
     * gives grey 70.
     */
    val backgroundColor: Int = if (sectionItem.indexInList % 2 == 0) R.color.colorWhite else R.color.colorGrey70

    var layoutManagerState: Parcelable? = null

    /**
     * More than 12 items in a titled, non-category section means a landing page; for example 13
     * items in a SPOT_LIST gives true, while 13 in CATEGORIES gives false.
     */
    val showLandingPage: Boolean
        get() = filteredItems.size > 12 && sectionItem.browseSectionType != BrowseSectionType.CATEGORIES
                && isTitleVisible

    init {
        // This block relies on filteredItems, isTitleVisible and backgroundColor being declared
        // above it, because Kotlin runs initializers in declaration order. With a landing page, 15
        // items become 10 rows.
        val limitedList: List<BrowseItem> =
            filteredItems.subList(0, if (showLandingPage) 10 else filteredItems.size)
        val feedItemList = limitedList.mapIndexed { index, item ->
            FeedItemViewModel(
                item,
                index,
                sectionItem.browseSectionType,
                sectionItem.limitedSectionMaxHeight,
                requestItem,
                this@MusicSectionViewModel.backgroundColor,
                stringRes,
                isAccessibilityEnabled,
                playAction
            )
        }
        itemList.addAll(feedItemList)
    }

    val header: String = sectionItem.title

    fun onSectionInfoSelected() {
        sectionRequestedCallback.invoke(sectionItem.title, sectionItem.id, sectionItem.totalSize, filteredItems)
    }

    fun isSectionSelectable(): Boolean {
        // The threshold of 13 matches the more-than-12 rule in showLandingPage, but there is no
        // title check here, and with accessibility on a section of any size other than categories
        // becomes selectable.
        return (filteredItems.size >= 13 || isAccessibilityEnabled)
                && sectionItem.browseSectionType != BrowseSectionType.CATEGORIES
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return if (other is MusicSectionViewModel) {
            Timber.d("id one is ${other.sectionItem.id} | id this is ${this.sectionItem.id}")
            Timber.d("hash one is ${other.sectionItem.hashCode()} | hash this is ${this.sectionItem.hashCode()}")
            // Content equality depends only on the section item's hashCode, so two sections with
            // equal hashes count as unchanged.
            other.sectionItem.hashCode() == this.sectionItem.hashCode()
        } else {
            false
        }
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return if (other is MusicSectionViewModel) {
            // Identity is the section id, so a refreshed section with the same id is treated as
            // the same row.
            other.sectionItem.id == this.sectionItem.id
        } else {
            false
        }
    }
}
