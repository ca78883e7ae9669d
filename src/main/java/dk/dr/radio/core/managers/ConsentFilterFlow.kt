/*
 * Passes on only the true values from upstream by collecting them through a ConsentFilterCollector
 * wrapped around the downstream collector.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentFilterFlow(val upstream: Flow<Boolean>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    upstream.collect(ConsentFilterCollector(collector))
}
