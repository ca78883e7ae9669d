/*
 * Converts one flat list of search items into vertical item view models with no row title or row
 * index. The total count is passed only when the list is Sizable and is null otherwise.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.util.Sizable

internal class SearchItemsToViewModels(private val viewModel: Search2ViewModel, private val query: CharSequence) {
    operator fun invoke(it: Iterable<BaseItemViewModel>): List<BaseItemViewModel> =
        viewModel.toItemViewModel(
            it, query, isHorizontalList = false, retrier = viewModel.retrier,
            rowTitle = null, itemIndex = null,
            totalItemCount = (it as? Sizable)?.totalSize
        )

}
