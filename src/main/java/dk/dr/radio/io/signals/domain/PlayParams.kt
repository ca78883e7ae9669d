/*
 * Bundles the settings for one playback request into a Serializable value. Two derived flags are
 * computed from startPositionInSeconds and playbackType rather than stored.
 */
package dk.dr.radio.io.signals.domain

import dk.dr.radio.io.player.FadeType
import no.renrolor.radio.apiService.model.player.PlaybackType
import java.io.Serializable

data class PlayParams (
    val channelOrProgramId: String,
    val showFullscreenPlayer: Boolean,
    val playbackType: PlaybackType,
    val startFromLive: Boolean,
    val isDistrictChannel: Boolean,
    val startPositionInSeconds: Int,
    val updateHistory: Boolean,
    val fadeType: FadeType? = null,
    val shouldOverrideHistoryStart: Boolean
) : Serializable {
    /**
     * Any negative value counts as unset, while zero counts as set, so a start at second 0 is
     * kept.
     */
    val isStartPositionInSecondsSet: Boolean
        get() = startPositionInSeconds >= 0

    /**
     * True only for PlaybackType.CHANNEL and does not depend on isDistrictChannel.
     */
    val isLiveChannel: Boolean
        get() {
            return playbackType == PlaybackType.CHANNEL
        }
}
