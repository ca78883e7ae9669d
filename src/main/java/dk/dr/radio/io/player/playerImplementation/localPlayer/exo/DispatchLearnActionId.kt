/*
 * Reports the player's current state to the tracker, choosing the event from the playback type
 * only while playing.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import no.renrolor.radio.apiService.model.player.PlaybackType
import timber.log.Timber

internal suspend fun ExoPlayerImpl.dispatchLearnActionId(playbackType: PlaybackType, learnId: String, programId: String) {
    if (isPlaying()) {
        when (playbackType) {
            // Only live channel playback passes programId; on demand tracking uses learnId alone.
            PlaybackType.CHANNEL -> {
                tracker.onPlayLiveStarted(learnId, programId)
            }

            PlaybackType.ONDEMAND -> {
                tracker.onOnDemandPlayStarted(learnId)
            }

            else -> Timber.d("learn id dispatch type is unknown")
        }
    } else {
        // Any paused state reports a pause whatever the playback type.
        tracker.onPausePlayer()
    }
}
