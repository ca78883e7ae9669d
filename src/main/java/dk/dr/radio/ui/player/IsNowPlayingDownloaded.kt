package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download

import dk.dr.radio.media.extension.id

/**
 * Determine whether the 'now playing' episode is downloaded.
 */
internal suspend fun isNowPlayingDownloaded(
    list: List<Download>,
    nowPlaying: MediaMetadata,
) = list.any { download ->
    download.request.id == nowPlaying.id
}
