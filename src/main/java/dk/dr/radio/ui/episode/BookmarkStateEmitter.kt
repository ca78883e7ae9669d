package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.EpisodeModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the bookmark state of the given episode into the flow.
 * */
class BookmarkStateEmitter(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(scope: FlowCollector<Boolean>, episode: EpisodeModel) {
        // emitAll suspends until the bookmark flow completes and forwards every change for this
        // episode id.
        scope.emitAll(viewModel.bookmarkManager.isBookmarked(episode.id))
    }
}
