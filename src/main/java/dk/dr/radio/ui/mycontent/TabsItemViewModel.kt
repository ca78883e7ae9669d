/*
 * Holds the selected tab of the tab row and reports every change to the callback as (new position,
 * previous position).
 */
package dk.dr.radio.ui.mycontent

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import io.brivafen.mvvm.list.ItemViewModel

class TabsItemViewModel(
    initialPosition: Int,
    private val onTabChangeCallback: (Int, Int) -> Unit
) : ItemViewModel {
    val selectedTabPosition = ObservableInt(initialPosition)
    /**
     * Starts at 0, not initialPosition: starting from position 2, selecting 1 reports (1, 0).
     */
    private var lastKnownPosition = 0
    var isConsideredSame = false

    init {
        selectedTabPosition.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                onTabChangeCallback(selectedTabPosition.get(), lastKnownPosition)
                lastKnownPosition = selectedTabPosition.get()
            }
        })
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is TabsItemViewModel
    }

    /**
     * Matches another tabs item only while isConsideredSame is set on this instance, whereas
     * content always matches any tabs item.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return if (other is TabsItemViewModel) {
            isConsideredSame
        } else {
            false
        }
    }
}
