/*
 * Emits the first TextResource of each pair and drops the second component, whatever its type, one
 * output per input.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.resource.TextResource
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class FirstTextCollector(
    private val collector: FlowCollector<TextResource>,
) : FlowCollector<Pair<TextResource, *>> {

    override suspend fun emit(
        value: Pair<TextResource, *>,
    ) {
        collector.emit(value.first)
    }
}
