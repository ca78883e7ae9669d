/*
 * Adapts a collector of episode models so it can receive lists of spot rows, converting each row
 * before passing the list on.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.toEpisodeModel
import kotlinx.coroutines.flow.FlowCollector

class ProgressStateMapCollector(private val collector: FlowCollector<List<EpisodeModel>>)
    : FlowCollector<List<SpotWithMore>> {

    override suspend fun emit(value: List<SpotWithMore>) {
        collector.emit(value.map {
            // The sixth and seventh components are skipped; only the remaining parts feed
            // toEpisodeModel.
            val (entity, imageEntities, parentReference, umbrellaReference, channelReference,
                _, _, categories, categoriesInfo) = it
            entity.toEpisodeModel(
                imageEntities,
                parentReference,
                umbrellaReference,
                channelReference,
                categories,
                categoriesInfo
            )
        })
    }
}
