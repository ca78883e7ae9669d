/*
 * Lets the chooser's one RecyclerView show either channel rows or district rows, choosing each
 * row's layout from the type of its view model. getItemViewType maps each item to a number and
 * inflateView maps that number back to a binding, so the two must agree.
 */
package dk.dr.radio.ui.mycontent.alarms.channelchooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.BR
import dk.dr.radio.databinding.ChannelChooserItemBinding
import dk.dr.radio.databinding.DistrictChooserItemBinding
import dk.dr.radio.ui.search.ChannelItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class ChannelDistrictChooserItemAdapter :
    SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {

    // binding variable id of the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewDataBinding =
        if (viewType == 1) {
            DistrictChooserItemBinding.inflate(inflater, parent, false)
        } else {
            ChannelChooserItemBinding.inflate(inflater, parent, false)
        }

    /**
     * Anything that is not a district row, including an unknown item type, gets the channel
     * layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is DistrictChooserItemViewModel -> 1
            is ChannelItemViewModel -> 0
            else -> 0
        }
}
