/*
 * Starts playback and, for channels when asked, adds the channel to the listening history.
 * Failures go to the error manager and are logged.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.io.player.FadeType
import no.renrolor.radio.apiService.model.media.MediaManifestModel
import no.renrolor.radio.apiService.model.player.PlaybackType
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ExoPlayerImpl.playAndRecordHistory(
    mediaManifestModel: MediaManifestModel,
    seriesId: String,
    elementId: String,
    playbackType: PlaybackType,
    fadeType: FadeType,
    updateHistory: Boolean
) {
    try {
        performPlayback(mediaManifestModel, seriesId, elementId, playbackType, fadeType)
        // The channel lookup runs after playback was started, so a failed lookup still reports a
        // player failure.
        if (playbackType == PlaybackType.CHANNEL && updateHistory) {
            val model = playbackHelper.requestChannel(elementId)
            // Only flow channels are recorded in the listening history
            if (model.isFlow) {
                historyManager.addChannelToHistory(model)
            }
        }
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being reported as a player
        // failure.
        throw cancellation
    } catch (exception: Exception) {
        errorManager.onPlayerFail()
        Timber.w(exception)
    }
}
