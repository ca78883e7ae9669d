/*
 * Passes the media ID, bundle and start position unchanged to playFromMediaIdSuspend.
 */
package dk.dr.radio.media

import android.os.Bundle

suspend fun AudioServiceConnection.InternalTransportControls.playFromMediaIdDelegate(
    mediaId: String,
    bundle: Bundle?,
    fromPosition: Long?
) {
    playFromMediaIdSuspend(mediaId, bundle, fromPosition)
}
