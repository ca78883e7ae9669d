/*
 * Reads and writes browse hints and app-specific values in a MediaDescriptionCompat's extras, and
 * converts descriptions to media3 MediaItems. The read-only properties look up their string key
 * and fall back to an empty Bundle when extras is null. Tracking data is kept as a nested Bundle.
 * Every Builder setter goes through setExtrasKeyValue, so the setters can be chained without
 * dropping extras set earlier.
 */
package dk.dr.radio.media.extension

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.core.tracking.TrackingExtra
import kotlin.reflect.KProperty

/**
 * MediaMetadataExoExt uses the same literal strings as delegate keys, so renaming one here breaks
 * that match.
 */
private const val DESCRIPTION_EXTRAS_KEY_RAW_QUEUE_ID = "dk.dr.radio.DESCRIPTION_EXTRAS_KEY_RAW_QUEUE_ID"
private const val DESCRIPTION_EXTRAS_KEY_MEDIA_METADATA = "dk.dr.radio.DESCRIPTION_EXTRAS_KEY_MEDIA_METADATA"
private const val DESCRIPTION_EXTRAS_KEY_TRACKING_EXTRA = "dk.dr.radio.DESCRIPTION_EXTRAS_KEY_TRACKING_EXTRA"

val MediaDescriptionCompat.rawQueueId: Long? by DESCRIPTION_EXTRAS_KEY_RAW_QUEUE_ID
val MediaDescriptionCompat.mediaMetadata: MediaMetadataCompat? by DESCRIPTION_EXTRAS_KEY_MEDIA_METADATA

val MediaDescriptionCompat.trackingExtra: TrackingExtra?
    get() = extras
        ?.getBundle(DESCRIPTION_EXTRAS_KEY_TRACKING_EXTRA)
        ?.let { TrackingExtra.fromBundle(it) }

/**
 * Copies all fields of this description, including a copy of its extras, into [existing].
 */
fun MediaDescriptionCompat.buildUpon(
    existing: MediaDescriptionCompat.Builder = MediaDescriptionCompat.Builder()
): MediaDescriptionCompat.Builder {
    return existing.apply {
        setMediaId(mediaId)
        setTitle(title)
        setSubtitle(subtitle)
        setDescription(description)
        setIconBitmap(iconBitmap)
        setIconUri(iconUri)
        // The extras are copied with Bundle(it), so later edits to the builder's Bundle do not
        // touch this description's own extras.
        setExtras(extras?.let { Bundle(it) })
        setMediaUri(mediaUri)
    }
}

fun MediaDescriptionCompat.Builder.setBrowsableStyle(
    browsableStyle: Int?
): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", browsableStyle)
}

fun MediaDescriptionCompat.Builder.setCompletionStatus(
    completionStatus: Int?
): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue("android.media.extra.PLAYBACK_STATUS", completionStatus)
}

fun MediaDescriptionCompat.Builder.setCompletionPercentage(
    completionPercentage: Double?
): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue("androidx.media.MediaItem.Extras.COMPLETION_PERCENTAGE", completionPercentage)
}

fun MediaDescriptionCompat.Builder.setGroupTitle(groupTitle: CharSequence?): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
}

fun MediaDescriptionCompat.Builder.setRawQueueId(rawQueueId: Long?): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue(DESCRIPTION_EXTRAS_KEY_RAW_QUEUE_ID, rawQueueId)
}

fun MediaDescriptionCompat.Builder.setSourceMediaMetadata(
    mediaMetadataCompat: MediaMetadataCompat?
): MediaDescriptionCompat.Builder {
    return setExtrasKeyValue(DESCRIPTION_EXTRAS_KEY_MEDIA_METADATA, mediaMetadataCompat)
}

fun MediaDescriptionCompat.Builder.setTrackingExtra(trackingExtra: TrackingExtra?): MediaDescriptionCompat.Builder {
    // The value is stored as a Bundle so that trackingExtra can rebuild it with
    // TrackingExtra.fromBundle. A null value is passed on to putValue as-is.
    return setExtrasKeyValue(DESCRIPTION_EXTRAS_KEY_TRACKING_EXTRA, trackingExtra?.toBundle())
}

fun MediaDescriptionCompat.toMediaItem(): MediaItem {
    return MediaItem.Builder()
        .setCustomCacheKey(mediaId)
        .apply {
            this.setMediaId(mediaId ?: "")
            this.setUri(mediaUri ?: Uri.EMPTY)
            val mediaMetadata = MediaMetadata.Builder().apply {
                this.setArtworkUri(iconUri)
                this.setDescription(description)
                this.setTitle(title)
                this.setSubtitle(subtitle)
                // Any raw queue id, source metadata or tracking bundle set on the description
                // travels on inside these extras. An empty Bundle is used when the description has
                // none.
                this.setExtras(extras ?: bundleOf())
            }
            this.setMediaMetadata(mediaMetadata.build())
        }
        .build()
}

private inline operator fun <reified T> String.getValue(thisRef: MediaDescriptionCompat, property: KProperty<*>): T {
    val extras: Bundle = thisRef.extras ?: Bundle.EMPTY
    return getValue(extras, property)
}

// Rebuilds the builder with the given key/value added to its current extras
private fun MediaDescriptionCompat.Builder.setExtrasKeyValue(key: String, value: Any?): MediaDescriptionCompat.Builder {
    // Example: setGroupTitle followed by setRawQueueId. The second call builds a description that
    // already holds the group title and adds the queue id to its extras. buildUpon then writes
    // every field back into this same builder, so both keys survive.
    return build().let { mediaDescriptionCompat ->
        val extras: Bundle = mediaDescriptionCompat.extras ?: bundleOf()
        extras.putValue(key, value)
        mediaDescriptionCompat.buildUpon(this).setExtras(extras)
    }
}
