/*
 * Resolves a media ID through the connected browser and marks it as a manual play. If that item is
 * already current, it resumes playback; otherwise it replaces the queue and starts from a computed
 * position.
 */
package dk.dr.radio.media

import android.os.Bundle
import androidx.concurrent.futures.await
import androidx.core.os.bundleOf
import androidx.media3.session.MediaBrowser
import dk.dr.radio.media.extension.position
import dk.dr.radio.media.extension.withBundle
import kotlinx.coroutines.flow.first

/**
 * Waits for a connected browser, loads the item and plays it; returns the browser used.
 */
suspend fun AudioServiceConnection.loadAndPlayFromMediaId(
    mediaId: String,
    partnerBundle: Bundle?,
    preparingFrom: Long?
): MediaBrowser {
    val controller = mediaBrowser.first { it.isConnected }
    val item = controller.getItem(mediaId).await().value?.let { item ->
        val bundle = partnerBundle?.let { Bundle(it) } ?: bundleOf()
        bundle.putBoolean("MANUAL_PLAY", true)
        preparingFrom?.let {
            bundle.putLong("PREPARE_FROM", it)
        }

        item.withBundle(bundle)
    }

    item?.let {
        if (controller.currentMediaItem?.mediaId == item.mediaId) {
            controller.play()
            // Seeks only when PREPARE_FROM is present in the item's extras; -1 stands for a
            // missing key.
            item.mediaMetadata.extras?.getLong("PREPARE_FROM", -1)
                ?.takeUnless { it == -1L }?.let {
                    controller.seekTo(it)
                }
        } else {
            // Channel IDs start at Long.MAX_VALUE. Other items resume their saved position unless
            // it falls within 5 s of the end: for example, 58 000 of 60 000 ms gives 0. With no
            // saved position the item starts at 0.
            val seekTo = when {
                item.mediaId?.startsWith("urn:dr:radio:channel") == true -> Long.MAX_VALUE
                else -> item.mediaMetadata.position
                    ?.takeIf { pos -> item.mediaMetadata.durationMs?.let { pos < it - 5_000 } ?: true } ?: 0L
            }
            controller.setMediaItems(listOf(it), 0, seekTo)
            controller.prepare()
            controller.playWhenReady = true
        }
    }
    return controller
}
