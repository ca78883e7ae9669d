/*
 * Decides which playback-state codes count as playing.
 */
package dk.dr.radio.core.ui.extension

import android.support.v4.media.session.PlaybackStateCompat

/**
 * Connecting and buffering count too, so a stream that is still loading reads as playing.
 */
fun Int.isInPlayState(): Boolean =
    this == PlaybackStateCompat.STATE_PLAYING || this == PlaybackStateCompat.STATE_CONNECTING || this == PlaybackStateCompat.STATE_BUFFERING
