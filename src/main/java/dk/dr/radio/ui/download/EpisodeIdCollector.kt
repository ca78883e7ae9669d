/*
 * Forwards only the id of each EpisodeModel, in upstream order, without filtering repeated ids.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeIdCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<EpisodeModel> {

    override suspend fun emit(
        value: EpisodeModel,
    ) {
        collector.emit(value.id)
    }
}
