/*
 * Builds the accessibility text for the scrub bar: a position-of-length phrase when a window
 * exists, otherwise the current wall-clock time.
 */
package dk.dr.radio.ui.player

import android.icu.util.MeasureUnit
import dk.dr.radio.R
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import kotlin.time.toKotlinDuration

private class ScrubBarContentDescriptionLambda : suspend (Boolean, StreamWindowExtra) -> TextResource? {
    override suspend fun invoke(hasWindow: Boolean, stream: StreamWindowExtra): TextResource? =
        if (hasWindow) {
            string(
                id = R.string.accessibility_player_time_info_od,
                stream.windowPosition.toKotlinDuration().formatComponents(
                    units = setOf(MeasureUnit.HOUR, MeasureUnit.MINUTE, MeasureUnit.SECOND),
                ),
                stream.windowSize.toKotlinDuration().formatComponents(
                    units = setOf(MeasureUnit.HOUR, MeasureUnit.MINUTE, MeasureUnit.SECOND),
                ),
            )
        } else {
            // Without a window, currentTime is formatted with the "Hms" skeleton, and a null
            // currentTime passes null on to string.
            string(stream.currentTime?.format(skeleton = "Hms")?.toString())
        }
}
