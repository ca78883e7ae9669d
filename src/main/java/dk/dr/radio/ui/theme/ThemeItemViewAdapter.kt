/*
 * Chooses the row layout for each item of the theme list by the type of its view model, and binds
 * each item to the layout variable named viewModel.
 */
package dk.dr.radio.ui.theme

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.LandingPageItemBinding
import dk.dr.radio.databinding.ThemeTopItemBinding
import dk.dr.radio.ui.landing.LandingItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class ThemeItemViewAdapter() : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    /**
     * Each inflated layout must declare a data-binding variable named viewModel to receive its
     * item.
     */
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun getItemViewType(position: Int): Int {
        // LandingItemViewModel rows get type 1 and LandingPageItemBinding. Every other item, such
        // as the header, gets type 0 and ThemeTopItemBinding.
        return if (getItem(position) is LandingItemViewModel) 1
        else 0
    }

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return if (viewType == 0) ThemeTopItemBinding.inflate(
            inflater,
            parent,
            false
        )
        else LandingPageItemBinding.inflate(inflater, parent, false)
    }
}
