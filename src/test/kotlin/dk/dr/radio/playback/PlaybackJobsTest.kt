package dk.dr.radio.playback

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.icu.text.MeasureFormat
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.cast.Cast
import androidx.media3.cast.CastLiveInfoListener
import androidx.media3.cast.CastLiveRangeDto
import androidx.media3.cast.DRCastPlayer2
import androidx.media3.cast.DRSessionAvailabilityListener
import androidx.media3.cast.DefaultMediaItemConverter
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dk.dr.radio.AppHost
import dk.dr.radio.R
import dk.dr.radio.core.util.format
import dk.dr.radio.player.ChannelInfo
import kotlin.time.Duration.Companion.minutes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Playback as a user reaches it from the app's start, on the stand-in server's channels and audio:
 * a live channel from the Live tab (J6), a reminder for a coming programme (J7), an episode in the
 * mini and full player with its speed, sleep timer and jump to live (J12), and episodes in the
 * queue, where they are moved, removed and played (J13).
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

    /** Leaves the bottom sheet on screen in [state], as a user's drag on its handle does. */
    private fun dragSheet(state: Int) {
        AppHost.windows().flatMap { AppHost.views(it).toList() }
            .firstNotNullOf { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> }
            .state = state
        AppHost.idle()
    }

    /** The player's seeks from now on, as (from, to) positions. */
    private fun seeks(): List<Pair<Long, Long>> = mutableListOf<Pair<Long, Long>>().also { seeks ->
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += oldPosition.positionMs to newPosition.positionMs
            }
        })
    }

    @Test
    fun liveChannelPlaysFromItsCardAboveItsSchedule() {
        AppHost.launch(pastFirstRun = true)
        AppHost.tap(app.getString(R.string.menu_live_title))
        assertTrue(screen(), app.getString(R.string.live_channel_epg_title, "P1") in AppHost.texts())
        // the schedule marks the programme on air; late in the evening that row lies below the
        // collapsed sheet, so the user pulls the sheet up
        dragSheet(BottomSheetBehavior.STATE_EXPANDED)
        assertTrue(screen(), AppHost.descriptions().any { it.startsWith("Spiller nu.") })
        // tomorrow's schedule lists that day's programmes, their times readable
        AppHost.tap("Tomorrow")
        assertTrue(screen(), AppHost.texts().any { it.startsWith(app.getString(R.string.live_channel_epg_time, "")) })

        dragSheet(BottomSheetBehavior.STATE_COLLAPSED)
        AppHost.tap("P1  afspil")
        awaitPlaying(P1)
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
        val next = AppHost.descriptions().dropWhile { !it.startsWith("Spiller nu.") }.firstOrNull { it.matches(coming) }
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

        // the full player seeks forward and back, sets the speed and pauses
        val seeks = seeks()
        awaitPlayer("not ready to seek") { playbackState == Player.STATE_READY }
        AppHost.tap(app.getString(R.string.accessibility_player_forward_15_sec_btn))
        assertTrue(seeks.toString(), seeks.any { (from, to) -> to == from + 15_000 })
        // more than 30 s in, it can seek back 30 s
        AppHost.tap(app.getString(R.string.accessibility_player_forward_15_sec_btn))
        awaitPlayer("not ready to seek") { playbackState == Player.STATE_READY }
        AppHost.tap(app.getString(R.string.accessibility_player_back_30_sec_btn))
        assertTrue(seeks.toString(), seeks.any { (from, to) -> to == (from - 30_000).coerceAtLeast(0) })
        // its speed button offers the speeds, and the one chosen is the player's
        AppHost.tap(app.getString(R.string.accessibility_player_speed_mode_btn, app.getString(R.string.accessibility_player_speed_mode_1x)))
        AppHost.tap(app.getString(R.string.accessibility_player_speed_mode_1_25x))
        assertEquals(1.25f, player.playbackParameters.speed)
        AppHost.tap(app.getString(R.string.accessibility_player_button))
        assertFalse(player.playWhenReady)
    }

    /** The full player's background colour: a known channel's own colour, the default red for any other channel. */
    @Test
    fun channelInfoGivesTheChannelsColour() {
        assertEquals(app.getColor(R.color.color_p_1_dr), checkNotNull(ChannelInfo.get("p1")).getColor(app))
        assertEquals(app.getColor(R.color.red_default), checkNotNull(ChannelInfo.get("drn", isFlowChannel = false)).getColor(app))
    }

    @Test
    fun liveChannelsFullPlayerSetsASleepTimerAndJumpsToLive() {
        AppHost.launch(pastFirstRun = true)
        AppHost.tap(app.getString(R.string.menu_live_title))
        AppHost.tap("P1  afspil")
        awaitPlaying(P1)
        AppHost.tap(AppHost.descriptions().first { it.startsWith("Afspiller. Titel: ") })

        // its shortest sleep timer is set in the media service, which tells the time left (mm.ss)
        AppHost.tap(app.getString(R.string.accessibility_player_sleep_timer_btn, app.getString(R.string.accessibility_player_sleep_timer_disabled)))
        AppHost.tap(10.minutes.format(MeasureFormat.FormatWidth.WIDE).toString())
        val timeLeft = AppHost.texts().firstNotNullOfOrNull { Regex("(\\d\\d)\\.(\\d\\d)").matchEntire(it) }?.destructured
        assertTrue(screen(), (timeLeft?.let { (m, s) -> m.toInt() * 60 + s.toInt() } ?: 0) in 590..600)

        // away from the live edge it offers the jump there: the stream's default position
        val seeks = seeks()
        AppHost.tap(app.getString(R.string.player_to_live_label))
        val liveEdge = player.currentTimeline.getWindow(player.currentMediaItemIndex, Timeline.Window()).defaultPositionMs
        assertTrue(seeks.toString(), seeks.any { (_, to) -> to == liveEdge })
    }

    /** The cast player is made while a cast session is already connected: the receiver's live window still reaches its listener. */
    @Test
    fun castPlayerMadeDuringACastSessionPassesOnTheLiveWindow() {
        val castContext = mock(CastContext::class.java, RETURNS_DEEP_STUBS)
        val client = castContext.sessionManager.currentCastSession!!.remoteMediaClient!!
        `when`(client.mediaQueue.itemIds).thenReturn(IntArray(0))
        `when`(client.mediaStatus).thenReturn(null)
        Cast.getSingletonInstance(app)
        val castPlayer = DRCastPlayer2(app, castContext, DefaultMediaItemConverter(), 30_000, 15_000, 3_000, CastLiveRangeDto.serializer())
        val bound = { ms: Int -> mapOf("absoluteTimeMillis" to ms, "date" to JSONObject.NULL) }
        val status = mock(MediaStatus::class.java)
        `when`(status.customData).thenReturn(JSONObject(mapOf("liveRange" to mapOf("start" to bound(1000), "now" to bound(2000), "end" to bound(3000)))))
        `when`(client.mediaStatus).thenReturn(status)
        val windows = mutableListOf<List<Long>>()
        castPlayer.liveInfoListener = CastLiveInfoListener { start, now, end -> windows += listOf(start, now, end) }
        fun callbacks() = mockingDetails(client).invocations.filter { it.method.name == "registerCallback" }.map { it.arguments[0] as RemoteMediaClient.Callback }
        val before = callbacks().size
        castPlayer.setSessionAvailabilityListener(mock(DRSessionAvailabilityListener::class.java))
        // the receiver reports its status
        callbacks().drop(before).forEach { it.onStatusUpdated() }
        // media3's Cast singleton keeps the stand-in context for the JVM; a new process starts without it
        Class.forName("androidx.media3.cast.Cast").getDeclaredMethod("reset").apply { isAccessible = true }.invoke(null)
        assertEquals(listOf(listOf(1000L, 2000L, 3000L)), windows)
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp-night")
    fun episodesGoIntoTheQueueAfterSignInWhereTheyAreMovedRemovedAndPlayed() {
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
        assertEquals(listOf(EPISODE3_ID, EPISODE2_ID), playerItems())
        AppHost.open(Intent(Intent.ACTION_VIEW, Uri.parse(EPISODE)), main)
        awaitOnScreen("Vikingernes handelsruter")
        AppHost.tap("Sæt i kø")
        assertEquals(listOf(EPISODE3_ID, EPISODE2_ID, EPISODE_ID), playerItems())

        // the player's queue tab: the last episode is dragged to the top, the other one removed
        AppHost.tap(AppHost.descriptions().first { it.startsWith("Afspiller. Titel: Reformationen.") })
        AppHost.tap(app.getString(R.string.player_tab_label_queue__fmt, 2))
        drag(queueRow("Vikingernes handelsruter"), -queueRow("Kalmarunionen").height * 3 / 2)
        assertEquals(listOf(EPISODE3_ID, EPISODE_ID, EPISODE2_ID), playerItems())
        queueRow("Kalmarunionen").findViewById<View>(R.id.checkbox).performClick()
        AppHost.idle(500)
        AppHost.tap(app.resources.getQuantityString(R.plurals.queue__remove__action, 1))
        assertEquals(listOf(EPISODE3_ID, EPISODE_ID), playerItems())
        // a tap on a queued episode plays it next, at once
        AppHost.tap(queueRow("Vikingernes handelsruter").contentDescription.toString())
        awaitPlayer("the tapped episode does not play alone") { playerItems() == listOf(EPISODE_ID) && playWhenReady }
    }

    private fun playerItems() = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }

    /** The queue list's row that tells of the episode [title]. */
    private fun queueRow(title: String): View =
        AppHost.windows().asSequence().flatMap(AppHost::views).first { it.parent is RecyclerView && it.isShown && it.contentDescription?.startsWith("$title,") == true }

    /** A user's long press on [row] and drag of it by [dy] pixels in its list, then letting go. */
    private fun drag(row: View, dy: Int) {
        val list = row.parent as RecyclerView
        val x = row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, toY: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, toY, 0))
        touch(MotionEvent.ACTION_DOWN, y)
        AppHost.idle(1000)
        for (step in 1..10) {
            touch(MotionEvent.ACTION_MOVE, y + dy * step / 10f)
            AppHost.idle(100)
        }
        touch(MotionEvent.ACTION_UP, y + dy)
        AppHost.idle()
    }

    companion object {
        const val P1 = "urn:dr:radio:channel:p1"
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val EPISODE_ID = "urn:dr:radio:episode:1180255000201"
        const val EPISODE2 = "https://www.dr.dk/lyd/p1/historietimen-11802550002/kalmarunionen-1180255000202"
        const val EPISODE2_ID = "urn:dr:radio:episode:1180255000202"
        const val EPISODE3 = "https://www.dr.dk/lyd/p1/historietimen-11802550002/reformationen-1180255000203"
        const val EPISODE3_ID = "urn:dr:radio:episode:1180255000203"
    }
}
