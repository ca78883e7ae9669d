package dk.dr.radio.media

import androidx.media3.session.MediaSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits, for each map of connected controllers, whether any of them is a car controller.
 */
class CarControllerPresenceFlow(
    private val upstream: Flow<Map<MediaSession.ControllerInfo, *>>,
    private val service: AudioService
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect subscribes to upstream anew and emits one Boolean per upstream map, in the
        // same order.
        upstream.collect(CarControllerPresenceCollector(collector, service))
    }
}
