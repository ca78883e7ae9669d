/*
 * Translates between ExoPlayer media items and Cast queue items for the Cast player. Going to
 * Cast, the media id becomes the content id and picks the stream type, while the URI, MIME type
 * and artist are copied when present and fixed custom data is attached. Coming back, only the
 * content id is kept, so a round trip drops the URI, MIME type and artist.
 */
package dk.dr.radio.media

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem

import org.json.JSONObject

class CastMediaItemConverter : MediaItemConverter {

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        // The media info may be absent; the builder then keeps its default media id.
        val mediaId = mediaQueueItem.media?.contentId

        return MediaItem.Builder()
            .apply { if (mediaId != null) setMediaId(mediaId) }
            .build()
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): com.google.android.gms.cast.MediaQueueItem {
        val metadata = MediaMetadata()
        mediaItem.mediaMetadata.artist?.let { metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_ARTIST, it.toString()) }

        // Episodes are buffered; anything else is treated as a live stream.
        val mediaInfo = MediaInfo.Builder(mediaItem.mediaId)
            .setStreamType(if (mediaItem.mediaId?.startsWith("urn:dr:radio:episode") == true) MediaInfo.STREAM_TYPE_BUFFERED else MediaInfo.STREAM_TYPE_LIVE)
            .apply { mediaItem.localConfiguration?.uri?.toString()?.let(this::setContentUrl) }
            .apply { mediaItem.localConfiguration?.mimeType?.let(this::setContentType) }
            .setMetadata(metadata)
            .setCustomData(JSONObject().put("deviceType", "android").put("receiverVersion", 1))
            .build()

        return com.google.android.gms.cast.MediaQueueItem.Builder(mediaInfo).build()
    }
}
