/*
 * View model for the categories browse section. It turns each non-null `BrowseItem` into a grey
 * CATEGORIES `FeedItemViewModel` in the inherited `items` list, first in `init` and again whenever
 * `setItems` replaces the content. It also exposes an `isLoading` flag and an inline error view
 * model whose primary action runs `reloadAction`.
 */
package dk.dr.radio.ui.feedscreen.podcast

import android.content.Context
import androidx.databinding.ObservableBoolean
import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.error.InlineErrorViewModel
import dk.dr.radio.ui.feedscreen.FeedItemViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoriesSectionViewModel(
        item: BrowseSectionItem,
        accessibilityEnabled: Boolean,
        val stringRes: StringResources,
        private val requestItem: (BrowseItem, Int) -> Unit,
        reloadAction: () -> Unit = { },
        val isLoading: ObservableBoolean = ObservableBoolean(false)
) : SectionRecyclerBasedViewModel(item, accessibilityEnabled), KoinComponent {
    private val context: Context by inject()
    val categoriesItemAdapter = CategoriesItemAdapter()

    init {
        // The trailing empty lambda fills `FeedItemViewModel`'s last function parameter with a
        // no-op, so category items get no extra play action.
        items.addAll(
            item.podcastItemList.filterNotNull().mapIndexed { i, browseItem ->
                FeedItemViewModel(
                    item = browseItem,
                    index = i,
                    layoutType = BrowseSectionType.CATEGORIES,
                    itemClickListener = requestItem,
                    backgroundColor = R.color.grey,
                    stringRes = stringRes,
                    isPlaying = accessibilityEnabled
                ){_,_ ->}
            }
        )
    }

    // Replaces the whole list. The list is cleared first so no old categories remain, and an empty
    // input leaves the section with no items.
    fun setItems(itemList: List<BrowseItem>) {
        items.clear()
        items.addAll(
            itemList.filterNotNull().mapIndexed { i, browseItem ->
                FeedItemViewModel(
                    item = browseItem,
                    index = i,
                    layoutType = BrowseSectionType.CATEGORIES,
                    itemClickListener = requestItem,
                    backgroundColor = R.color.grey,
                    stringRes = stringRes,
                    isPlaying = isAccessibilityEnabled
                ){_,_ ->}
            }
        )
        // `categoriesItemAdapter` is told to redraw every row after the swap, with no per-item
        // change tracking.
        categoriesItemAdapter.notifyDataSetChanged()
    }

    // `reloadAction` defaults to a no-op, so the retry button does nothing unless a caller
    // supplies an action.
    val inlineViewModel = InlineErrorViewModel(
        titleRes = R.string.error_inline_title,
        bodyRes = R.string.error_inline_body,
        primaryAction = reloadAction,
        secondaryAction = {},
    )
}
