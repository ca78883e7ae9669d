/*
 * Builds screen-reader text by appending resource strings to a player label in a fixed order. An
 * error replaces every other detail. Otherwise the title and artist are added when they are
 * non-empty, followed by the playing or paused state.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.extension.plus
import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState
import dk.dr.radio.media.SessionEvent
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

/**
 * Accessibility business logic to compile a readable sentence for screen readers to give a user
 * additional information about the mini player.
 */
internal suspend fun miniPlayerContentDescription(title: CharSequence, artist: CharSequence, playbackState: PlaybackState, playerErrorEvent: SessionEvent.PlayerErrorEvent?): TextResource {
    var result: TextResource = string(R.string.accessibility_player_label)
    when {
        // An error event takes priority, so title, artist and state are all left out.
        playerErrorEvent != null -> result += string(R.string.error_body_cant_fetch_content)
        else -> {
            if (title.isNotEmpty()) {
                result += string(R.string.accessibility_player_title_label, title)
            }
            if (artist.isNotEmpty()) {
                result += string(R.string.accessibility_player_content_label, artist)
            }
            when {
                // Whenever isPlaying is false, the paused label is appended instead.
                playbackState.isPlaying -> result += string(R.string.accessibility_player_state_playing_label)
                else -> result += string(R.string.accessibility_player_state_paused_label)
            }
        }
    }
    return result
}
