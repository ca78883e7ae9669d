/*
 * Picks whichever of an episode and a live channel was played most recently and returns its
 * metadata, or null when neither has a play time.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.repository2.model.EpisodeModel

internal fun lastPlayedMedia(episodeModel: EpisodeModel?, liveChannel: LiveChannel): MediaMetadata? = when {
    episodeModel?.lastPlayed != null && liveChannel.lastPlayed != null -> {
        // A tie goes to the live channel, since isAfter is false for equal times.
        if (episodeModel.lastPlayed!!.isAfter(liveChannel.lastPlayed)) {
            episodeModel.toMediaMetadata()
        } else liveChannel.toMediaMetadata()
    }
    episodeModel?.lastPlayed != null -> episodeModel.toMediaMetadata()
    liveChannel.lastPlayed != null -> liveChannel.toMediaMetadata()
    else -> null
}
