/*
 * List adapter for live channel rows that uses a single view type. Every item is inflated as a
 * LiveChannelItemBinding, whatever its viewType.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import dk.dr.radio.databinding.LiveChannelItemBinding
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class LiveChannelAdapter : SimpleViewModelListAdapter<ItemViewModel, LiveChannelItemBinding>() {
    // Data binding variable id for the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LiveChannelItemBinding {
        // The viewType is ignored because only one row layout exists.
        return LiveChannelItemBinding.inflate(inflater, parent, false)
    }
}
