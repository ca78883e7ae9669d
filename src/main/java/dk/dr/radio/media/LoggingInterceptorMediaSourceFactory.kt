/*
 * Logs each request to create a media source with the item's id and MIME type, then passes the
 * item unchanged to the wrapped default factory, which also serves every other factory method
 * through delegation.
 */
package dk.dr.radio.media

import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import timber.log.Timber

@OptIn(UnstableApi::class)
class LoggingInterceptorMediaSourceFactory(
	private val defaultFactory: DefaultMediaSourceFactory
) : MediaSource.Factory by defaultFactory {

	override fun createMediaSource(mediaItem: MediaItem): MediaSource {
		Timber.i("AUDIO createMediaSource for ${mediaItem.mediaId}, mimeType: ${mediaItem.localConfiguration?.mimeType}")
		return defaultFactory.createMediaSource(mediaItem)
	}
}
