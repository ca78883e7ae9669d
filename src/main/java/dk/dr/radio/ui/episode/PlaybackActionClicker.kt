/*
 * Suspends until playback emits a value, then runs only that first value's action.
 */
package dk.dr.radio.ui.episode

import kotlinx.coroutines.flow.first

internal class PlaybackActionClicker(
    private val viewModel: EpisodeViewModel
) {
    suspend operator fun invoke() {
        viewModel.playback.first().action()
    }
}
