/*
 * Turns each player error event into a fullscreen view model through
 * ControlsViewModel.getErrorState and passes it downstream.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.core.ui.model.FullscreenActionItemViewModel
import dk.dr.radio.media.SessionEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ErrorStateCollector(
    private val collector: FlowCollector<FullscreenActionItemViewModel?>,
    private val controlsViewModel: ControlsViewModel
) : FlowCollector<SessionEvent.PlayerErrorEvent?> {
    override suspend fun emit(value: SessionEvent.PlayerErrorEvent?) {
        Timber.d("on error: ${value?.name}\n${value?.stackTrace}")
        // getErrorState runs only for non-null events, and a null event is forwarded as null.
        collector.emit(value?.let { controlsViewModel.getErrorState(it) })
    }
}
