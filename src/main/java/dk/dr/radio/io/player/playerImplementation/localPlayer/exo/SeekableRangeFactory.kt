/*
 * Builds a SeekableRange from an ExoPlayer Player's current state, taking separate paths for
 * dynamic windows and for on-demand media. For dynamic windows it remembers the window start time
 * and only replaces it when the window's offset into its first period changes, so repeated calls
 * keep a stable buffer start. On-demand ranges use epoch zero for both start times.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import org.joda.time.DateTime

/* seekable range object
An object describing the seekable range.
 Attributes
 absoluteBufferStartTime:
 bufferStartTime:
       A datetime with the time of the current recording
 duration
 endTime(absoluteStartTime + duration)
 position
*/

class SeekableRangeFactory {

    private var windowStartTimeMilliSec = 0L
    /**
     * The value -1 means nothing is cached yet, which forces the first dynamic call to store its
     * window start.
     */
    private var positionInFirstPeriodMilliSec:Long =  -1

    fun requestNewSeekableRange(player: Player): SeekableRange {

        val range = if (player.isCurrentWindowDynamic) {
            val positionMs = if (player.currentTimeline.isEmpty.not()) {
                val period = Timeline.Period()
                player.currentTimeline.getPeriod(player.currentPeriodIndex, period)
                // Subtracting the period's offset in the window turns the window-based position
                // into a position within the current period.
                player.currentPosition - period.positionInWindowMs
            } else {
                player.currentPosition
            }

            val window = Timeline.Window()
            val firstWindowIndex = player.currentTimeline.getFirstWindowIndex(false)
            if (firstWindowIndex > -1) {
                player.currentTimeline.getWindow(firstWindowIndex, window)
            }
            // An unset window start time is negative, so the start is estimated as the current
            // time minus the player's duration.
            val windowStartTime = if (window.windowStartTimeMs < 0) {
                DateTime.now().millis - player.duration
            } else {
                 window.windowStartTimeMs
            }

            val positionInFirstPeriodMilliSec_ = window.getPositionInFirstPeriodMs()
            // Keeping the stored start while the offset is unchanged stops the time-based estimate
            // from drifting between calls.
            if ( positionInFirstPeriodMilliSec != positionInFirstPeriodMilliSec_ ||
                positionInFirstPeriodMilliSec == -1L)
            {
                windowStartTimeMilliSec = windowStartTime
                positionInFirstPeriodMilliSec = positionInFirstPeriodMilliSec_
            }

            SeekableRange(
                absoluteBufferStartTime = DateTime(windowStartTimeMilliSec - window.getPositionInFirstPeriodMs()),
                bufferStartTime = DateTime(windowStartTimeMilliSec),
                positionMs = positionMs,
                durationMs = window.getPositionInFirstPeriodMs() + player.getDuration()
            )
        } else {
            //On demand
            val positionMs = player.currentPosition
            SeekableRange(
                bufferStartTime = DateTime(0),
                absoluteBufferStartTime = DateTime(0),
                positionMs = if (positionMs > player.duration) player.duration else positionMs,
                durationMs = player.duration
            )
        }

        return range
    }
}
