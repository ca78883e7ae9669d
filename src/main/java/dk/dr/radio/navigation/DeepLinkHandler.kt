/*
 * Turns an incoming deep-link URI into a typed DeepLinkResult and then into navigation-graph
 * directions. parse reads the path segments from the second one onward: it tries id-based series
 * and episode links first, then known path prefixes and channel-style prefixes, and falls back to
 * Unknown. getNavDirections maps each result to a NavGraphDirections action. Every result carries
 * a TrackingExtra built from the same URI.
 */
package dk.dr.radio.navigation

import android.net.Uri

import androidx.navigation.NavDirections

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.resource.string

import timber.log.Timber

object DeepLinkHandler {
    fun parse(uri: Uri): DeepLinkResult {
        val pathSegments = uri.pathSegments
        // The raw link is stored as a crash-report key before any branching, so a crash later in
        // this handling is reported together with it.
        CrashlyticsHelper.setKey("Deeplink", uri.toString())
        val trackingExtra = TrackingExtra.Builder().setDeepLink(uri).build()
        return when {
            // The first segment is never inspected. Links with fewer than two segments, or with
            // "programmer" as the second, go to the front page, and this check also keeps the
            // pathSegments[1] read below in range.
            pathSegments.size < 2 || pathSegments.getOrNull(1) == "programmer" -> {
                DeepLinkResult.FrontPage(trackingExtra)
            }

            else -> {
                val prefix = pathSegments[1]
                when {
                    // The id checks run before the prefix checks, so any three-segment path whose
                    // last segment ends in 9 or more digits is a series whatever its prefix, e.g.
                    // /a/kategori/show-123456789.
                    pathSegments.size == 3 && pathSegments.last()
                        .contains(idRegex) -> DeepLinkResult.Series(
                        trackingExtra = trackingExtra,
                        seriesIdOrSlug = pathSegments.last()
                    )

                    pathSegments.size > 3 && pathSegments.last().contains(idRegex) -> {
                        DeepLinkResult.Episode(
                            trackingExtra = trackingExtra,
                            episodeSlug = pathSegments.last()
                        )
                    }

                    // This branch is reached only when the last segment is a timecode. A timecode
                    // ends in two digits and so fails the id check above. E.g.
                    // /a/b/c/ep-123456789/00:10:00 gives slug ep-123456789 and start 00:10:00.
                    pathSegments.size > 4 &&
                            pathSegments.last().matches(timeCodeRegex) &&
                            pathSegments[pathSegments.size - 2].contains(idRegex) -> {
                        DeepLinkResult.Episode(
                            trackingExtra = trackingExtra,
                            episodeSlug = pathSegments[pathSegments.size - 2],
                            startPosition = pathSegments.last()
                        )
                    }

                    prefix == Prefix.CATEGORY.value && pathSegments.size == 3 -> {
                        DeepLinkResult.Category(
                            trackingExtra = trackingExtra,
                            categorySlug = pathSegments[2]
                        )
                    }

                    prefix == Prefix.PAGE_LIST.value && pathSegments.size == 3 -> {
                        DeepLinkResult.LandingPage(trackingExtra, pathSegments[2])
                    }

                    prefix == Prefix.SEARCH.value || prefix == Prefix.EXPLORE.value -> {
                        DeepLinkResult.Search(trackingExtra, uri.getQueryParameter("q"))
                    }

                    prefix == Prefix.YOUR_SOUND.value -> {
                        DeepLinkResult.YourSound(trackingExtra)
                    }

                    // For /x/oversigt the channel id becomes null through takeIf. For a
                    // two-segment path such as /x/p1 it is "p1".
                    prefix == Prefix.HOME.value ||
                            (prefix.matches(pChannelRegex) && pathSegments.size == 2) -> {
                        DeepLinkResult.Live(
                            trackingExtra = trackingExtra,
                            channelId = pathSegments.getOrNull(1)?.takeIf { it != "oversigt" }
                        )
                    }

                    (prefix.matches(pChannelRegex) || prefix == Prefix.SPECIAL_RADIO.value) && pathSegments.size == 3 -> {
                        DeepLinkResult.Series(
                            trackingExtra = trackingExtra,
                            seriesIdOrSlug = pathSegments[2]
                        )
                    }

                    (prefix.matches(pChannelRegex) || prefix == Prefix.SPECIAL_RADIO.value) && pathSegments.size >= 4 -> {
                        // The slug is always the fourth segment, even in longer paths. The start
                        // is set only when the last segment is a timecode, e.g.
                        // /x/p3/show/ep/01:02:03 gives ep at 01:02:03.
                        DeepLinkResult.Episode(
                            trackingExtra = trackingExtra,
                            episodeSlug = pathSegments[3],
                            startPosition = pathSegments.last().takeIf { it.matches(timeCodeRegex) })
                    }

                    else -> {
                        // An unmatched path is logged as an error but still returned, as Unknown,
                        // which getNavDirections turns into null.
                        Timber.e(NotImplementedError("Missing implementation for URI: $uri"))
                        DeepLinkResult.Unknown(trackingExtra)
                    }
                }
            }
        }
    }

    /**
     * Series and Episode actions receive the whole TrackingExtra, while the other actions get only
     * its deepLink. Unknown yields null, so callers must handle having nowhere to navigate.
     */
    fun DeepLinkResult.getNavDirections(): NavDirections? = when (this) {
        is DeepLinkResult.Series -> NavGraphDirections.actionSeries(seriesIdOrSlug, trackingExtra)

        is DeepLinkResult.Episode -> NavGraphDirections.actionEpisode(
            episodeSlug = episodeSlug,
            startPosition = startPosition,
            trackingExtra = trackingExtra
        )

        is DeepLinkResult.Category -> NavGraphDirections.actionCategory(
            categorySlug,
            deeplink = trackingExtra.deepLink
        )

        is DeepLinkResult.LandingPage -> NavGraphDirections.actionPageList(
            string(null),
            PageTrackingData(null, 0, "", null, null, null),
            null,
            trackingExtra.deepLink,
            listSlug
        )

        is DeepLinkResult.Search -> NavGraphDirections.actionSearch(query, trackingExtra.deepLink)

        is DeepLinkResult.YourSound -> NavGraphDirections.actionYourSoundPage(trackingExtra.deepLink)

        is DeepLinkResult.Live -> NavGraphDirections.actionLive(channelId, trackingExtra.deepLink)

        is DeepLinkResult.FrontPage -> NavGraphDirections.actionFrontPage(trackingExtra.deepLink)

        is DeepLinkResult.Unknown -> null
    }

    // Matches segments ending in 9 or more digits, i.e. ids rather than plain slugs
    private val idRegex = "\\d{9,}$".toRegex()

    // Matches timecodes in length from 00:00:00 to 99:99:99
    private val timeCodeRegex = "^(?:\\d{2}:){2}\\d{2}$".toRegex()

    /**
     * Matches any segment that begins with "p", such as "p1". The "programmer" case never reaches
     * this check because parse handles it first.
     */
    private val pChannelRegex = Regex("p.*")

    /**
     * Each value is compared with the second path segment of the link.
     */
    private enum class Prefix(val value: String) {
        HOME("oversigt"),
        CATEGORY("kategori"),
        PAGE_LIST("tema"),
        SEARCH("soeg"),
        EXPLORE("udforsk"),
        YOUR_SOUND("mit-indhold"),
        SPECIAL_RADIO("special-radio")
    }
}
