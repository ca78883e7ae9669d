/*
 * Opens the filtered list of remembered items for a history column. The title goes through
 * string(), and the row index is shifted by two, so rowIndex 0 is sent as 2.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.resource.string

private class HistoryColumnTitleAction(
        private val viewModel: Search2ViewModel,
        private val title: String,
        private val rowIndex: Int,
        private val filteredIds: Array<String>
) : () -> Unit {
    override fun invoke() = viewModel.navigateTo(NavGraphDirections.actionFilteredRemembered(
            viewModel.context.getString(R.string.menu_search_title),
            string(title),
            viewModel.splitTestId,
            rowIndex + 2,
            filteredIds
    ))
}
