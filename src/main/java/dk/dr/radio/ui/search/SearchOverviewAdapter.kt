/*
 * Adapts the search overview list's item view models to data-binding rows. getItemViewType maps
 * each item's class to one of three view type constants, inflateView maps that constant to its
 * binding, and the base adapter binds the item to the row's viewModel variable.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.databinding.ErrorInlineItemBinding
import dk.dr.radio.databinding.PodcastBrowseCategoryItemBinding
import dk.dr.radio.databinding.SearchBrowseSectionChannelsBinding
import dk.dr.radio.ui.error.InlineErrorViewModel
import dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

import kotlin.NotImplementedError

class SearchOverviewAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {

    override val itemViewModelBindingVarId: Int = BR.viewModel

    /**
     * Only the three known constants inflate a row; any other value, including the -1 given to
     * unknown items, throws NotImplementedError.
     */
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when (viewType) {
            categoriesSectionType -> PodcastBrowseCategoryItemBinding.inflate(inflater, parent, false)
            channelSectionType -> SearchBrowseSectionChannelsBinding.inflate(inflater, parent, false)
            inlineErrorType -> ErrorInlineItemBinding.inflate(inflater, parent, false)
            else -> throw NotImplementedError("\u2620\ufe0e\u2620\ufe0e\u2620\ufe0e\u2620\ufe0e\u2620\ufe0e mother f  is not done yet! type $viewType")
        }
    }

    /**
     * Items are matched by class in this order; an item of any other class gets -1.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ChannelsSectionViewModel -> channelSectionType
        is CategoriesSectionViewModel -> categoriesSectionType
        is InlineErrorViewModel       -> inlineErrorType
        else                          -> -1
    }

    /**
     * These values only have to be distinct, since they are used both to choose the type and to
     * inflate the row.
     */
    companion object {
        private const val categoriesSectionType = 1
        private const val channelSectionType = 2
        private const val inlineErrorType = 3
    }
}
