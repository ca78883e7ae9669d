/*
 * Handles a click on a square episode spot in search. It remembers the episode or records an
 * internal-promotion event, records a search-results event with the hit's details, and then opens
 * the episode screen.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel

private class EpisodeSquareSpotAction(
        private val remember: Boolean,
        private val viewModel: Search2ViewModel,
        private val episode: EpisodeModel,
        private val rowTitle: CharSequence?,
        private val rowIndex: Int?,
        private val spotIndex: Int,
        private val spotItem: EpisodeSpotItemViewModel,
        private val totalItemCount: Int?,
        private val query: CharSequence
) : () -> Unit {
    override fun invoke() {
        // The promotion position is (rowIndex + 2, spotIndex + 1): rowIndex 1 and spotIndex 0 give
        // (3, 1), and a null rowIndex turns the first value into -1.
        if (remember) viewModel.remember(episode.id) // If this is for remembering episode, do that
        else viewModel.tracker.trackInternalPromotionEpisode(
                viewModel.context.getString(R.string.menu_search_title),
                viewModel.splitTestId,
                episode.title,
                episode.series?.title ?: "",
                rowTitle ?: "NA",
                false,
                (rowIndex?.let { it + 2 } ?: -1) to (spotIndex + 1)
        )

        // Track and navigate to episode
        viewModel.tracker.trackEvent(
                EventType.SEARCH_RESULTS,
                buildMap {
                    if (totalItemCount != null) put("count", totalItemCount)
                    put("hit", episode.title)
                    put("series", episode.series?.title ?: "null")
                    if (query.isNotEmpty()) put("query", query)
                    put("slug", episode.slug)
                    put("type", "episode")
                    episode.productionNumber?.let { put("productionNumber", it) }
                },
                episode.learnId,
                true
        )

        // Navigation runs last, after both tracking calls, and happens whether or not remember is
        // set. It goes through spotItem rather than the view model.
        spotItem.navigateTo(NavGraphDirections.actionEpisode(episode.id))
    }
}
