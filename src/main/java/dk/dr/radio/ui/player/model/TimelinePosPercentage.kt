/*
 * Returns the position as a fraction of the stream window, or -1 when it is unknown.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.media.StreamWindowExtra

suspend fun StreamWindowExtra.timelinePosPercentage(): Float {
    val showProgress = !windowPosition.isNegative && !windowSize.isNegative && !windowSize.isZero
    // For example, position 30 s in a 120 s window gives 0.25.
    return if (showProgress) 1f / windowSize.toMillis() * windowPosition.toMillis() else -1f
}
