package dk.dr.radio.media.provider

import android.os.Bundle

import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand

/**
 * A custom command provider that can be used with MediaSession.
 *
 * @param commandString A unique string for the custom command, should include the classname prefix.
 */
abstract class CustomCommandProvider(
    val commandString: String,
) {
    /**
     * Get the command button for the given player.
     *
     * @param player The player to get the command button for.
     * @return The command button for the given player.
     */
    abstract fun getCommandButton(player: Player): CommandButton

    /**
     * Handle the custom command.
     *
     * @param session The media session.
     * @param command The custom command.
     */
    abstract fun onCustomCommand(session: MediaSession, command: SessionCommand, args: Bundle)
}
