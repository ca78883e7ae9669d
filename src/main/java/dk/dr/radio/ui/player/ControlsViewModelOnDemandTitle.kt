package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id

/**
 * Returns album title if this is an on demand program
 */
suspend fun onDemandTitle(metadata: MediaMetadata) = metadata
    .takeIf { it.id?.startsWith("urn:dr:radio:episode") == true }
    ?.let {
        // Non-episode ids, or a missing album title, give an empty string.
        it.albumTitle
    } ?: ""
