package dk.dr.radio.media.extension

import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline

/**
 * Converts the current timeline to a list of [MediaItem] and filters out the window with the given
 * [ignoreWindowIndex]. Use this function instead of `player.items` to obtain a non-concurrent list
 * of [MediaItem].
 */
fun Timeline.toMediaItems(ignoreWindowIndex: Int? = null): List<MediaItem> =
    (0 until windowCount).mapNotNull { index ->
        index.takeIf { ignoreWindowIndex == null || it != ignoreWindowIndex }
            ?.let { getWindow(it, Timeline.Window()).mediaItem }
    }
