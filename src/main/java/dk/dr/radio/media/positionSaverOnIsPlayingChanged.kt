/*
 * Has the position saver store its current progress.
 */
package dk.dr.radio.media

import kotlin.time.Duration

internal inline fun AudioService.PositionSaver.positionSaverOnIsPlayingChanged(position: Duration) {
    storeProgress()
}
