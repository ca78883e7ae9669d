/*
 * Adapter that inflates the same category item layout for every view type and binds each item view
 * model to the `viewModel` binding variable.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.PodcastCategoryItemBinding
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class CategoriesItemAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    // Data binding variable id the item view model is bound to
    override val itemViewModelBindingVarId = BR.viewModel

    /**
     * `viewType` is ignored, so each row uses one layout no matter what the items report.
     */
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding =
        PodcastCategoryItemBinding.inflate(
            inflater,
            parent,
            false
        )
}
