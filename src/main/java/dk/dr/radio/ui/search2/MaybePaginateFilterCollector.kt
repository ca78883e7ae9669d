package dk.dr.radio.ui.search2

import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the pairs in which at least one of the two flags is set. */
@Suppress("UNCHECKED_CAST")
class MaybePaginateFilterCollector(
    private val collector: FlowCollector<Pair<Boolean, Boolean>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a Pair throws here. A non-Boolean component throws when read below,
        // and (false, false) pairs are dropped.
        val pair = value as Pair<Boolean, Boolean>
        val (local, remote) = pair
        if (local || remote) {
            collector.emit(pair)
        }
    }
}
