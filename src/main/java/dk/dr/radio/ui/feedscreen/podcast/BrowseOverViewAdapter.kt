/*
 * List adapter for the podcast browse overview. It picks one of several row layouts per section,
 * and the base adapter binds each section view model to the `viewModel` binding variable.
 * `getItemViewType` turns the section's `BrowseSectionType` into a numeric view type, and
 * `inflateView` turns that number into the matching layout binding.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.PodcastBrowseCategoryItemBinding
import dk.dr.radio.databinding.PodcastBrowseSectionHeroItemBinding
import dk.dr.radio.databinding.PodcastBrowseSectionItemBinding
import dk.dr.radio.databinding.PodcastBrowseSectionThemeItemBinding
import dk.dr.radio.databinding.PodcastBrowseSectionTopbarItemBinding
import dk.dr.radio.repository.podcast.BrowseSectionType
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class BrowseOverViewAdapter : SimpleViewModelListAdapter<PodcastSectionItemViewModel, ViewDataBinding>() {
        /**
         * The view-type numbers only have to be distinct and to agree between `getItemViewType`
         * and `inflateView`.
         */
        private var itemTypeHeader = 0
        private val itemTypeHero = 1
        private val itemTypeSimple = 2
        private val itemTypeTheme = 3
        private val itemTypeCategory = 4
        private val itemTypeHeroList = 5

        // Data binding variable id the item view model is bound to
        override val itemViewModelBindingVarId = BR.viewModel

        override fun inflateView(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
        ): ViewDataBinding = when (viewType) {
                itemTypeHeader -> PodcastBrowseSectionTopbarItemBinding.inflate(
                        inflater,
                        parent,
                        false
                )
                itemTypeHero -> PodcastBrowseSectionHeroItemBinding.inflate(
                        inflater,
                        parent,
                        false
                )
                itemTypeTheme -> PodcastBrowseSectionThemeItemBinding.inflate(
                        inflater,
                        parent,
                        false
                )
                itemTypeCategory -> PodcastBrowseCategoryItemBinding.inflate(
                        inflater,
                        parent,
                        false
                )
                else -> PodcastBrowseSectionItemBinding.inflate(
                        inflater,
                        parent,
                        false
                )
        }

        override fun getItemViewType(position: Int) = when (getItem(position).item.browseSectionType) {
                BrowseSectionType.HERO -> itemTypeHero
                // HERO and LARGE_SPOT share one view type, so they use the same hero layout and
                // can reuse each other's recycled views.
                BrowseSectionType.LARGE_SPOT -> itemTypeHero
                BrowseSectionType.LARGE_SPOT_LIST -> itemTypeHeroList
                BrowseSectionType.THEME -> itemTypeTheme
                BrowseSectionType.CATEGORIES -> itemTypeCategory
                BrowseSectionType.HEADER -> itemTypeHeader
                else -> itemTypeSimple
        }
}
