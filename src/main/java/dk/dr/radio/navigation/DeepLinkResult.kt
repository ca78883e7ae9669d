/*
 * Holds the closed set of outcomes that DeepLinkHandler.parse can produce, each keeping the
 * TrackingExtra built from the link. A sealed class lets getNavDirections cover every case in a
 * when without an else branch.
 */
package dk.dr.radio.navigation

import dk.dr.radio.core.tracking.TrackingExtra

sealed class DeepLinkResult {
    abstract val trackingExtra: TrackingExtra

    /**
     * startPosition stays null unless the link ended in a two-digit-group timecode.
     */
    data class Episode(
        override val trackingExtra: TrackingExtra,
        val episodeSlug: String,
        val startPosition: String? = null
    ) : DeepLinkResult()

    data class Series(
        override val trackingExtra: TrackingExtra,
        val seriesIdOrSlug: String
    ) : DeepLinkResult()

    data class Category(
        override val trackingExtra: TrackingExtra,
        val categorySlug: String
    ) : DeepLinkResult()

    data class LandingPage(
        override val trackingExtra: TrackingExtra,
        val listSlug: String,
    ) : DeepLinkResult()

    data class Search(
        override val trackingExtra: TrackingExtra,
        val query: String?
    ) : DeepLinkResult()

    data class YourSound(
        override val trackingExtra: TrackingExtra
    ) : DeepLinkResult()

    /**
     * channelId is null for an overview link and holds the channel segment otherwise.
     */
    data class Live(
        override val trackingExtra: TrackingExtra,
        val channelId: String?
    ) : DeepLinkResult()

    data class FrontPage(
        override val trackingExtra: TrackingExtra
    ) : DeepLinkResult()

    data class Unknown(
        override val trackingExtra: TrackingExtra
    ) : DeepLinkResult()
}
