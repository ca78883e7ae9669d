/*
 * Click action for a square series spot in search. It remembers the series or reports an internal
 * promotion, then reports a search-results event, and finally opens the series screen through the
 * spot's item view model. On every click the tracking calls run before navigation.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel

internal class SeriesSquareSpotAction(private val remember: Boolean,
                                      private val viewModel: Search2ViewModel,
                                      private val model: SeriesModel,
                                      private val rowTitle: CharSequence?,
                                      private val rowIndex: Int?,
                                      private val spotIndex: Int,
                                      private val spotItemViewModel: SeriesSpotItemViewModel,
                                      private val totalItemCount: Int?,
                                      private val query: CharSequence) : () -> Unit {
    override fun invoke() {
        if (remember) {
            viewModel.remember(model.id)
        } else {
            // The row index is shifted by two and the spot index by one, so row 1, spot 3 gives
            // (3, 4). When there is no row index, the row is reported as -1.
            viewModel.tracker.trackInternalPromotion(
                contentName = viewModel.context.getString(R.string.menu_search_title),
                splitTestId = viewModel.splitTestId,
                itemId = model.title,
                itemType = rowTitle ?: "NA",
                slideShow = false,
                view = "series",
                itemIndex = (rowIndex?.plus(2) ?: -1) to (spotIndex + 1),
                channelSlug = model.channel?.slug,
                channelTitle = model.channel?.title
            )
        }
        viewModel.tracker.trackEvent(
            EventType.SEARCH_RESULTS, mutableMapOf<String, Any?>().apply {
                totalItemCount?.let { put("count", it) }
                put("hit", model.title)
                if (query.isNotEmpty()) put("query", query)
                put("slug", model.slug)
                put("type", "series")
                model.productionNumber?.let { put("productionNumber", model.productionNumber) }
            }, mediaUrn = model.learnId, false
        )

        // Navigates by series id whichever branch ran above.
        spotItemViewModel.navigateTo(NavGraphDirections.actionSeries(model.id))
    }
}
