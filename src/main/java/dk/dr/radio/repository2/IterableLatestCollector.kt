/*
 * Maps every stored spot to an episode model, leaving out parent and umbrella references, and
 * emits the whole mapped list to the collector as one emission.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.toEpisodeModel
import kotlinx.coroutines.flow.FlowCollector

internal class IterableLatestCollector {
    suspend operator fun invoke(collector: FlowCollector<List<EpisodeModel>>, iterable: Iterable<SpotWithMore>) {
        collector.emit(iterable.map {
            it.run { toEpisodeModel(entity, imageEntities, channelReference = channelReference, categories = categories, categoriesInfo = categoriesInfo) }
        })
    }
}
