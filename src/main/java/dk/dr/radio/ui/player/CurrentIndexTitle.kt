package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.getIndexPointSubtitle
import dk.dr.radio.media.extension.getIndexPointTitle
import timber.log.Timber

suspend fun currentIndexTitle(metadata: MediaMetadata): String {
    Timber.d("currentIndexTitle: ${metadata.getIndexPointTitle()}")
    // Gives "subtitle: title" and drops whichever part is missing. With both missing the result is
    // an empty string.
    return listOfNotNull(metadata.getIndexPointSubtitle(), metadata.getIndexPointTitle()).joinToString(": ")
}
