/*
 * Works as an accumulator step that compares the previous and new first values to set the item
 * animator's direction. It then returns the new pair unchanged, so the new pair becomes the next
 * accumulator.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator
import dk.dr.radio.ui.live.LiveRadioViewModel.EPGSubViewModel

// Sets the animation direction from the change of the first value of the pair.
internal class ItemDirectionUpdater(
    private val viewModel: EPGSubViewModel
) : suspend (Pair<Int, Int>, Pair<Int, Int>) -> Pair<Int, Int> {
    override suspend operator fun invoke(
        accumulator: Pair<Int, Int>,
        update: Pair<Int, Int>
    ): Pair<Int, Int> {
        val (previousId, currentId) = accumulator.first to update.first
        // A previous id of -1 leaves the direction untouched. For example, going from 3 to 2 gives
        // NATURAL, 3 to 5 gives INVERSE, and 3 to 3 gives NONE.
        if (previousId != -1) when {
            currentId < previousId -> {
                viewModel.itemAnimator.direction = ViewPagerishItemAnimator.Direction.NATURAL
            }
            currentId > previousId -> {
                viewModel.itemAnimator.direction = ViewPagerishItemAnimator.Direction.INVERSE
            }
            else -> viewModel.itemAnimator.direction = ViewPagerishItemAnimator.Direction.NONE
        }
        return update
    }
}
