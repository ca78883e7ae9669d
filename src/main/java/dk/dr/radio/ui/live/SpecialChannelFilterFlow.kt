package dk.dr.radio.ui.live

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository.live.LiveChannelContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This flow works like `filter { it.isNotEmpty() }`: only non-empty lists
 * from the upstream flow are passed on.
 */
class SpecialChannelFilterFlow(
	private val upstream: Flow<List<LiveChannelContainer>>,
) : Flow<List<LiveChannelContainer>> {
	/**
	 * Each collect call collects upstream again through a new Collector.
	 */
	override suspend fun collect(collector: FlowCollector<List<LiveChannelContainer>>) =
		upstream.collect(Collector(collector))

	class Collector(private val downstream: FlowCollector<List<LiveChannelContainer>>) :
		FlowCollector<List<LiveChannelContainer>> {

		override suspend fun emit(value: List<LiveChannelContainer>) {
			// An empty list is dropped without any signal, so a collector may wait indefinitely
			// while upstream emits only empty lists.
			if (value.isNotEmpty()) {
				downstream.emit(value)
			}
		}
	}
}
