/*
 * Packs the playback state, active sleep-timer length and sleep-timer command into one Triple,
 * unchanged, matching the input that SleepTimerSubViewModelItems4 consumes.
 */
package dk.dr.radio.ui.player

import androidx.media3.session.SessionCommand
import dk.dr.radio.media.AudioServiceConnection

internal object SleepTimerSubViewModelItems3 {
    suspend operator fun invoke(
        state: AudioServiceConnection.Companion.PlaybackState,
        sleepTimerLength: Long,
        sleepTimerCommand: SessionCommand?,
    ): Triple<AudioServiceConnection.Companion.PlaybackState, Long, SessionCommand?> {
        return Triple(state, sleepTimerLength, sleepTimerCommand)
    }
}
