package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.TextResource

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * Emits [TextResource] values into the flow from an inner flow that emits [Duration] values.
 * */
class ProgressMetadataEmitter(private val viewModel: EpisodeViewModel) {
    suspend operator fun invoke(scope: FlowCollector<TextResource>, episode: EpisodeModel) {
        val metadata = MetadataMapper(episode)
        // mapLatest cancels an unfinished mapping when a newer duration arrives, so only the
        // latest progress produces metadata.
        scope.emitAll(viewModel.progressManager.progress.mapLatest { metadata(it) })
    }
}
