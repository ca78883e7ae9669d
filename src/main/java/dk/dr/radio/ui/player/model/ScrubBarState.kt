/*
 * Carries the scrub bar's display data: preformatted time texts, a live-edge flag, visibility,
 * stream window info, index points and an accessibility description.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.TextResource

data class ScrubBarState(
        val currentTime: String,
        val timeLeft: String?,
        val isStreamAtLive: Boolean,
        val isScrubBarVisible: Boolean,
        val streamInfo: StreamWindowExtra,
        val indexPoints: List<IndexPointModel>,
        val contentDescription: TextResource
)
