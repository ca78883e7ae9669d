/*
 * Answers a browse request for one parent's children. The first list from the browse tree flow
 * completes the pending future, and each later list tells the browsing controller that the
 * children changed.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.flow.collectIndexed
import timber.log.Timber

/**
 * Suspends until the browse tree flow completes; if it completes without emitting, the future is
 * never set.
 */
internal suspend fun collectChildren(
    audioService: AudioService,
    parentId: String,
    future: SettableFuture<LibraryResult<ImmutableList<MediaItem>>>,
    params: MediaLibraryService.LibraryParams?,
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
) = audioService.browseTree[parentId].collectIndexed { index, mediaItems ->
    when (index) {
        // Index 0 is the first emission, and a future can only be set once, so later lists become
        // notifications instead.
        0 -> future.set(
            LibraryResult.ofItemList(mediaItems, params)
        )
        else -> {
            Timber.d("onGetChildren notifyChildrenChanged: $parentId, items: ${mediaItems.size}")
            // The browser receives only the new item count, not the items themselves.
            session.notifyChildrenChanged(
                browser,
                parentId,
                mediaItems.size,
                params,
            )
        }
    }
}
