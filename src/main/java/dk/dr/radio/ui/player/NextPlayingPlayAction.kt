/*
 * Callback that starts playback of one episode through the view model's audio service connection,
 * using the episode id as the media id.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.EpisodeModel

class NextPlayingPlayAction(
    private val viewModel: QueueViewModel,
    private val episodeModel: EpisodeModel,
) : () -> Unit {
    override fun invoke() {
        playEpisode()
    }

    private fun playEpisode() {
        viewModel.audioServiceConnection.transportControls.playFromMediaId(episodeModel.id)
    }
}
