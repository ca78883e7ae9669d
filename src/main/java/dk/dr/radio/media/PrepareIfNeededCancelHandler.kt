/*
 * Removes the prepare listener from the browser whatever the cause, so it no longer receives state
 * changes once waiting ends.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaBrowser

internal class PrepareIfNeededCancelHandler(
    private val player: MediaBrowser,
    private val listener: PrepareIfNeededListener
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        player.removeListener(listener)
    }
}
