/*
 * Logs, at debug level, a name with how many media items it produced.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import timber.log.Timber

internal fun logByUrnResult(assignedName: String, list: List<MediaItem>) {
    Timber.d("getByUrn: $assignedName -> ${list.size}")
}
