/*
 * One episode track entry; its start text divides startPoint by 1000 with integer division, so
 * 61500 gives 61 seconds.
 */
package dk.dr.radio.ui.episode.model

import androidx.compose.runtime.Immutable
import dk.dr.radio.core.util.secStampNicifiedShort

@Immutable
data class TrackItem(
    val title: String,
    val startPoint: Long,
    val isClickable: Boolean,
    val subtitle: String?,
) {
    // startPoint is in milliseconds; formatted from seconds
    val startPointString: String = (startPoint / 1000).secStampNicifiedShort()
}
