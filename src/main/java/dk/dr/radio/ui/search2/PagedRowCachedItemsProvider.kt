/*
 * Exposes the row's cachedItems as a suspending getter, possibly null.
 */
package dk.dr.radio.ui.search2

private class PagedRowCachedItemsProvider(private val row: Search2ViewModel.PagedRowItemViewModel) : suspend () -> Iterable<Any>? {
    override suspend fun invoke() = row.cachedItems
}
