package dk.dr.radio.playback

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import androidx.media3.common.Player
import dk.dr.radio.AppHost
import dk.dr.radio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Playback as a user reaches it from the app's start, on the stand-in server's channels and audio:
 * a live channel from the Live tab (J6), a reminder for a coming programme (J7), an episode in the
 * mini and full player (J12) and a second episode in the queue (J13).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class PlaybackJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    private val player: Player get() = AppHost.startAudioService().sessions.first().player

    private fun screen() = "texts ${AppHost.texts()}, descriptions ${AppHost.descriptions()}"

    /** Lets the app run until [text] shows (as text or description), for at most about 20 s. */
    private fun awaitOnScreen(text: String) {
        repeat(40) {
            if (text in AppHost.texts() || text in AppHost.descriptions()) return
            AppHost.idle(500)
        }
        fail("\"$text\" does not show; ${screen()}")
    }

    /**
     * Lets the app run until [condition] holds for the media service's player, for at most about
     * 20 s: its audio loads from the stand-in in real time, so playback may stop to buffer.
     */
    private fun awaitPlayer(what: String, condition: Player.() -> Boolean) {
        repeat(40) {
            if (player.condition()) return
            AppHost.idle(200)
            Thread.sleep(200)
        }
        fail("$what: the player has ${player.currentMediaItem?.mediaId} in state ${player.playbackState} at ${player.currentPosition}; ${screen()}")
    }

    /** The player has started [mediaId] and plays on (or buffers to). */
    private fun awaitPlaying(mediaId: String) = awaitPlayer("$mediaId does not play") {
        playWhenReady && currentMediaItem?.mediaId == mediaId && playbackState != Player.STATE_IDLE && currentPosition > 0
    }

    @Test
    fun liveChannelPlaysFromItsCardAboveItsSchedule() {
        AppHost.launch(pastFirstRun = true)
        AppHost.tap(app.getString(R.string.menu_live_title))
        assertTrue(screen(), app.getString(R.string.live_channel_epg_title, "P1") in AppHost.texts())
        // the schedule marks the programme on air
        assertTrue(screen(), AppHost.descriptions().any { it.startsWith("Spiller nu.") })

        AppHost.tap("P1  afspil")
        awaitPlaying("urn:dr:radio:channel:p1")
        // the card offers pause now, and pauses
        AppHost.tap("P1  pause")
        assertFalse(player.playWhenReady)
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp-night")
    fun comingProgrammeGetsAReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AppHost.launch(pastFirstRun = true)
        AppHost.tap(app.getString(R.string.menu_live_title))
        // the programme after the one on air; late in the evening it is on tomorrow's tab
        val coming = Regex("\\d\\d:\\d\\d\\..*")
        val next = AppHost.descriptions().firstOrNull { it.matches(coming) }
            ?: AppHost.tap("Tomorrow").let { AppHost.descriptions().first { it.matches(coming) } }
        AppHost.tap(next)
        AppHost.tap(app.getString(R.string.live_overlay_get_notified_btn))
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }

    @Test
    fun episodePlaysAndTheMiniAndFullPlayerControlIt() {
        AppHost.launch(EPISODE, pastFirstRun = true)
        awaitOnScreen(app.getString(R.string.accessibility_player_play))
        AppHost.tap(app.getString(R.string.accessibility_player_play))
        awaitPlaying(EPISODE_ID)
        // the mini player tells what plays and opens the full player
        val miniPlayer = AppHost.descriptions().firstOrNull { it.startsWith("Afspiller. Titel: Vikingernes handelsruter.") }
        AppHost.tap(checkNotNull(miniPlayer) { screen() })

        // the full player seeks back and pauses
        val seeks = mutableListOf<Pair<Long, Long>>()
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += oldPosition.positionMs to newPosition.positionMs
            }
        })
        awaitPlayer("not ready to seek") { playbackState == Player.STATE_READY }
        AppHost.tap(app.getString(R.string.accessibility_player_back_30_sec_btn))
        assertTrue(seeks.toString(), seeks.any { (from, to) -> to == (from - 30_000).coerceAtLeast(0) })
        AppHost.tap(app.getString(R.string.accessibility_player_button))
        assertFalse(player.playWhenReady)
    }

    @Test
    fun secondEpisodeGoesIntoTheQueueAfterSignIn() {
        val main = AppHost.launch(pastFirstRun = true)
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(EPISODE3)), main)
        awaitOnScreen(app.getString(R.string.accessibility_player_play))
        AppHost.tap(app.getString(R.string.accessibility_player_play))
        awaitPlaying(EPISODE3_ID)
        AppHost.tap(app.getString(R.string.accessibility_player_button))
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(EPISODE2)), main)
        awaitOnScreen("Kalmarunionen")
        // a signed-out user is asked to sign in first
        AppHost.tap("Sæt i kø")
        AppHost.tap(app.getString(R.string.queue__authentication__action))
        AppHost.idle()
        assertEquals(listOf(EPISODE3_ID, EPISODE2_ID), (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId })
    }

    companion object {
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val EPISODE_ID = "urn:dr:radio:episode:1180255000201"
        const val EPISODE2 = "https://www.dr.dk/lyd/p1/historietimen-11802550002/kalmarunionen-1180255000202"
        const val EPISODE2_ID = "urn:dr:radio:episode:1180255000202"
        const val EPISODE3 = "https://www.dr.dk/lyd/p1/historietimen-11802550002/reformationen-1180255000203"
        const val EPISODE3_ID = "urn:dr:radio:episode:1180255000203"
    }
}
