/*
 * Publishes a stream-info update for metadata that is already built. The playing flag comes from
 * the cast client and the seekable range from the player, both read when called.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import no.renrolor.radio.apiService.model.player.PlayerMetaData

private fun publishStreamInfo(
    playerMetadata: PlayerMetaData,
    remoteMediaClient: RemoteMediaClient,
    player: ChromecastPlayer,
) {
    PlayingStreamInfoSignal.streamInfoUpdated(
        playerMetaData = playerMetadata,
        isPlaying =  remoteMediaClient.isPlaying(),
        seekableRange = player.seekableRange,
    )
}
