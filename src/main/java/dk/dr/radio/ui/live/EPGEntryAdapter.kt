/*
 * List adapter that mixes EPG entry rows and spinner rows in one RecyclerView. getItemViewType
 * picks the row type from the item's class, and inflateView creates the matching binding for that
 * type.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.databinding.LiveEpgEntryItemBinding
import dk.dr.radio.databinding.SpinnerItemBinding
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class EPGEntryAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    // Data binding variable id for the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel
    /**
     * These are view type ids. Any item that is not a SpinnerItemViewModel gets the EPG entry
     * type, so the else branch in inflateView is not reached through getItemViewType.
     */
    private val itemEPGEntry = 0
    private val itemTypeSpinner = 1

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when (viewType) {
            itemEPGEntry -> LiveEpgEntryItemBinding.inflate(inflater, parent, false)
            itemTypeSpinner -> SpinnerItemBinding.inflate(inflater, parent, false)
            else -> throw NotImplementedError("item type not implemented")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is SpinnerItemViewModel) itemTypeSpinner else itemEPGEntry
    }
}
