/*
 * Suspend wrapper returning the stream window's current time, which may be null.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.media.StreamWindowExtra
import java.time.Instant

suspend fun StreamWindowExtra.timeStampTick(): Instant? {
    return currentTime
}
