/*
 * A single list row holding the continue-listening items, their adapter and saved layout manager
 * state. setItems replaces the list only when the episodes differ and otherwise updates progress
 * in place. The row shares one slot with the login prompt and the continue-listening empty row.
 */
package dk.dr.radio.ui.mycontent.continuelistening

import android.os.Parcelable

import androidx.databinding.ObservableField

import dk.dr.radio.ui.mycontent.EmptyContentItemViewModel
import dk.dr.radio.ui.mycontent.EmptyContentType

import io.brivafen.mvvm.list.ItemViewModel

class ContinueListeningSectionItemViewModel : ItemViewModel {

    var layoutManagerState: Parcelable? = null
    val adapter = ContinueListeningAdapter()
    val continueListeningItems = ObservableField<List<ContinueListeningItemViewModel>>(listOf())

    /**
     * Returns whether the list was replaced. Example: old ids [1,2] and new ids [1,2] copies the
     * new progress into the old view models and returns false; new ids [2,1], or three items,
     * replaces the list and returns true.
     */
    fun setItems(newItems: List<ContinueListeningItemViewModel>): Boolean {
        val oldItems = continueListeningItems.get()
        var changed = true

        if(oldItems == null || newItems.size != oldItems.size) {
            continueListeningItems.set(newItems)
        } else if(newItems.zip(oldItems).all { (newItem, oldItem) -> newItem.item.id == oldItem.item.id }){
            // Update the progress indicators only
            oldItems.forEachIndexed { index, oldItem ->
                oldItem.progress.set(newItems[index].progress.get())
            }
            changed = false
        } else {
            continueListeningItems.set(newItems)
        }
        return changed
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is ContinueListeningSectionItemViewModel
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is ContinueListeningSectionItemViewModel
                || other is LoginInlineDialogItemViewModel
                || (other is EmptyContentItemViewModel
                && other.type == EmptyContentType.CONTINUE_LISTENING)
    }
}
