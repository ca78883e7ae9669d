package dk.dr.radio

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The host's audio output (registered in robolectric.properties): it plays what the app writes at
 * the pace of the host's clock, as a device's does. Robolectric's own counts each frame as played
 * the moment it is written, so a player's audio clock ran ahead to the end of what was loaded.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    /** Frames played by the host time [since] (ms), from which it plays on; [since] is -1 while paused or not started. */
    private var played = 0L
    private var since = -1L

    private fun head(): Long {
        val written = super.getPlaybackHeadPosition().toLong()
        if (since < 0) return minOf(played, written)
        val now = SystemClock.uptimeMillis()
        val frames = played + (now - since) * track.sampleRate / 1000
        // Out of data it waits for more, from now on.
        if (frames >= written) {
            played = written
            since = now
        }
        return minOf(frames, written)
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    @Implementation
    override fun play() {
        super.play()
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    fun pause() {
        played = head()
        since = -1
        Shadow.directlyOn<Unit, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
        if (since >= 0) since = SystemClock.uptimeMillis()
    }
}
