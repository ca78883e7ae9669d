/*
 * Holds one snapshot of a playback position and seekable length, deriving whole-second and
 * buffer-relative values once at construction from two start times and millisecond inputs.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import org.joda.time.DateTime

class SeekableRange(
        val absoluteBufferStartTime: DateTime,
        val bufferStartTime: DateTime,
        val positionMs: Long,
        val durationMs: Long
){
    val endMs =  absoluteBufferStartTime.plusMillis(durationMs.toInt()).millis
    val position = (positionMs / 1000).toInt()
    val duration = (durationMs / 1000).toInt()
    /**
     * The gap between bufferStartTime and absoluteBufferStartTime is subtracted: absolute start
     * 10:00:00, buffer start 10:00:30 and positionMs 45000 give 15000 ms, so absolutePosition is
     * 10:00:45.
     */
    val positionRelativeToBufferStartTimeMs = positionMs - (bufferStartTime.millis - absoluteBufferStartTime.millis)
    val positionRelativeToBufferStartTime = (positionRelativeToBufferStartTimeMs/1000).toInt()
    val absolutePosition: DateTime = bufferStartTime.plusSeconds(positionRelativeToBufferStartTime)
    val durationRelativeToBufferStartTimeMs =  durationMs - (bufferStartTime.millis - absoluteBufferStartTime.millis)
    val durationRelativeToBufferStartTime = (durationRelativeToBufferStartTimeMs/1000).toInt()
    val distanceToEnd = duration - position

    companion object{
        val ZERO = SeekableRange( DateTime(0),
                DateTime(0),
                0,
                0)
    }
}
