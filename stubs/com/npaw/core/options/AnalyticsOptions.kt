// Stand-in for the NPAW SDK's analytics options (not served by any registry): the values the
// app sets.
package com.npaw.core.options

class AnalyticsOptions {
    var isEnabled = true
    var isAutoDetectBackground = true
    var appName: String? = null
    var appReleaseVersion: String? = null
    var userId: String? = null
    var contentId: String? = null
    var contentType: String? = null
    var contentChannel: String? = null
    var contentDuration: Double? = null
    var contentEpisodeTitle: String? = null
    var contentSubtitles: String? = null
    var contentCustomDimension1: String? = null
    var program: String? = null
}
