/*
 * Carries the playback manifest for one media element: whether it can play, its URLs, its
 * duration, the preferred CDN and the per-service statistics models. The id, URL and duration
 * fields read back as empty or zero when set to null, so only the statistics models, CDN, download
 * list and learnId can yield null.
 */
package no.renrolor.radio.apiService.model.media

import no.renrolor.radio.apiService.model.media.statistics.ConvivaModel
import no.renrolor.radio.apiService.model.media.statistics.GoogleAnalyticsModel
import no.renrolor.radio.apiService.model.media.statistics.ScoresModel

class MediaManifestModel {

    var elementId: String? = ""
        get() = field ?: ""

    var playable: Boolean = false
    var mediaUrl: String? = ""
        get() = field ?: ""

    var nielsenUrl: String? = ""
        get() = field ?: ""

    var duration: Int? = 0
        get() = field ?: 0

    var googleAnalytics: GoogleAnalyticsModel? = null

    var conviva: ConvivaModel? = null

    var akamaiAnalytics: AkamaiAnalyticsModel? = null

    var scoresStatistics: ScoresModel? = null

    var preferredCdn: String? = null

    var downloadableMedia: List<DownloadableMediaModel>? = null

    var learnId: String? = null

    /**
     * Null when the list is absent or empty.
     */
    val firstDownloadableMedia: DownloadableMediaModel? get() = downloadableMedia?.firstOrNull()
}
