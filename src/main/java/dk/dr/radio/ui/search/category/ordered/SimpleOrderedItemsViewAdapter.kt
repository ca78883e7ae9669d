/*
 * Adapter that inflates a SimpleSeriesItemBinding for every row, ignoring the view type, and binds
 * each item view model to the layout's viewModel variable.
 */
package dk.dr.radio.ui.search.category.ordered

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.databinding.SimpleSeriesItemBinding

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class SimpleOrderedItemsViewAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    // Data-binding variable id of the item view model
    override val itemViewModelBindingVarId = BR.viewModel
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        // Passes false so the inflated row is not attached to parent at once.
        return SimpleSeriesItemBinding.inflate(inflater, parent, false)
    }

}
