/*
 * A no-argument callback that, when invoked, hands its fixed episode to the view model's
 * add-to-queue handler.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.EpisodeModel

class NextPlayingAddToQueueAction(
    private val viewModel: QueueViewModel,
    private val episodeModel: EpisodeModel,
) : () -> Unit {
    override fun invoke() {
        addToQueue()
    }

    private fun addToQueue() {
        viewModel.onAddToQueue(episodeModel)
    }
}
