package dk.dr.radio.ui.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream query with surrounding whitespace removed.
 */
internal class TrimmedQueryFlow(
	private val upstream: Flow<String>,
) : Flow<String> {
	override suspend fun collect(collector: FlowCollector<String>) {
		upstream.collect { q ->
			val trimmedQuery = q.trim()
			// A whitespace-only query becomes an empty string and is still emitted, not dropped.
			collector.emit(trimmedQuery)
		}
	}
}
