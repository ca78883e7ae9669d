/*
 * Feeds the collector the series model that matches the metadata's series id, or one null when the
 * metadata carries no series id.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.extension.seriesId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal suspend fun ControlsViewModel.collectSeriesModel(
    collector: FlowCollector<Any?>,
    value: androidx.media3.common.MediaMetadata,
) {
    collector.emitAll<dk.dr.radio.business2.SeriesModel?>(
        run {
            when (val seriesId = value.seriesId) {
                // With no series id there is nothing to look up, so a single null is emitted and
                // the flow completes.
                null -> flowOf<Nothing?>(null)
                else -> {
                    // Upstream errors from the repository flow go to
                    // ControlsViewModelSeriesModelCatch, which also receives the series id that
                    // failed.
                    seriesRepository.get(seriesId).catch(ControlsViewModelSeriesModelCatch(seriesId))
                }
            }
        } as Flow<dk.dr.radio.business2.SeriesModel?>
    )
}
