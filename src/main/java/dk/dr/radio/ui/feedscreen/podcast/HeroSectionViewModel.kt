/*
 * Turns a browse section into hero rows. It counts how many non-null items the section may show,
 * wraps that many in FeedItemViewModels tagged HERO, and adds them to the inherited items list.
 * heroItemCount is set once at construction. heroPosition starts at 0 and nothing here changes it.
 * onSectionInfoSelected passes the full non-null list to the optional requestSectionItems
 * callback, not only the items shown.
 */
package dk.dr.radio.ui.feedscreen.podcast

import androidx.databinding.ObservableField

import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedItemViewModel

import kotlin.math.min

class HeroSectionViewModel(
    item: BrowseSectionItem,
    isInDragMode: Boolean,
    private val requestItem: (BrowseItem, Int) -> Unit,
    private val requestSectionItems: ((
        title: String,
        id: String,
        maxItems: Int,
        podcastItemList: List<BrowseItem>
    ) -> Unit)? = null,
    private val accessibilityPlayAction: (String, BrowseItemType) -> Unit,
    stringRes: StringResources
) : PodcastSectionItemViewModel(item, isInDragMode) {

    val heroAdapter = HeroItemAdapter()
    val heroPosition = ObservableField(0)

    /**
     * Large spots show a single hero item; other sections show at most 3.
     */
    private val heroLength = when (item.browseSectionType) {
        // A large spot shows at most one hero item, even when the list is longer.
        BrowseSectionType.LARGE_SPOT -> min(item.podcastItemList.filterNotNull().size, 1)
        else -> min(item.podcastItemList.filterNotNull().size, 3)
    }

    val heroItemCount = ObservableField<Int>(heroLength)

    /**
     * heroLength never exceeds the filtered size, so subList stays in range. For example, a normal
     * section of 5 items with 2 nulls filters to 3 and keeps indexes 0 to 2, while a large spot
     * keeps only index 0. The index given to each row is its position in the hero list.
     */
    init {
        items.addAll(
            item.podcastItemList
                .filterNotNull()
                .subList(0, heroLength)
                .mapIndexed { index, heroItem ->
                    FeedItemViewModel(
                        heroItem,
                        index,
                        BrowseSectionType.HERO,
                        item.limitedSectionMaxHeight,
                        requestItem,
                        backgroundColor,
                        stringRes,
                        isInDragMode,
                        accessibilityPlayAction
                    )
                }
        )
    }

    /**
     * The callback always receives 3 as maxItems. When no callback was supplied, this method does
     * nothing.
     */
    fun onSectionInfoSelected() {
        requestSectionItems?.invoke(
            item.title,
            item.id,
            3,
            item.podcastItemList.filterNotNull()
        )
    }
}
