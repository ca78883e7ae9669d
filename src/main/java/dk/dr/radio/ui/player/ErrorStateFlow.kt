/*
 * Turns a stream of player error events, nulls included, into a stream of fullscreen action item
 * models for the player controls.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.core.ui.model.FullscreenActionItemViewModel
import dk.dr.radio.media.SessionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorStateFlow(
    private val flow: Flow<SessionEvent.PlayerErrorEvent?>, private val model: ControlsViewModel
): Flow<FullscreenActionItemViewModel?> {
    override suspend fun collect(collector: FlowCollector<FullscreenActionItemViewModel?>) {
        // Each collect subscribes to the source flow again, wrapping the downstream collector
        // together with the view model.
        flow.collect(ErrorStateCollector(collector, model))
    }

}
