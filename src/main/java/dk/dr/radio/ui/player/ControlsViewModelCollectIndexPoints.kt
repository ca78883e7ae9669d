/*
 * Emits index points for the given media metadata into the collector. Each new emission from the
 * retrier restarts the transform, so only the output of the newest attempt keeps flowing.
 */
package dk.dr.radio.ui.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal suspend fun ControlsViewModel.collectIndexPoints(
    collector: FlowCollector<Any?>,
    value: androidx.media3.common.MediaMetadata,
) {
    collector.emitAll<dk.dr.radio.business3.AIIndexPoints?>(
        retrier
            .transformLatest(
                ControlsViewModelIndexPointsTransform(value, this@collectIndexPoints)
            )
    )
}
