/*
 * Wraps a downstream collector: each incoming list of stored spots is filtered, mapped to episode
 * models and emitted downstream as one list. The sequence is lazy, so the mapping and any failure
 * happen at toList inside emit.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.toEpisodeModel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class PlayedEpisodesCollector(
    private val collector: FlowCollector<List<EpisodeModel>>,
) : FlowCollector<List<SpotWithMore>> {
    override suspend fun emit(models: List<SpotWithMore>) {
        // Spots without a parent reference are dropped. A spot that has a parent but no channel
        // still passes, so the channel !! below throws.
        collector.emit(models.asSequence().filter {
            it.parentReference != null
        }.map {
            try {
                it.run {
                    toEpisodeModel(
                        entity, imageEntities,
                        parentReference = parentReference!!,
                        umbrellaReference = umbrellaReference,
                        channelReference = channelReference!!,
                        categories = categories, categoriesInfo = categoriesInfo,
                    )
                }
            } catch (t: Throwable) {
                // Cancellation passes through unwrapped. Any other failure becomes a
                // RepositoryException naming the spot id, channel and series.
                if (t is CancellationException) {
                    throw t
                }

                throw RepositoryException(
                    "failed on: ${it.entity.id} " +
                        "channel: ${it.channelReference} series: ${it.parentReference}", t
                )
            }
        }.toList())
    }
}
