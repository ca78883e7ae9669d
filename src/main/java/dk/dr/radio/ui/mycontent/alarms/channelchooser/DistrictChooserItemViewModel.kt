/*
 * Wraps a DistrictItem as a list row: the text turns black when the item is selected, and a tap
 * hands the item to the supplied callback.
 */
package dk.dr.radio.ui.mycontent.alarms.channelchooser

import dk.dr.radio.R
import dk.dr.radio.repository.channels.DistrictItem
import dk.dr.radio.ui.live.dialogs.DistrictItemViewModel

import io.brivafen.mvvm.list.ItemViewModel

class DistrictChooserItemViewModel(
    val item: DistrictItem,
    private val requestAction: (DistrictItem) -> Unit
) : ItemViewModel {

    val textColor = if(item.isSelected) R.color.colorBlack else R.color.colorGrey10Body

    fun onDistrictSelected() {
        requestAction(item)
    }

    /**
     * Selection is part of identity, so toggling it makes the list see a different row rather than
     * changed content; isSameContentAs just reuses this check.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is DistrictChooserItemViewModel
                && other.item.id == item.id
                && other.item.name == item.name
                && other.item.isSelected == item.isSelected
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return isSameItemAs(other)
    }
}
