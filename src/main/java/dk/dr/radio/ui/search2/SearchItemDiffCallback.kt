/*
 * Decides how search items are matched and compared when the recycler list updates. It checks
 * specific item types first and falls back to the items' own comparison methods.
 */
package dk.dr.radio.ui.search2

import androidx.recyclerview.widget.DiffUtil
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.util.StringIdentifiable

/**
 * A [DiffUtil.ItemCallback] used by the search screen recycler view
 */
class SearchItemDiffCallback : DiffUtil.ItemCallback<BaseItemViewModel>() {
    override fun areItemsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean {
        // Branch order matters here. An item that is both a collection item and string
        // identifiable is matched by id, not by stringId. Pairs of mixed types fall through to
        // isSameItemAs.
        return when {
            oldItem is EmptyItemViewModel && newItem is EmptyItemViewModel -> oldItem == newItem
            oldItem is CollectionItemViewModel && newItem is CollectionItemViewModel -> oldItem.id == newItem.id
            oldItem is StringIdentifiable && newItem is StringIdentifiable -> oldItem.stringId == newItem.stringId
            else -> oldItem.isSameItemAs(newItem)
        }
    }

    override fun areContentsTheSame(
        oldItem: BaseItemViewModel, newItem: BaseItemViewModel,
    ): Boolean {
        return when {
            // Two empty items always count as unchanged once they are matched. Two collections
            // compare the current values of their items.
            oldItem is EmptyItemViewModel && newItem is EmptyItemViewModel -> true
            oldItem is CollectionItemViewModel && newItem is CollectionItemViewModel -> oldItem.items.value == newItem.items.value
            else -> oldItem.isSameContentAs(newItem)
        }
    }
}
