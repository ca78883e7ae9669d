/*
 * Tells DiffUtil how queue list items compare. Identity uses isSameItemAs. Content uses
 * isSameContentAs, except that two Section2WithButtonItemViewModel items are compared only by
 * their text.
 */
package dk.dr.radio.ui.player

import androidx.recyclerview.widget.DiffUtil

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.Section2WithButtonItemViewModel

class QueueItemDiffCallback : DiffUtil.ItemCallback<BaseItemViewModel>() {
    override fun areItemsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean {
        return oldItem.isSameItemAs(newItem)
    }

    override fun areContentsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean {
        return if (oldItem is Section2WithButtonItemViewModel && newItem is Section2WithButtonItemViewModel) {
            oldItem.text == newItem.text
        } else {
            oldItem.isSameContentAs(newItem)
        }
    }
}
