/*
 * Loads a program or channel onto the Chromecast player from its playback metadata. It first
 * publishes the stream info with the player's playing state and seekable range. It then records
 * the item in history. Finally it asks the player to load the item at startPosition with media
 * metadata built from the same metadata.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import dk.dr.radio.io.IOHistoryManager
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import dk.dr.radio.repository.channels.ChannelUtils
import no.renrolor.radio.apiService.model.player.PlayerMetaData

class LoadProgramOnChromecastBody(
    private val playerMetadata: PlayerMetaData,
    private val player: ChromecastPlayer,
    private val startPosition: Int
) {

    fun run() {
        with(playerMetadata) {
            PlayingStreamInfoSignal.streamInfoUpdated(this, player.isPlaying(), player.seekableRange)
            // The saved position and duration are looked up for every item but are only used for
            // the program branch.
            val timePos: IOHistoryManager.PositionAndDuration = player.historyManager.findPositionAndDurationForProgram(
                channelOrProgramId
            )
            // Channels that are not flow channels get no history update at all; programs are
            // always written to history with their series id.
            if (isChannel) {
                if (ChannelUtils.isFlowChannel(channelOrProgramId)) {
                    player.historyManager.updateLive(channelOrProgramId)
                }
            } else {
                player.historyManager.updateProgramInHistory(
                    channelOrProgramId,
                    seriesId,
                    timePos.position,
                    timePos.duration
                )
            }
            // The remaining arguments (0, false and null) differ from the live start in
            // StartPlaybackBody.
            player.loadOnChromecast(
                channelOrProgramId,
                startPosition,
                0,
                false,
                null,
                player.mediaMetadataFromPlaybackMetaData(playerMetadata)
            )
        }
    }
}
