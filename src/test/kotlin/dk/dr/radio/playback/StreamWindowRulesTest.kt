/*
 * Checks where StreamWindowExtra puts its seek limits and its live-at-head rule, using windows
 * built by one helper and positions one millisecond either side of each edge.
 */
package dk.dr.radio.playback

import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The player's seek rules within the stream window (30 s back, 15 s forward), which enable its seek buttons. */
class StreamWindowRulesTest {
    /**
     * Every other constructor argument stays fixed, so a window differs only in its media id, its
     * position and its size, all in milliseconds.
     */
    private fun window(mediaId: String, position: Long, size: Long) =
        StreamWindowExtra(mediaId, Duration.ofMillis(position), Duration.ofMillis(size), Duration.ZERO, null, null, 0, 30_000, 15_000)

    @Test
    fun seeksStayInsideTheWindow() {
        // A 15 s forward seek must end before the window's end: 44 999 + 15 000 is below 60 000,
        // while 45 000 reaches it exactly.
        assertTrue(window(EPISODE, 44_999, 60_000).canGoForward)
        assertFalse(window(EPISODE, 45_000, 60_000).canGoForward)
        // A 30 s back seek must stay above zero: 30 000 − 30 000 is 0, which is refused.
        assertFalse(window(EPISODE, 30_000, 60_000).canGoBackward)
        assertTrue(window(EPISODE, 30_001, 60_000).canGoBackward)
    }

    @Test
    fun onlyAChannelWithinOneSeekOfTheEndIsLiveAtItsHead() {
        // 10 s before the end is within one 15 s forward seek, but 30 s before it is not.
        assertTrue(window(CHANNEL, 3_590_000, 3_600_000).isLiveAtHead())
        assertFalse(window(CHANNEL, 3_570_000, 3_600_000).isLiveAtHead())
        // Only the channel counts as live, so an episode at the same position is never live at its
        // head.
        assertFalse(window(EPISODE, 3_590_000, 3_600_000).isLiveAtHead())
    }

    private companion object {
        const val EPISODE = "urn:dr:radio:episode:1180255000201"
        const val CHANNEL = "urn:dr:radio:channel:p1"
    }
}
