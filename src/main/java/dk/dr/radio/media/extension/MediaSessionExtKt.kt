/*
 * Picks the session's system controller, the first connected one that is neither a car nor the
 * media notification controller, and sends it SessionEvent custom commands; car covers both Auto
 * companion and Automotive controllers.
 */
package dk.dr.radio.media.extension

import androidx.core.os.bundleOf
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import dk.dr.radio.media.SessionEvent

/**
 * Gives null when no such controller is connected; ties follow connectedControllers order.
 */
internal fun MediaSession.getSystemController(): MediaSession.ControllerInfo? {
    return connectedControllers.firstOrNull { controller ->
        !(isCarController(controller) || isMediaNotificationController(controller))
    }
}

internal fun MediaSession.sendSessionEvent(sessionEvent: SessionEvent) {
    // Nothing is sent without a system controller; the same arguments, holding the event name and
    // its bundle form, serve as command extras and call args.
    getSystemController()?.also { systemController ->
        val arguments = bundleOf(
            "dk.dr.radio.media.SessionEvent.EXTRA_NAME" to sessionEvent.name,
            "dk.dr.radio.media.SessionEvent.EXTRA_DATA" to sessionEvent.toBundle()
        )
        sendCustomCommand(
            systemController,
            SessionCommand("dk.dr.radio.media.SessionEvent.ACTION_SESSION_EVENT", arguments),
            arguments
        )
    }
}

internal fun MediaSession.isCarController(controller: MediaSession.ControllerInfo): Boolean {
    return isAutoCompanionController(controller) || isAutomotiveController(controller)
}
