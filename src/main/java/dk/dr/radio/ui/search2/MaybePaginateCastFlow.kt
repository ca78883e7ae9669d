package dk.dr.radio.ui.search2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the values of [unsafeTransform] cast to [Iterable]. */
class MaybePaginateCastFlow<out T>(
    private val unsafeTransform: Flow<Any?>,
) : Flow<Iterable<T>> {
    override suspend fun collect(collector: FlowCollector<Iterable<T>>) {
        // Each collect call collects the upstream flow anew, wrapping this collector around the
        // downstream one.
        unsafeTransform.collect(MaybePaginateCastCollector(collector))
    }
}
