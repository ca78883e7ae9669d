/*
 * Exposes the raw queue id and the source MediaMetadataCompat kept in an ExoPlayer MediaMetadata's
 * extras. Both are read by string-key delegation, with an empty Bundle used when extras is null.
 */
package dk.dr.radio.media.extension

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaMetadata
import kotlin.reflect.KProperty

val MediaMetadata.mediaMetadataCompat: MediaMetadataCompat? by "dk.dr.radio.DESCRIPTION_EXTRAS_KEY_MEDIA_METADATA"
val MediaMetadata.rawQueueId: Long? by "dk.dr.radio.DESCRIPTION_EXTRAS_KEY_RAW_QUEUE_ID"

private operator fun <T> String.getValue(thisRef: MediaMetadata, property: KProperty<*>): T {
    val extras: Bundle = thisRef.extras ?: Bundle.EMPTY
    return getValue(extras, property)
}
