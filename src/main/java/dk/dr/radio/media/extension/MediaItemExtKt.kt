/*
 * Copy-and-modify helpers for MediaItem metadata; each builds a new item through buildUpon, except
 * withBundle with an empty bundle, which returns the receiver itself.
 */
package dk.dr.radio.media.extension

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.core.tracking.TrackingExtra

/**
 * Applies builder to a copy of the current metadata, so fields the lambda leaves alone keep their
 * values.
 */
internal fun MediaItem.buildUponMediaMetadata(builder: MediaMetadata.Builder.() -> Unit): MediaItem {
    return buildUpon().setMediaMetadata(mediaMetadata.buildUpon().apply(builder).build()).build()
}


internal fun MediaItem.withPosition(position: Long): MediaItem {
    return buildUponMediaMetadata {
        this.position = position
    }
}

internal fun MediaItem.withBundle(bundle: Bundle): MediaItem {
    // An empty bundle skips the rebuild and returns this same instance.
    return if (bundle.isEmpty) {
        this
    } else {
        buildUpon().setMediaMetadata(mediaMetadata.buildUpon().putExtras(bundle).build()).build()
    }
}

internal fun MediaItem.withTrackingExtra(trackingBuilder: TrackingExtra.Builder.() -> Unit): MediaItem {
    // The TrackingExtra is fully built from the lambda before it is stored in a metadata copy.
    val trackingExtra = TrackingExtra.Builder().apply(trackingBuilder).build()
    return buildUpon()
        .setMediaMetadata(mediaMetadata.buildUpon().setTrackingExtra(trackingExtra).build())
        .build()
}
