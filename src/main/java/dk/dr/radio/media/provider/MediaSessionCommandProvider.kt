package dk.dr.radio.media.provider

import android.os.Bundle

import androidx.media3.session.SessionCommand

/**
 * A custom command provider that can be used with MediaSession.
 *
 * @param commandString A unique string for the custom command, should include the classname prefix.
 */
abstract class MediaSessionCommandProvider(
    val commandString: String,
) {
    /**
     * Handle the custom command.
     *
     * @param command The custom command.
     */
    abstract fun onCustomCommand(command: SessionCommand, args: Bundle)
}
