/*
 * Holds the group titles for a tab row in the series list, showing the row only when there are at
 * least two titles and reporting each tab selection to the supplied callback.
 */
package dk.dr.radio.ui.series

import androidx.annotation.ColorRes

import dk.dr.radio.R

import io.brivafen.mvvm.list.ItemViewModel

class HorizontalItemViewModel(
    val groupTitleList: List<String>,
    private val tabSelectedCallback: (selectedTabPosition: Int) -> Unit
) : ItemViewModel {
    val isVisible: Boolean = groupTitleList.size > 1

    @ColorRes
    val tabBottomLineColor: Int = when (groupTitleList.size) {
        0 -> android.R.color.transparent
        1 -> R.color.colorGrey60
        else -> R.color.colorBlack
    }

    /**
     * Every assignment invokes the callback, even when the value is unchanged. The initial 0 is
     * set directly and triggers nothing.
     */
    var selectedTabPosition: Int = 0
        set(value) {
            field = value
            tabSelectedCallback.invoke(value)
        }

    /**
     * Any two instances count as the same item with the same content.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is HorizontalItemViewModel
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is HorizontalItemViewModel
    }
}
