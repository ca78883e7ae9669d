/*
 * Suspending setter that writes the given items into the row's cachedItems.
 */
package dk.dr.radio.ui.search2

private class PagedRowCachedItemsSetter(private val row: Search2ViewModel.PagedRowItemViewModel) : suspend (Iterable<Any>) -> Unit {
    override suspend fun invoke(items: Iterable<Any>) {
        row.cachedItems = items
    }
}
