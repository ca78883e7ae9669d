/*
 * Provides the shared button building and command handling for the back, forward and go-to-live
 * seek actions. Because the class is sealed, each when block switches exhaustively on the concrete
 * subclass, so adding a subclass forces every block to be updated. A command first passes a guard
 * based on StreamWindowExtra state and then calls the matching Player seek method.
 */
package dk.dr.radio.media.provider

import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand

import dk.dr.radio.media.StreamWindowExtra

import timber.log.Timber

sealed class SeekActionProvider(
    private val label: CharSequence,
    @DrawableRes private val iconResId: Int,
    commandString: String,
) : CustomCommandProvider(commandString) {
    override fun getCommandButton(player: Player): CommandButton {
        Timber.i("getCommandButton: $label")
        return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
            .setDisplayName(label)
            .setCustomIconResId(iconResId)
            .setEnabled(
                when(this) {
                    is BackSeekActionProvider, is ForwardSeekActionProvider -> true
                    is LiveSeekActionProvider -> {
                        // Go-to-live is enabled only for channel items. Episodes, or no current
                        // item, produce a disabled button.
                        player.currentMediaItem?.mediaId?.startsWith("urn:dr:radio:channel") == true
                    }
                }
            )
            .setSessionCommand(SessionCommand(commandString, Bundle()))
            .build()
    }

    override fun onCustomCommand(session: MediaSession, command: SessionCommand, args: Bundle) {
        // If this player has no stream-window data, the command is ignored entirely.
        val player = StreamWindowExtra.fromPlayer(session.player) ?: return

        when (this) {
            is ForwardSeekActionProvider -> {
                // Forward seeking is skipped when the window cannot advance or playback is already
                // at the live head.
                if (!player.canGoForward || player.isLiveAtHead()) return
            }
            is BackSeekActionProvider -> Unit
            is LiveSeekActionProvider -> {
                if (player.isLiveAtHead()) return
            }
        }

        when (this) {
            is ForwardSeekActionProvider -> {
                session.player.seekForward()
            }
            is BackSeekActionProvider -> {
                session.player.seekBack()
            }
            is LiveSeekActionProvider -> {
                // Moves to the window's default position, which for a live stream is near the live
                // edge.
                session.player.seekToDefaultPosition()
            }
        }
    }

    companion object
}
