/*
 * True only when the id starts with the episode URN prefix.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id

internal suspend fun MediaMetadata.isOnDemandStream() = id?.startsWith("urn:dr:radio:episode") == true
