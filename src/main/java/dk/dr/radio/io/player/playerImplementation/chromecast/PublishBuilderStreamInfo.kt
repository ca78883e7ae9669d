/*
 * Publishes a stream-info update from a metadata builder. It pairs the built metadata with the
 * cast client's current playing state and the player's seekable range.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import no.renrolor.radio.apiService.model.player.PlayerMetaData

private fun publishBuilderStreamInfo(
    playerMetaDataBuilder: PlayerMetaData.Builder,
    remoteMediaClient: RemoteMediaClient,
    player: ChromecastPlayer,
) {
    PlayingStreamInfoSignal.streamInfoUpdated(
        playerMetaData = playerMetaDataBuilder.build(),
        isPlaying = remoteMediaClient.isPlaying(),
        seekableRange = player.seekableRange,
    )
}
