/*
 * Re-emits the previously loaded items when a connection-related repository error occurs; every
 * other case rethrows the error.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.RowItemViewModel
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<BaseItemViewModel>>.handleItemsError(
  items: List<BaseItemViewModel>?,
  e: Throwable,
) {
  when {
    items == null -> throw e
    // A list without any RowItemViewModel also rethrows, even on connection errors.
    !items.any { it is RowItemViewModel } -> throw e
    e is RepositoryException && e.isCauseConnectionRelated() -> emit(items)
    else -> throw e
  }
}
