/*
 * Holds the state of one district row. The text color follows selection, and a tap passes the
 * district id to the shared click action.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.R
import dk.dr.radio.repository.channels.DistrictItem

import io.brivafen.mvvm.list.ItemViewModel

class DistrictItemViewModel(
    val item: DistrictItem,
    private val requestAction: (String) -> Unit
) : ItemViewModel {

    val textColor = when {
        item.isSelected -> R.color.colorBlack
        else -> R.color.colorGrey10Body
    }

    fun onDistrictSelected() {
        requestAction(item.id)
    }

    /**
     * Matching on id, name and selection means a change in selection makes the row count as a
     * different item. Content comparison reuses this check.
     */
    override fun isSameItemAs(other: ItemViewModel) = when {
        other is DistrictItemViewModel -> {
            other.item.id == item.id && other.item.name == item.name && other.item.isSelected == item.isSelected
        }
        else -> false
    }

    override fun isSameContentAs(other: ItemViewModel) = isSameItemAs(other)

}
