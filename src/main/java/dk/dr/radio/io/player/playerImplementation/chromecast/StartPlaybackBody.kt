/*
 * Starts live playback on the Chromecast player. It loads the id from the play parameters with the
 * given hls string and live media metadata built from the channel, using 1800 and true where
 * LoadProgramOnChromecastBody passes 0 and false.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import dk.dr.radio.api.model.Channel
import dk.dr.radio.io.signals.domain.PlayParams

class StartPlaybackBody(
    private val player: ChromecastPlayer,
    private val playParams: PlayParams,
    private val startPosition: Int,
    private val hls: String,
    private val channel: Channel
) {

    fun run() {
        player.loadOnChromecast(
            playParams.channelOrProgramId,
            startPosition,
            1800,
            true,
            hls,
            player.startMediaMetaDataForLive(channel)
        )
    }
}
