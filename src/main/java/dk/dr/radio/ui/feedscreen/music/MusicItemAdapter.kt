/*
 * Chooses a row layout for each feed item in the music list. getItemViewType maps an item's
 * layoutType to a private view-type number, and inflateView turns that number into a data-binding
 * layout. BR.viewModel is handed to the base list adapter as the binding variable that receives
 * each item's view model.
 */
package dk.dr.radio.ui.feedscreen.music

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.FeedCategoryItemBinding
import dk.dr.radio.databinding.FeedMusicHeroItemBinding
import dk.dr.radio.databinding.FeedMusicLargeSpotItemBinding
import dk.dr.radio.databinding.FeedSimpleItemBinding
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class MusicItemAdapter : SimpleViewModelListAdapter<FeedItemViewModel, ViewDataBinding>() {
    /**
     * Keeping these numbers distinct stops rows of different types from reusing each other's
     * recycled views, even where two types share a layout.
     */
    private val itemTypeHeader = 0
    private val itemTypeHero = 1
    private val itemTypeSimple = 2
    private val itemTypeTheme = 3
    private val itemTypeCategory = 4
    private val itemTypeSpot = 5

    // Data binding variable id the item view model is bound to
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when (viewType) {
            itemTypeHero -> FeedMusicHeroItemBinding.inflate(inflater, parent, false)
            itemTypeSimple -> FeedSimpleItemBinding.inflate(inflater, parent, false)
            itemTypeSpot -> FeedMusicLargeSpotItemBinding.inflate(inflater, parent, false)
            // THEME rows reuse the hero layout but keep their own view-type number, so recycled
            // hero and theme rows are never swapped for one another.
            itemTypeTheme -> FeedMusicHeroItemBinding.inflate(inflater, parent, false)
            itemTypeCategory -> FeedCategoryItemBinding.inflate(inflater, parent, false)
            else -> FeedSimpleItemBinding.inflate(inflater, parent, false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        with(getItem(position)) {
            // This when has no else branch, so it must cover every BrowseSectionType value; adding
            // a new value breaks compilation here until that value is mapped.
            return when (layoutType) {
                BrowseSectionType.THEME -> itemTypeTheme
                BrowseSectionType.HERO -> itemTypeHero
                BrowseSectionType.HEADER -> itemTypeHeader
                BrowseSectionType.SPOT_LIST -> itemTypeSimple
                BrowseSectionType.LARGE_SPOT_LIST -> itemTypeSpot
                // LARGE_SPOT shares itemTypeHero with HERO, so both get the hero layout, whereas
                // LARGE_SPOT_LIST gets the large spot layout.
                BrowseSectionType.LARGE_SPOT -> itemTypeHero
                BrowseSectionType.CATEGORIES -> itemTypeCategory
            }
        }
    }
}
