/*
 * Section header row whose text comes from observable resource and count values.
 */
package dk.dr.radio.ui.search.searchresult.itemmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import io.brivafen.mvvm.list.ItemViewModel

class HeaderItemViewModel(
    val type: Int,
    val resourceString: ObservableInt,
    val itemCount: ObservableInt,
    val hasError: ObservableBoolean = ObservableBoolean(false)
): ItemViewModel {
    /**
     * Compares the current resource and count values at call time; hasError is not compared.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean = other is HeaderItemViewModel
            && other.resourceString.get() == resourceString.get()
            && other.itemCount.get() == itemCount.get()

    /**
     * A header is the same item as any other header with the same type, whatever its text or
     * count.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is HeaderItemViewModel
            && other.type == type
}
