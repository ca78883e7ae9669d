/*
 * Pauses the first browser the flow emits, connected or not.
 */
package dk.dr.radio.media

import kotlinx.coroutines.flow.first

suspend fun AudioServiceConnection.pauseBrowser() {
    mediaBrowser.first().pause()
}
