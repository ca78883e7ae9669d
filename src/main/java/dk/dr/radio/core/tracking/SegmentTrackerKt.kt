/*
 * Maps a tracking content type, plus optional context, to the screen value that the segment
 * tracker reports. Each screen kind uses only the context it needs. Episodes and series take the
 * title and URL, the two search result kinds take the query, and categories take the URL, id and
 * title. Every other kind ignores the arguments.
 */
package dk.dr.radio.core.tracking

import android.net.Uri

import dk.dr.radio.core.tracking.SegmentTracker.ScreenType.ContentType

import kotlin.NotImplementedError

fun SegmentTracker.ScreenType.ContentType.toScreenType(
    id: String? = null,
    searchQuery: String? = null,
    presentationUrl: Uri? = null,
    title: String? = null,
): SegmentTracker.ScreenType {
    // Any content type without a branch below throws NotImplementedError, so adding a new type
    // without mapping it fails on its first screen report.
    return when (this) {
        ContentType.FRONT_PAGE -> SegmentTracker.ScreenType.FrontPage
        ContentType.EXPLORE_PAGE -> SegmentTracker.ScreenType.ExplorePage
        ContentType.LIVE_PAGE -> SegmentTracker.ScreenType.LivePage
        ContentType.YOUR_PAGE -> SegmentTracker.ScreenType.YourSoundPage
        ContentType.EPISODE -> SegmentTracker.ScreenType.Episode(title, presentationUrl)
        ContentType.SERIES -> SegmentTracker.ScreenType.Series(title, presentationUrl)
        ContentType.SEARCH -> SegmentTracker.ScreenType.SearchPage
        // A null query is reported as empty text, here and in the series search branch.
        ContentType.SEARCH_RESULT -> SegmentTracker.ScreenType.SearchResults(searchQuery.orEmpty())
        ContentType.SERIES_SEARCH_RESULT -> SegmentTracker.ScreenType.SearchSeriesResults(searchQuery.orEmpty())
        ContentType.CATEGORY -> SegmentTracker.ScreenType.Category(presentationUrl, id, title)
        ContentType.SETTINGS -> SegmentTracker.ScreenType.Settings
        ContentType.COLOR_THEME -> SegmentTracker.ScreenType.ColorTheme
        // Notification settings report the general settings screen rather than a screen of their
        // own.
        ContentType.NOTIFICATION_SETTINGS -> SegmentTracker.ScreenType.Settings
        ContentType.ABOUT -> SegmentTracker.ScreenType.About
        ContentType.SCREEN_READER -> SegmentTracker.ScreenType.ScreenReader
        ContentType.ALARM_OVERVIEW -> SegmentTracker.ScreenType.AlarmOverview
        ContentType.ALARM_EDIT -> SegmentTracker.ScreenType.AlarmEdit
        ContentType.DOWNLOADS -> SegmentTracker.ScreenType.Downloads
        else -> throw NotImplementedError("Missing type for $this")
    }
}

private fun qaTracking(text: String) {
}
