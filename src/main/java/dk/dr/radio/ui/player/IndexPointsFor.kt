/*
 * Feeds a collector the index points for the current media item, or one empty list when nothing is
 * playing.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.id
import dk.dr.radio.repository2.model.IndexPointModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

private suspend fun FlowCollector<List<IndexPointModel>>.indexPointsFor(
    nowPlaying: MediaMetadata,
    model: ControlsViewModel
) {
    // Only items that are not equal to NOTHING_PLAYING reach the repository lookup.
    emitAll(
        if (nowPlaying == AudioServiceConnection.NOTHING_PLAYING) {
            flowOf(listOf())
        } else {
            // The !! assumes every playing item carries an id. An upstream error is logged and not
            // rethrown, so emission simply stops.
            model.indexPointsRepo.getIndexPoints(nowPlaying.id!!).catch {
                Timber.w(
                    it,
                    "PlayerControl SubViewModel : exception indexpoints\nmediaId: ${nowPlaying.id}"
                )
            }
        }
    )
}
