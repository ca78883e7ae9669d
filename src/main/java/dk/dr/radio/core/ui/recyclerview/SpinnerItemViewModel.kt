/*
 * List item for a loading spinner: any two spinners have the same content, but count as the same
 * item only when their pageId matches.
 */
package dk.dr.radio.core.ui.recyclerview

import io.brivafen.mvvm.list.ItemViewModel

class SpinnerItemViewModel(private val pageId: Any) : ItemViewModel{
    override fun isSameContentAs(other: ItemViewModel): Boolean = other is SpinnerItemViewModel

    override fun isSameItemAs(other: ItemViewModel): Boolean = other is SpinnerItemViewModel && other.pageId == pageId
}
