/*
 * Holds the scrub bar's display state, normalising the two time texts as it is built.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.TextResource

class ScrubBarInfo(
    currentTime: CharSequence,
    timeLeft: String,
    val isLiveAtHead: Boolean,
    val isScrubBarVisible: Boolean,
    val streamInfo: StreamWindowExtra,
    val indexPoints: List<IndexPointModel>,
    val contentDescription: TextResource,
) {
    val currentTime: String = currentTime.toString()
    /**
     * An empty timeLeft becomes null, so "" yields null while "-12:03" is kept.
     */
    val timeLeft: String? = timeLeft.ifEmpty { null }
}
