/*
 * Turns the subViewModel's intervals into sleep-timer menu items from a Triple of playback state,
 * active timer length and sleep-timer command. Each kept interval gets a label and is checked when
 * its length equals the active length. Its click sends the command's custom action with that
 * length in milliseconds as an extra.
 */
package dk.dr.radio.ui.player

import android.icu.text.MeasureFormat
import androidx.core.os.bundleOf
import androidx.media3.session.SessionCommand
import dk.dr.radio.core.util.format
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.resource.string
import dk.dr.radio.ui.player.model.PlayerMenuItem
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("PrivatePropertyName")
internal class SleepTimerSubViewModelItems4(
    private val subViewModel: ControlsViewModel.SleepTimerSubViewModel,
    private val model: ControlsViewModel,
)  {

    suspend operator fun invoke(triple: Triple<AudioServiceConnection.Companion.PlaybackState, Long, SessionCommand?>): List<PlayerMenuItem> {
        val (state, sleepTimerLength, sleepTimerCommand) = triple
        return with(subViewModel) {
            intervals.mapNotNull { interval ->
                val (length, contentDescription) = interval

                // A length of -1 is only offered while an episode is playing
                if (!(state.mediaId?.startsWith("urn:dr:radio:episode") == true || length != -1L) || sleepTimerCommand == null)
                    // With a null command every interval is dropped, so a missing sleep-timer
                    // button yields an empty list.
                    return@mapNotNull null

                // A contentDescription of 0 means no string resource, so the label falls back to
                // the length formatted as a wide-width duration.
                return@mapNotNull PlayerMenuItem(
                    if (contentDescription == 0)
                        string(length.toDuration(DurationUnit.MILLISECONDS).format(MeasureFormat.FormatWidth.WIDE))
                    else string(contentDescription),
                    checked = sleepTimerLength == length,
                    onClick = {
                        model.audioConnection.transportControls.sendCustomAction(
                            sleepTimerCommand.customAction,
                            bundleOf("dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_LENGTH_MS" to length)
                        )
                    }
                )
            }
        }
    }
}
