/*
 * Sends search-screen analytics to two trackers and keeps a small state that ties a search session
 * to its outcome. A result click marks the session as clicked. trackSearchCancelledIfNeeded
 * reports a cancellation only when a session exists and no result was clicked, and it clears the
 * state afterwards. Only a call to setSearchTrackingState(false) opens a session that can later be
 * reported as cancelled.
 */
package dk.dr.radio.ui.search

import android.app.Application
import dk.dr.radio.R
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.learnId
import dk.dr.radio.repository2.model.productionNumber

/**
 * Provides methods for tracking of search screen.
 */
class SearchTrackingManager(
	private val drTracker: DRTracker,
	private val segmentTracker: SegmentTracker,
	private val context: Application,
) {

	/**
	 * Null means no search is being tracked; otherwise resultClicked tells whether the session
	 * ended in a click.
	 */
	private var searchTrackingState: SearchTrackingState? = null

	fun trackSearchToggled() {
		drTracker.trackInternalPromotion(
			context.getString(R.string.menu_explore_title),
			null,
			null,
			context.getString(R.string.menu_search_title),
			false,
			null,
			1 to 1,
		)
	}

	fun trackSearchResultClick(spot: SpotModel, query: String, totalItemCount: Int?) {
		// Marking the click first makes a later cancellation check return without reporting.
		setSearchTrackingState(true)

		val isChannel = spot is ChannelModel
		val type = when {
			isChannel -> "channel"
			spot is SeriesModel -> "series"
			spot is EpisodeModel -> "episode"
			else -> "unknown"
		}
		// Channels are sent with an empty learn id; every other spot sends its own.
		val learnid = if (isChannel) "" else spot.learnId

		drTracker.trackEvent(
			eventType = EventType.SEARCH_RESULTS,
			eventData = mutableMapOf<String, Any>().apply {
				// count is added only when the total is known, so a null total leaves the key out
				// of the event.
				totalItemCount?.also {
					put("count", it)
				}
				put("hit", spot.title)
				if (query.isNotEmpty()) {
					put("query", query)
				}
				if (spot is EpisodeModel && spot.series != null) {
					put("series", spot.series.title)
				}
				put("slug", spot.slug)
				put("type", type)

				val productionNumber = spot.productionNumber
				if (productionNumber != null) {
					put("productionNumber", productionNumber)
				}
			},
			learnId = learnid,
			type = type,
		)

		segmentTracker.trackSearchResultClicked(spot)
	}

	fun trackSearchCancelledIfNeeded(query: String, seriesItemsLoaded: Int, episodeItemsLoaded: Int) {
		val state = searchTrackingState
		if (state == null || state.resultClicked) {
			// No search is tracked, or a search result was clicked.
			return
		}

		// Cleared before tracking, so the same session is reported as cancelled at most once.
		setSearchTrackingState(null)

		drTracker.trackEvent(
			eventType = EventType.SEARCH_CANCELLED,
			eventData = mutableMapOf<String, Any>().apply {
				if (query.isNotEmpty()) {
					put("query", query)
				}
				put("episode_index", episodeItemsLoaded)
				put("series_index", seriesItemsLoaded)
			},
		)
	}

	/**
	 * Null ends tracking; true or false starts a session with that click flag.
	 */
	fun setSearchTrackingState(resultClicked: Boolean?) {
		this.searchTrackingState = resultClicked?.let { SearchTrackingState(it) }
	}
}
