/*
 * Extracts the window position from a stream window and ignores its other fields.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration

private class PositionTickFlowLambda : suspend (StreamWindowExtra) -> Duration {
    override suspend fun invoke(streamWindow: StreamWindowExtra): Duration = streamWindow.windowPosition
}
