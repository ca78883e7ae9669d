/*
 * Value snapshot of the channel or program in playback, its playback type, play flag and position.
 */
package dk.dr.radio.io.player

import no.renrolor.radio.apiService.model.player.PlaybackType

data class CurrentlyPlaying(
        val channelOrProgramId: String,
        val playbackType: PlaybackType,
        val isPlaying: Boolean,
        val currentPosition: Int,
)
