/*
 * Inflates one DistrictItemBinding per row and binds each ItemViewModel to the layout's viewModel
 * variable.
 */
package dk.dr.radio.ui.live.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.BR
import dk.dr.radio.databinding.DistrictItemBinding

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class DistrictItemAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    // data binding variable id of the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel
    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewDataBinding {
        // The parent is passed only for layout params; with false, the view is not attached to it
        // here.
        return DistrictItemBinding.inflate(inflater, parent, false)
    }
}
