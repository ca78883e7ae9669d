/*
 * Chooses the divider drawn below a list position, reading the sub view model's current entries
 * each time it is called.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.ui.component.DividerResources

private class ItemDividerMapper(
    private val subViewModel: EpisodeViewModel2.IndexPointsSubViewModel
) : (Int) -> DrawableResource? {
    override fun invoke(position: Int): DrawableResource? {
        val values = subViewModel.entries.value
        // Only a track that is followed by another track gets the primary divider. For a list of
        // header, track, track and button, position 1 gets the divider and positions 0, 2 and 3
        // get none. Positions out of range also get none.
        return if (values.getOrNull(position) is TrackItemVM) {
            if (values.getOrNull(position + 1) is TrackItemVM) {
                DividerResources.PRIMARY
            } else {
                DrawableResource.NONE
            }
        } else {
            DrawableResource.NONE
        }
    }
}
