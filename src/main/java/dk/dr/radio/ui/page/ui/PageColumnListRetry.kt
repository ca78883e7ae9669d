/*
 * Exposes retry on the given paging items as a function value with no arguments.
 */
package dk.dr.radio.ui.page.ui

import androidx.paging.compose.LazyPagingItems

private class PageColumnListRetry(
    private val pagingItems: LazyPagingItems<*>,
) : () -> Unit {
    override operator fun invoke() = pagingItems.retry()
}
