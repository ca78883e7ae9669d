/*
 * Picks the layout and bound variables for each row of the episode's index points list, called
 * with the row's position and item.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.model.Section2ItemViewModel
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

private class EpisodeViewModel2IndexPointsBinding(
    private val owner: EpisodeViewModel2.IndexPointsSubViewModel,
) : (ItemBinding<in ItemViewModel>, Int, ItemViewModel) -> Unit {

    override fun invoke(itemBinding: ItemBinding<in ItemViewModel>, position: Int, item: ItemViewModel) {
        when (item) {
            is Section2ItemViewModel -> item.bind(itemBinding)
            // Matched by equality with the owner's button item, not by type; BR.ignored leaves the
            // label and click listener to reach the layout as extras.
            owner.buttonItemViewModel -> {
                itemBinding.set(BR.ignored, R.layout.list_item__action_2)
                itemBinding.bindExtra(BR.actionTextResource, string(R.string.episode_track_show_more_btn))
                itemBinding.bindExtra(BR.actionOnClickListener, owner.onMoreClickedListener)
            }
            is TrackItemVM -> itemBinding.set(BR.viewModel, R.layout.episode_track_item)
        }
    }
}
