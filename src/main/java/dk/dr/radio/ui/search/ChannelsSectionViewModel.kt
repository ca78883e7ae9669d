/*
 * Section view model holding channel item view models, a loading flag, its own adapter and an
 * inline error whose primary action runs the reload callback. Diffing treats any two sections as
 * the same item. Their content counts as equal when both lists hold the same channel ids in the
 * same order.
 */
package dk.dr.radio.ui.search

import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import dk.dr.radio.R
import dk.dr.radio.ui.error.InlineErrorViewModel
import io.brivafen.mvvm.list.ItemViewModel

class ChannelsSectionViewModel(
    val channelItemList: List<ChannelItemViewModel>,
    val isLoading: ObservableBoolean = ObservableBoolean(),
    reloadAction: () -> Unit = {}
) : ItemViewModel {

    // Nullable slot for a layout manager's saved state, null until something stores one.
    var layoutManagerState: Parcelable? = null
    val channelItemAdapter = ChannelItemAdapter()
    val inlineViewModel = InlineErrorViewModel(
            titleRes = R.string.error_inline_title,
            bodyRes = R.string.error_inline_body,
            primaryAction = reloadAction,
            secondaryAction = {},
    )

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        if (other !is ChannelsSectionViewModel) return false
        // The size check must come first because zip stops at the shorter list. Without it, ids
        // [1, 2] against [1, 2, 3] would give two matching pairs and count as equal.
        if (other.channelItemList.size != channelItemList.size) return false

        val listCombined = other.channelItemList zip channelItemList
        return listCombined.all { (it, thisItem) ->
            it.channelItem.id == thisItem.channelItem.id
        }
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean = other is ChannelsSectionViewModel
}
