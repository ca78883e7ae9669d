/*
 * Starts playback of downloaded media by passing the stored manifest and series id from the
 * offline model to performPlayback, with the caller's media id, type and fade.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.io.player.FadeType
import dk.dr.radio.io.storage.OfflineModel
import no.renrolor.radio.apiService.model.player.PlaybackType

internal fun ExoPlayerImpl.performOfflinePlayback(
    offlineModel: OfflineModel,
    mediaId: String,
    playbackType: PlaybackType,
    fadeType: FadeType,
) {
    performPlayback(
        offlineModel.mediaManifestModel,
        offlineModel.seriesId,
        mediaId,
        playbackType,
        fadeType
    )
}
