/*
 * Publishes the given metadata through the stream info signal, together with the player's current
 * playing state and seekable range.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import no.renrolor.radio.apiService.model.player.PlayerMetaData

internal fun ExoPlayerImpl.sendInfoIfDownloaded(playerMetaData: PlayerMetaData) {
    PlayingStreamInfoSignal.streamInfoUpdated(playerMetaData, isPlaying(), getSeekableRange())
}
