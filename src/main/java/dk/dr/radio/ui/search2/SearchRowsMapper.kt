/*
 * Turns a row-based search result into the flat list of item view models the search screen shows.
 * Each row becomes a history column, a titled vertical block, a paged row, a fixed row or an
 * empty-state item, depending on its type, list type, emptiness and position. Rows that are not
 * iterable are skipped, and empty previous-search rows add nothing.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.Section2ItemViewModel
import dk.dr.radio.extension.isEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel.ListTypeModel.PREVIOUS_SEARCHES
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.dimension

internal class SearchRowsMapper(private val viewModel: Search2ViewModel, private val query: CharSequence) {

    /**
     * The input must be iterable, or the cast below throws. A ListModel input also stores its
     * split test id on the view model, and the spot actions later send that id with their
     * tracking.
     */
    operator fun invoke(it: Any): List<BaseItemViewModel> {
        when (it) {
            is ListModel<*> -> viewModel.splitTestId = it.splitTestId
        }
        val collection = it as Iterable<*>
        return arrayListOf<BaseItemViewModel>().apply {
            // This is true only when exactly one row is an empty iterable that is not a ListModel.
            // For example, an empty previous-searches list plus one empty collection gives a count
            // of 1 and true, while two empty collections give 2 and false.
            val hasOnlyEmptyRows = collection.count { list ->
                list !is ListModel<*> && list is Iterable<*> && list.isEmpty()
            } == 1
            collection.forEachIndexed { index, list ->
                if (list !is Iterable<*>) return@forEachIndexed
                when {
                    list.isNotEmpty() -> {
                        // Non-empty previous searches become one history column, sized by the
                        // row's item count.
                        if (list is ListModel<*> && list.listType == PREVIOUS_SEARCHES) {
                            add(
                                viewModel.HistoryColumnItemViewModel(
                                    list,
                                    query,
                                    index,
                                    list.count()
                                )
                            )
                        } else {
                            if (list is CollectionModel<*>) {
                                // Odd-indexed collection rows expand inline, so index 1 or 3 gets
                                // a section title followed by its items laid out vertically. Index
                                // 0 or 2 takes the paged-row branch below.
                                if (index % 2 == 1) {
                                    val rowTitle = viewModel.createTitle(list)
                                    // The title item carries the row's total size and its previous
                                    // and next flags. Its view-all action shows only above 12
                                    // items, so a row of 13 shows it and a row of 12 does not.
                                    val rowTitleViewModel =
                                        Search2ViewModel.PageableItemViewModel(
                                            Section2ItemViewModel(
                                                title = rowTitle,
                                                padding = dimension(R.dimen.keyline_24),
                                                topPadding = DimensionResource.ZERO,
                                                showViewAll = list.count() > 12
                                            ),
                                            list.totalSize,
                                            list.previous,
                                            list.next
                                        )
                                    add(rowTitleViewModel)
                                    addAll(
                                        viewModel.toItemViewModel(
                                            list,
                                            query,
                                            isHorizontalList = false,
                                            retrier = viewModel.retrier,
                                            itemIndex = index,
                                            totalItemCount = list.totalSize,
                                            rowTitle = rowTitle.asText(viewModel.context)
                                        ).run {
                                            // Only the last item is replaced by a wrapper holding
                                            // the row's paging data, so a list of 5 stays at 5
                                            // with the fifth item wrapped. An empty list passes
                                            // through unchanged, because last() would throw on it.
                                            when {
                                                isEmpty() -> this
                                                else -> {
                                                    dropLast(1) + Search2ViewModel.PageableItemViewModel(
                                                        last(),
                                                        totalSize = list.totalSize,
                                                        hasPreviousPage = list.previous,
                                                        hasNextPage = list.next
                                                    )
                                                }
                                            }
                                        }

                                    )
                                } else {
                                    // Even-indexed collection rows become a single paged row item,
                                    // and a missing title is passed as an empty string.
                                    add(
                                        viewModel.PagedRowItemViewModel(
                                            list.title ?: "", index, query,
                                            viewModel.createTitle(list),
                                            list, list.totalSize
                                        )
                                    )
                                }
                            } else {
                                // Iterable rows that are not a CollectionModel get a fixed row
                                // sized by their current count.
                                add(
                                    viewModel.FixedRowItemViewModel(
                                        list,
                                        list.count(),
                                        query,
                                        index
                                    )
                                )
                            }
                        }
                    }
                    // Empty previous searches are left out; any other empty row gets an empty-state item
                    (list is ListModel<*> && list.listType == PREVIOUS_SEARCHES) -> Unit
                    else -> add(viewModel.createEmptyItemViewModel(list, hasOnlyEmptyRows))
                }
            }
        }
    }

}
