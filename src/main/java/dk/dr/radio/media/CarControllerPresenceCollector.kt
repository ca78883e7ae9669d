/*
 * Emits downstream, for each map of connected controllers, true when any key is a car controller.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaSession
import dk.dr.radio.media.extension.isCarController
import kotlinx.coroutines.flow.FlowCollector

class CarControllerPresenceCollector(
    private val collector: FlowCollector<Boolean>,
    private val service: AudioService
) : FlowCollector<Map<MediaSession.ControllerInfo, *>> {
    override suspend fun emit(
        value: Map<MediaSession.ControllerInfo, *>
    ) {
        // Emits false for an empty map or while the service has no media session.
        collector.emit(
            value.isNotEmpty() && value.any { (controller, _) ->
                service.mediaSession?.isCarController(controller) == true
            }
        )
    }
}
