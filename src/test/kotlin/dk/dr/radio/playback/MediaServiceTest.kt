package dk.dr.radio.playback

import android.Manifest
import android.content.ComponentName
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import dk.dr.radio.AppHost
import dk.dr.radio.media.AudioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The media service without the app's screens: its browse tree and search as a car reads them (J27), and its media notification's buttons (J28). */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The service's answer; the main looper runs while it is awaited, for at most about 20 s. */
    private fun <T> ListenableFuture<T>.await(): T {
        repeat(100) {
            if (isDone) return get()
            AppHost.idle(200)
        }
        error("the media service did not answer")
    }

    private fun browser(): MediaBrowser {
        AppHost.startAudioService()
        return MediaBrowser.Builder(app, SessionToken(app, ComponentName(app, AudioService::class.java))).buildAsync().await()
    }

    private fun MediaBrowser.children(parentId: String): List<MediaItem> =
        getChildren(parentId, 0, 100, null).await().value.orEmpty()

    private val MediaItem.title get() = mediaMetadata.title.toString()

    @Test
    fun rootTabsLeadToTheLiveChannels() {
        val browser = browser()
        val root = checkNotNull(browser.getLibraryRoot(null).await().value)
        val tabs = browser.children(root.mediaId)
        assertEquals(listOf("Forside", "Bibliotek", "Live", "Udforsk"), tabs.map { it.title })
        val channels = browser.children(tabs.first { it.title == "Live" }.mediaId)
        assertTrue(channels.map { it.mediaId }.toString(), channels.any { it.mediaId == "urn:dr:radio:channel:p1" && it.mediaMetadata.isPlayable == true })
        val explore = browser.children(tabs.first { it.title == "Udforsk" }.mediaId)
        assertTrue(explore.map { it.title }.toString(), explore.any { it.title == "Historie" })
    }

    @Test
    fun searchFindsSeriesAndEpisodes() {
        val browser = browser()
        browser.search("historie", null).await()
        val found = browser.getSearchResult("historie", 0, 50, null).await().value.orEmpty()
        // series and episodes together, as one answer
        assertTrue(found.map { it.title }.toString(), found.any { it.title == "Historietimen" } && found.any { it.title == "Kalmarunionen" })
    }

    /** A car plays an item by its id alone (controllers send no URI); the media notification's pause button pauses it. */
    @Test
    fun itemPlayedByItsIdPausesFromTheMediaNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val browser = browser()
        browser.setMediaItem(MediaItem.Builder().setMediaId("urn:dr:radio:episode:1180255000201").build())
        browser.prepare()
        browser.play()
        val service = AppHost.startAudioService()
        val player = service.sessions.first().player
        // its audio loads in real time, so playback may stop to buffer
        repeat(40) {
            if (player.currentPosition == 0L) {
                AppHost.idle(200)
                Thread.sleep(200)
            }
        }
        assertEquals("urn:dr:radio:episode:1180255000201", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady && player.currentPosition > 0)
        val notification = AppHost.notifications().firstOrNull() ?: shadowOf(service).lastForegroundNotification
        checkNotNull(notification).actions.first { it.title == "Pause" }.actionIntent.send()
        AppHost.deliverAudioServiceStarts()
        assertFalse(player.playWhenReady)
    }
}
