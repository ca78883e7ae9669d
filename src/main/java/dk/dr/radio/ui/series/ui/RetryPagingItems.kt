/*
 * Wraps LazyPagingItems as a no-argument callback that calls retry, so failed page loads are
 * attempted again.
 */
package dk.dr.radio.ui.series.ui

import androidx.paging.compose.LazyPagingItems

private class RetryPagingItems(
  private val pagingItems: LazyPagingItems<*>,
) : () -> Unit {
  override fun invoke() = pagingItems.retry()
}
