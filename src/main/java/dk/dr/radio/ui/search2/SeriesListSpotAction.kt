/*
 * Click action for a series spot in a search list. It either remembers the series or reports an
 * internal promotion, and it then reports a search-results event on every click. It does not
 * navigate.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.R
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.repository2.model.SeriesModel

internal class SeriesListSpotAction(private val remember: Boolean,
                                    private val viewModel: Search2ViewModel,
                                    private val model: SeriesModel,
                                    private val rowTitle: CharSequence?,
                                    private val rowIndex: Int?,
                                    private val spotIndex: Int,
                                    private val totalItemCount: Int?,
                                    private val query: CharSequence) : () -> Unit {
    override fun invoke() {
        if (remember) {
            viewModel.remember(model.id)
        } else {
            // Positions are reported one-based, with the row shifted by two. Row 0, spot 0 gives
            // (2, 1), and a missing row index gives -1 for the row.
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
    }
}
