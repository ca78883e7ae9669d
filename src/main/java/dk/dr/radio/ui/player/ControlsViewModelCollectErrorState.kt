/*
 * Feeds the collector every error from the audio connection, each mapped to a PlayerError by
 * ControlsViewModelErrorStateMap, which is bound to this view model.
 */
package dk.dr.radio.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal suspend fun ControlsViewModel.collectErrorState(
    collector: FlowCollector<Any?>,
    value: Int,
) {
    collector.emitAll<dk.dr.radio.ui.player.PlayerError>(
        audioConnection.error
            .map(
                ControlsViewModelErrorStateMap(this@collectErrorState)
            )
    )
}
