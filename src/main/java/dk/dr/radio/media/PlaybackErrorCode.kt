/*
 * Exposes a playback exception's numeric error code as an extension function.
 */
package dk.dr.radio.media

import androidx.media3.common.PlaybackException

internal inline fun PlaybackException.playbackErrorCode(): Int = errorCode
