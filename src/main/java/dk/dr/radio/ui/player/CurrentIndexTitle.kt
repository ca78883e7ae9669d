/*
 * Builds the current index point heading from media metadata.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.indexPointSubtitle
import dk.dr.radio.media.extension.indexPointTitle
import timber.log.Timber

suspend fun currentIndexTitle(metadata: MediaMetadata): String {
    Timber.d("currentIndexTitle: ${metadata.indexPointTitle}")
    // Null parts are dropped: subtitle A with title B gives "A: B", and neither gives an empty
    // string.
    return listOfNotNull(metadata.indexPointSubtitle, metadata.indexPointTitle).joinToString(": ")
}
