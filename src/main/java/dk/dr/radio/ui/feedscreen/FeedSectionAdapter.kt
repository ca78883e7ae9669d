/*
 * Adapts a feed's item view models to data-bound rows. Music section view models get the browse
 * section list layout, and every other item gets the music top item layout. Each item is bound to
 * the layout's viewModel variable.
 */
package dk.dr.radio.ui.feedscreen

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.databinding.FeedBrowseSectionListBinding
import dk.dr.radio.databinding.FeedMusicTopItemBinding
import dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class FeedSectionAdapter(
    parentScreenType: FeedScreenType
) : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    private val itemTopItem = 0
    private val itemSectionItemViewModel = 1

    // Data binding variable id of the item view model
    override val itemViewModelBindingVarId = BR.viewModel

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return if (viewType == itemSectionItemViewModel) {
            FeedBrowseSectionListBinding.inflate(inflater, parent, false)
        } else {
            FeedMusicTopItemBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * The value returned here is the viewType that inflateView receives, so both must use these
     * constants. Any other item type falls back to the top item layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is MusicSectionViewModel)
            itemSectionItemViewModel
        else
            itemTopItem
    }

}
