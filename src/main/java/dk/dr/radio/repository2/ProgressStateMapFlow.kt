/*
 * Wraps a flow of spot rows as a flow of episode models, mapping each emitted list through
 * ProgressStateMapCollector when collected.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressStateMapFlow(
    private val flow: Flow<List<SpotWithMore>>
) : Flow<List<EpisodeModel>> {

    override suspend fun collect(collector: FlowCollector<List<EpisodeModel>>) {
        flow.collect(ProgressStateMapCollector(collector))
    }
}
