/*
 * Builds a flow for one metadata item that emits again whenever that item's download state or the
 * following state changes.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download

import dk.dr.radio.media.offline.getDownloadsByStates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * Maps the current [MediaMetadata] to a flow combining
 * its download state and the following state.
 */
class FlatMapLatestItems(
    private val controlsViewModel: ControlsViewModel,
    private val contextSubViewModel: ControlsViewModel.ContextSubViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, metadata: MediaMetadata) {
        // Only queued, downloading and completed downloads are watched. mapLatest cancels an
        // unfinished DownloadFlowMapper run when a newer download list arrives.
        val downloads =
            controlsViewModel.downloadManager.getDownloadsByStates(
                Download.STATE_QUEUED,
                Download.STATE_DOWNLOADING,
                Download.STATE_COMPLETED,
            )
                .mapLatest(DownloadFlowMapper(metadata))
        val isFavorite = contextSubViewModel.isFollowing
        // combine emits nothing until both flows have emitted once. After that, every change in
        // either flow produces a new ItemsCombiner result.
        val combinedFlow: Flow<Any?> = combine(downloads, isFavorite, ItemsCombiner(metadata))
        collector.emitAll(combinedFlow)
    }
}
