package dk.dr.radio.ui.search2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the pairs of [unsafeTransform] in which at least one flag is set. */
class MaybePaginateFilterFlow(
    private val unsafeTransform: Flow<Any?>,
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        // The filtering runs for each collection, so every collector re-collects the upstream and
        // gets its own filtered stream.
        unsafeTransform.collect(MaybePaginateFilterCollector(collector))
    }
}
