/*
 * Maps each item view model in the series list to a view type, then inflates the matching
 * data-binding layout for that type. getItemViewType picks the type from the runtime class of the
 * item at a position. inflateView turns that type back into a binding, so the two when blocks must
 * stay in step whenever a new item class is added. Items of any class not listed fall back to the
 * episode type and layout.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.databinding.ErrorInlineItemBinding
import dk.dr.radio.databinding.SeriesHorizontalScrollItemBinding
import dk.dr.radio.databinding.SeriesSeasonEpisodeItemBinding
import dk.dr.radio.databinding.SeriesTopItemBinding
import dk.dr.radio.databinding.SpinnerItemBinding
import dk.dr.radio.ui.error.InlineErrorViewModel

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

import timber.log.Timber

class SeriesContentAdapter :
    SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {

    // Generated binding variable id of the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewDataBinding {
        Timber.d("\uD83E\uDDD0 SeriesGroupAdapter inflateView called")
        // VIEW_TYPE_ITEM has no branch of its own and reaches the else branch, as does any unknown
        // type, so both inflate the season episode layout.
        return when (viewType) {
            VIEW_TYPE_HEADER -> SeriesTopItemBinding.inflate(inflater, parent, false)
            VIEW_TYPE_HORIZONTAL_SCROLL -> SeriesHorizontalScrollItemBinding.inflate(
                inflater,
                parent,
                false
            )

            VIEW_TYPE_SPINNER -> SpinnerItemBinding.inflate(inflater, parent, false)
            VIEW_TYPE_ERROR -> ErrorInlineItemBinding.inflate(inflater, parent, false)
            else -> SeriesSeasonEpisodeItemBinding.inflate(inflater, parent, false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SeriesGroupEpisodeItemViewModel -> VIEW_TYPE_ITEM
            is SpinnerItemViewModel -> VIEW_TYPE_SPINNER
            is TopElementItemViewModel -> VIEW_TYPE_HEADER
            is HorizontalItemViewModel -> VIEW_TYPE_HORIZONTAL_SCROLL
            is InlineErrorViewModel -> VIEW_TYPE_ERROR
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * These ids are only compared with each other, so they just need to be distinct.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_HORIZONTAL_SCROLL = 1
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_SPINNER = 3
        private const val VIEW_TYPE_ERROR = 4
    }
}
