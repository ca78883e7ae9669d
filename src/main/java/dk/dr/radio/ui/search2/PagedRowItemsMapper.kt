/*
 * Turns a flow of raw row items into item view models. mapLatest cancels an unfinished conversion
 * when a newer item list arrives.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

private class PagedRowItemsMapper(
        private val viewModel: Search2ViewModel,
        private val row: Search2ViewModel.PagedRowItemViewModel
) : (Flow<Iterable<Any>>) -> Flow<List<BaseItemViewModel>> {
    override fun invoke(flow: Flow<Iterable<Any>>) = flow.mapLatest(PagedRowToItemViewModels(viewModel, row))
}
