/*
 * Cold flow exposing only the second text of each upstream pair; every collect wraps the collector
 * in a new SecondTextCollector.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.resource.TextResource
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SecondTextFlow(
    private val upstream: Flow<Pair<*, TextResource>>,
) : Flow<TextResource> {

    override suspend fun collect(
        collector: FlowCollector<TextResource>,
    ) {
        upstream.collect(SecondTextCollector(collector))
    }
}
