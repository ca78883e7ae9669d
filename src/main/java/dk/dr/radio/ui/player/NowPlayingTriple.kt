/*
 * Bundles now-playing metadata with its downloaded and following flags, in the order
 * contextMenuItems destructures them.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

private suspend fun nowPlayingTriple(
    nowPlaying: MediaMetadata,
    isDownloaded: Boolean,
    isFollowing: Boolean,
): Triple<MediaMetadata, Boolean, Boolean> =
    Triple(nowPlaying, isDownloaded, isFollowing)
