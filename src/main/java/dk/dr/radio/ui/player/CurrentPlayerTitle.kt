/*
 * Picks the title shown in the player from media metadata.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id

suspend fun currentPlayerTitle(metadata: MediaMetadata): CharSequence {
    // An id with the episode URN prefix marks a podcast, and a null id does not.
    suspend fun isPodcast(metadata: MediaMetadata) = metadata.id?.startsWith("urn:dr:radio:episode") ?: false
    // Non-podcasts use the album title unless it is null or empty, then the artist, else an empty
    // string.
    return if (isPodcast(metadata)) metadata.title ?: "" else metadata.albumTitle.takeUnless { it.isNullOrEmpty() } ?: metadata.artist ?: ""
}
