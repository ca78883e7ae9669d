/*
 * Maps a deep-link URI to a navigation action by testing its path segments against an ordered
 * chain of rules, or returns null when no rule fits. The first rule that matches wins, so moving a
 * branch changes which screen a link opens. parts[0] is never inspected; routing depends on the
 * second segment, the last segment and the segment count.
 */
package dk.dr.radio.navigation

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.dr.radio.R
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.tracking.TrackingExtra

object DeepLinkParser {
    // Function to parse URIs and return NavDirections
    fun parse(uri: Uri): NavDirections? {


        val parts = uri.pathSegments
        // A path with at most one segment, such as "/x", has no second segment to route on.
        return if (parts.size <= 1 || parts[1] == "programmer") {
            null
        } else if (parts.last().contains("\\d{6,}000$".toRegex()) && parts.size == 3) {
            // This pattern (at least nine digits ending in "000") is a subset of the nine-digit
            // episode pattern below, so it must be tested first. For example,
            // "/a/b/show-123456000" gives a series.
            NavGraphDirections.actionSeries(
                seriesIdOrSlug = parts.last(),
                trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
            )

        } else if (parts.last().contains("\\d{6,}000$".toRegex()) && parts.size == 4) {
            // The same id shape with four segments is rejected outright rather than falling
            // through to the episode rules.
            null
        } else if (parts.last().contains("\\d{9,}$".toRegex())) {
            NavGraphDirections.actionEpisode(
                episodeSlug = parts.last(),
                trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
            )
        } else if (parts.last().matches("^(?:\\d{2}:){2}\\d{2}$".toRegex()) &&
            parts[parts.size - 2].contains("\\d{9,}$".toRegex())
        ) {
            // Handles a "hh:mm:ss" suffix such as "/a/show-123456789/01:02:03", which becomes the
            // episode's start position; parts.size is at least 2 here, so parts.size - 2 is a
            // valid index.
            NavGraphDirections.actionEpisode(
                episodeSlug = parts[parts.size - 2],
                startPosition = parts.last(),
                trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
            )
        } else if (parts[1] == "soeg") {
            // searchTerm is null when the path has only two segments.
            NavGraphDirections.actionSearch(
                searchTerm = parts.getOrNull(2),
                deeplink = uri
            )
        } else if (parts[1] == "musik") {
            ActionOnlyNavDirections(R.id.navigation_item_music)
        } else if (parts[1] == "oversigt" || parts[1].matches("p.*".toRegex()) && parts.size == 2) {
            // && binds tighter than ||, so "oversigt" matches at any length, but a "p"-prefixed
            // segment matches only when it is one of exactly two segments.
            NavGraphDirections.actionLive(selectedChannelId = parts.getOrNull(1)?.takeIf { it != "oversigt" })
        } else if (parts[1].matches("p.*".toRegex()) && parts.size == 3 ||
            parts[1] == "special-radio" && parts.size == 3
        ) {
            NavGraphDirections.actionSeries(
                seriesIdOrSlug = parts[2],
                trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
            )
        } else if (parts[1].matches("p.*".toRegex()) && parts.size >= 4 ||
            parts[1] == "special-radio" && parts.size >= 4
        ) {
            // Any segments after the fourth are ignored.
            NavGraphDirections.actionEpisode(
                episodeSlug = parts[3],
                trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
            )
        } else {
            null
        }
    }
}
