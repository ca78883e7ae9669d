/*
 * Maps each my-content item view model to a numeric view type and inflates the matching binding
 * layout, binding the view model through BR.viewModel. getItemViewType and inflateView must stay
 * in step, because each number returned by one needs a case in the other. Types 6 and 7 are marked
 * deleteable, and types 0 to 2 are the ones the isTabbarTopItem getter checks for.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.core.ui.recyclerview.DeleteableItemAdapter
import dk.dr.radio.core.ui.recyclerview.DontDrawDividerItemAdapter
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.databinding.MyContentContinueSectionItemBinding
import dk.dr.radio.databinding.MyContentEmptyListItemBinding
import dk.dr.radio.databinding.MyContentLoginInlineItemBinding
import dk.dr.radio.databinding.MyContentTabsItemBinding
import dk.dr.radio.databinding.MyPageDownloadItemBinding
import dk.dr.radio.databinding.SimpleEpisodeItemDeleteableBinding
import dk.dr.radio.databinding.SimpleSeriesItemBinding
import dk.dr.radio.databinding.SpinnerItemBinding
import dk.dr.radio.ui.mycontent.continuelistening.ContinueListeningSectionItemViewModel
import dk.dr.radio.ui.mycontent.continuelistening.LoginInlineDialogItemViewModel
import dk.dr.radio.ui.mycontent.mydownloads.DownloadsItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class MyContentAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>(),
    DeleteableItemAdapter, DontDrawDividerItemAdapter {
    override val itemViewModelBindingVarId: Int = BR.viewModel

    /**
     * Types 1 and 4 inflate the same empty-list layout. They stay separate because the
     * isTabbarTopItem getter counts 1, but not 4, among its top types.
     */
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when (viewType) {
            0 -> MyContentContinueSectionItemBinding.inflate(inflater, parent, false)
            1 -> MyContentEmptyListItemBinding.inflate(inflater, parent, false)
            2 -> MyContentLoginInlineItemBinding.inflate(inflater, parent, false)
            3 -> MyContentTabsItemBinding.inflate(inflater, parent, false)
            4 -> MyContentEmptyListItemBinding.inflate(inflater, parent, false)
            5 -> SimpleSeriesItemBinding.inflate(inflater, parent, false)
            6 -> MyPageDownloadItemBinding.inflate(inflater, parent, false)
            7 -> SimpleEpisodeItemDeleteableBinding.inflate(inflater, parent, false)
            8 -> SpinnerItemBinding.inflate(inflater, parent, false)
            else -> throw NotImplementedError("the item type $viewType is not implemented!")
        }
    }

    /**
     * Any item not listed yields -1, which inflateView has no case for, so it throws
     * NotImplementedError.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SpinnerItemViewModel -> 8
            is ContinueListeningSectionItemViewModel -> 0
            is LoginInlineDialogItemViewModel -> 2
            is TabsItemViewModel -> 3
            is SimpleSeriesItemViewModel -> 5
            is DownloadsItemViewModel -> 6
            is SimpleEpisodeItemViewModel -> 7
            is EmptyContentItemViewModel -> {
                // Example: a CONTINUE_LISTENING empty item gets 1, and a HISTORY one gets 4.
                if (item.type == EmptyContentType.CONTINUE_LISTENING) 1 else 4
            }
            else -> -1
        }
    }

    /**
     * Only download and deleteable episode rows, types 6 and 7, report as deleteable.
     */
    override fun isViewTypeDeleteable(viewType: Int): Boolean {
        return viewType == 6 || viewType == 7
    }

    /**
     * Takes an adapter position and returns true only for positions 5, 6 and 7.
     */
    override fun shouldDrawDividerForPosition(position: Int): Boolean {
        return position == 5 || position == 6 || position == 7
    }
}
