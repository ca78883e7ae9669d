/*
 * Holds one channel's ids, district and live episodes, while name and hlsUrl stay private and name
 * is read through the accessibility property.
 */
package dk.dr.radio.repository.live

import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.repository2.model.EpisodeLiveModel

data class LiveChannel(
    val channelId: String,
    val slug: String,
    val districtSlug: String,
    val districtName: String,
    private val name: String,
    private val hlsUrl: String?,
    val epgList: List<EpisodeLiveModel>
) {
    /**
     * Recomputed on each read by passing name and slug to AccessibilityHelper.
     */
    val channelNameForAccessibility: String
        get() = AccessibilityHelper.channelNameForAccessibility(name, slug)
}
