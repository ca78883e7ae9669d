/*
 * Close hook for the now-playing flow that logs a warning and detaches the given
 * NowPlayingCallback from the browser.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaBrowser
import timber.log.Timber

internal class NowPlayingCloseAction(
    private val mediaBrowser: MediaBrowser,
    private val callback: NowPlayingCallback
) : () -> Unit {
    override fun invoke() {
        Timber.d("\uD83D\uDEA8 \uD83D\uDEA8 \uD83D\uDEA8 Warning nowPlaying close")
        mediaBrowser.removeListener(callback)
    }
}
