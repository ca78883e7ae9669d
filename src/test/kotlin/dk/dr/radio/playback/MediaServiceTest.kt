package dk.dr.radio.playback

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaButtonReceiver
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import dk.dr.radio.AppHost
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.media.AudioService
import dk.dr.radio.media.extension.id
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.SeriesEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The media service without the app's screens: its browse tree and search as a car reads them (J27), and its media notification's buttons and headset buttons (J28). */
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

    /** Lets [player] start within about 10 s (its audio loads in real time); whether it plays then. */
    private fun playsSoon(player: Player) = (1..40).any { player.isPlaying.also { playing -> if (!playing) { AppHost.idle(200); Thread.sleep(200) } } }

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
        // the car goes back to the root: it gets its tabs again
        assertEquals(tabs.map { it.mediaId }, browser.children(root.mediaId).map { it.mediaId })
        val channels = browser.children(tabs.first { it.title == "Live" }.mediaId)
        assertTrue(channels.map { it.mediaId }.toString(), channels.any { it.mediaId == "urn:dr:radio:channel:p1" && it.mediaMetadata.isPlayable == true })
        val explore = browser.children(tabs.first { it.title == "Udforsk" }.mediaId)
        assertTrue(explore.map { it.title }.toString(), explore.any { it.title == "Historie" })
        // a channel with districts lists them all, also when the stored district is none of them
        GlobalContext.get().get<DRPrefs>().channelPreferences.recentDistrictName = "Bornholm"
        val districts = browser.children("urn:dr:radio:channel:p4?=districts=true")
        assertEquals(districts.map { it.mediaId }.toString(), 3, districts.size)
    }

    /** Series carry no start times: a category of more than 50 is split into folders by title, which together hold them all. */
    @Test
    fun largeCategoryIsSplitIntoFoldersByTitle() {
        val browser = browser()
        val db = GlobalContext.get().get<Database>()
        val ids = (1..60).map { "urn:dr:radio:series:test$it" }
        runBlocking {
            db.seriesDao.insert(ids.mapIndexed { i, id -> SeriesEntity(id, "test$i", channelId = "urn:dr:radio:channel:p1", title = "${'A' + i % 26}test$i", childCount = 1) })
            db.mediaCategoryCrossRefDao.insert(ids.map { MediaCategoryCrossRef(it, 0, "urn:dr:radio:category:historie") })
        }
        val folders = browser.children("urn:dr:radio:category:historie")
        assertTrue(folders.map { it.title }.toString(), folders.size > 1 && folders.all { it.mediaMetadata.isBrowsable == true })
        assertEquals(61, folders.flatMap { browser.children(it.mediaId) }.map { it.mediaId }.distinct().size)
    }

    @Test
    fun searchFindsSeriesAndEpisodes() {
        val browser = browser()
        browser.search("historie", null).await()
        val found = browser.getSearchResult("historie", 0, 50, null).await().value.orEmpty()
        // series and episodes together, as one answer
        assertTrue(found.map { it.title }.toString(), found.any { it.title == "Historietimen" } && found.any { it.title == "Kalmarunionen" })
        // a query that finds nothing gets an empty answer
        assertEquals(emptyList<String>(), browser.getSearchResult("xqzvw", 0, 50, null).await().value.orEmpty().map { it.title })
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

    /** The app was swiped away after playing an episode; a headset's play button brings that episode back. */
    @Test
    fun headsetPlayResumesTheLastPlayedItem() {
        val browser = browser()
        browser.setMediaItem(MediaItem.Builder().setMediaId("urn:dr:radio:episode:1180255000201").build())
        browser.prepare()
        browser.play()
        playsSoon(browser)
        AppHost.deliverAudioServiceStarts()
        browser.release()
        // the user swipes the app away: the service releases its player and stops
        AppHost.startAudioService().onTaskRemoved(null)
        // what the app holds as played last (a test before this one in the JVM may have left a later one)
        val lastPlayed = AppHost.await { GlobalContext.get().get<MediaMetadataManager>().getLastPlayedMedia().first()?.id }
        // the system hands the key to the last media button receiver, which starts the media service
        app.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(ComponentName(app, MediaButtonReceiver::class.java))
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)),
        )
        AppHost.deliverAudioServiceStarts()
        val player = AppHost.startAudioService().sessions.first().player
        playsSoon(player)
        assertTrue(lastPlayed.toString(), player.playWhenReady && lastPlayed != null && (0 until player.mediaItemCount).any { player.getMediaItemAt(it).mediaId == lastPlayed })
    }
}
