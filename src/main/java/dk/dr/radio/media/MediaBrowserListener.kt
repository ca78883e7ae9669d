/*
 * Passes each custom session command to the connection's command handler and reports the outcome
 * at once. Each new custom layout replaces the one stored on the connection.
 */
package dk.dr.radio.media

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * Hands custom commands sent by the session (sleep timer, session events) and its custom layout
 * to the connection.
 */
internal class MediaBrowserListener(
    private val connection: AudioServiceConnection,
) : MediaBrowser.Listener {

    override fun onCustomCommand(controller: MediaController, command: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
        // false means the handler did not take the command, which the session sees as not
        // supported rather than as a failure.
        val handled = connection.getMediaSessionCommandHandler().handleCommand(command, args)
        return Futures.immediateFuture(SessionResult(if (handled) SessionResult.RESULT_SUCCESS else SessionResult.RESULT_ERROR_NOT_SUPPORTED))
    }

    override fun onCustomLayoutChanged(controller: MediaController, layout: List<CommandButton>) {
        // Each change replaces the whole list; nothing is merged with the earlier layout.
        connection._customLayout.value = layout
    }
}
