/*
 * Close hook that detaches the PlaybackStateCallback from the browser and so ends playback-state
 * updates.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaBrowser

internal class PlaybackStateCloseAction(
    private val mediaBrowser: MediaBrowser,
    private val callback: PlaybackStateCallback
) : () -> Unit {
    override fun invoke() {
        mediaBrowser.removeListener(callback)
    }
}
