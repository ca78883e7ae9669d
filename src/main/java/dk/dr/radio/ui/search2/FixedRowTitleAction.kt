/*
 * Opens the filtered search landing page for a fixed row. It passes tracking data built from the
 * search title, the row's query as text, the split test id, the index unchanged and the row's
 * total count.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.filtered_list.TrackingInfo

private class FixedRowTitleAction(
        private val viewModel: Search2ViewModel,
        private val row: Search2ViewModel.FixedRowItemViewModel,
        private val index: Int,
        private val title: TextResource
) : () -> Unit {
    override fun invoke() = viewModel.navigateTo(NavGraphDirections.actionSearchLandingPageFiltered(
            TrackingInfo(
                    viewModel.context.getString(R.string.menu_search_title),
                    row.query.toString(),
                    viewModel.splitTestId,
                    index,
                    row.totalItemCount
            ),
            title
    ))
}
