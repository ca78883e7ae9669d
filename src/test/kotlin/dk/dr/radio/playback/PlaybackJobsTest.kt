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

    /** Lets the app run until the media service plays [mediaId], for at most about 10 s. */
    private fun awaitPlaying(mediaId: String) {
        repeat(20) {
            if (player.isPlaying && player.currentMediaItem?.mediaId == mediaId) return
            AppHost.idle(500)
        }
        fail("$mediaId does not play: the player has ${player.currentMediaItem?.mediaId} in state ${player.playbackState}; ${screen()}")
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
        // the card offers pause now, and the mini player tells what plays
        assertTrue(screen(), "P1  pause" in AppHost.descriptions())
        assertTrue(screen(), AppHost.descriptions().any { it.startsWith("Afspiller. Titel: ") && it.endsWith(". Afspiller.") })
    }

    @Test
    fun comingProgrammeGetsAReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AppHost.launch(pastFirstRun = true)
        AppHost.tap(app.getString(R.string.menu_live_title))
        AppHost.tap("Drag handle")
        println("---- expanded ${screen()}")
        val next = AppHost.descriptions().first { it.matches(Regex("\\d\\d:\\d\\d\\..*")) }
        AppHost.tap(next)
        println("---- details ${screen()}")
        AppHost.tap(app.getString(R.string.live_overlay_get_notified_btn))
        println("---- notified ${screen()}")
        assertTrue(screen(), app.getString(R.string.live_overlay_is_notified_snackbar) in AppHost.texts())
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }

    @Test
    fun episodePlaysAndTheMiniAndFullPlayerControlIt() {
        AppHost.launch(EPISODE, pastFirstRun = true)
        AppHost.tap(app.getString(R.string.accessibility_player_play))
        awaitPlaying(EPISODE_ID)
        val miniPlayer = "Afspiller. Titel: Vikingernes handelsruter. Afspiller."
        assertTrue(screen(), miniPlayer in AppHost.descriptions())

        AppHost.tap(miniPlayer)
        println("---- player ${screen()}")
        val position = player.currentPosition
        AppHost.tap(app.getString(R.string.accessibility_player_forward_15_sec_btn))
        assertTrue("${player.currentPosition} after $position", player.currentPosition >= position + 15_000)
        AppHost.tap(app.getString(R.string.accessibility_player_button))
        assertFalse(player.playWhenReady)
    }

    @Test
    fun secondEpisodeGoesIntoTheQueueAfterSignIn() {
        val main = AppHost.launch(EPISODE, pastFirstRun = true)
        AppHost.tap(app.getString(R.string.accessibility_player_play))
        awaitPlaying(EPISODE_ID)
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(EPISODE2)), main)
        AppHost.tap("Sæt i kø")
        println("---- queue asked ${screen()}")
        AppHost.tap(app.getString(R.string.queue__authentication__action))
        AppHost.idle()
        println("---- queued ${screen()}")
        println("---- items ${(0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }}")
        assertEquals(listOf(EPISODE_ID, "urn:dr:radio:episode:1180255000202"), (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId })
    }

    companion object {
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val EPISODE_ID = "urn:dr:radio:episode:1180255000201"
        const val EPISODE2 = "https://www.dr.dk/lyd/p1/historietimen-11802550002/kalmarunionen-1180255000202"
    }
}
