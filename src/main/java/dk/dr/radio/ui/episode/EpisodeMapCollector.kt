package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.EpisodePageModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards the episode of each emitted page model to the downstream collector.
class EpisodeMapCollector<T>(
    private val collector: FlowCollector<EpisodeModel>
) : FlowCollector<T> {
    /**
     * Every emitted value must be an EpisodePageModel, or the cast throws ClassCastException and
     * ends collection.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as EpisodePageModel).episode)
    }
}
