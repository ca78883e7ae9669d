package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the second value of each upstream pair, ignoring the first.
 */
internal class SecondOfPairFlow(
	private val upstream: Flow<Pair<Any, CollectionModel<out SpotModel>>>,
) : Flow<CollectionModel<out SpotModel>> {
	override suspend fun collect(collector: FlowCollector<CollectionModel<out SpotModel>>) {
		// Every pair is forwarded, so a repeated second value is emitted again. Nothing here
		// removes duplicates.
		upstream.collect { pair ->
			collector.emit(pair.second)
		}
	}
}
