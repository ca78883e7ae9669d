/*
 * Converts one batch of row items into item view models through the view model's toItemViewModel,
 * supplying the row's query, retrier and total count.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.ui.BaseItemViewModel

private class PagedRowToItemViewModels(
        private val viewModel: Search2ViewModel,
        private val row: Search2ViewModel.PagedRowItemViewModel
) : suspend (Iterable<Any>) -> List<BaseItemViewModel> {
    override suspend fun invoke(allItems: Iterable<Any>) = viewModel.toItemViewModel(allItems, row.query, true, row.retrier, null, null, row.totalItemCount)
}
