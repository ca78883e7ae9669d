package dk.dr.radio.ui.search2

import kotlinx.coroutines.flow.FlowCollector

/** Casts every emitted value to an [Iterable] before passing it on. */
@Suppress("UNCHECKED_CAST")
class MaybePaginateCastCollector<in T>(
    private val collector: FlowCollector<Iterable<T>>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the Iterable part of the cast is checked at runtime. The element type T is erased
        // and is not checked.
        collector.emit(value as Iterable<T>)
    }
}
