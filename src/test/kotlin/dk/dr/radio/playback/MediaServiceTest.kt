package dk.dr.radio.playback

import android.content.ComponentName
import android.view.KeyEvent
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import dk.dr.radio.AppHost
import dk.dr.radio.media.AudioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The media service without the app's screens: its browse tree as a car reads it (J27), and a media button resuming the last played item (J28). */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    init {
        if (System.getProperty("log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out
            timber.log.Timber.plant(object : timber.log.Timber.DebugTree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = println("T/$tag: $message ${t ?: ""}")
            })
        }
    }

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
        println("tabs ${tabs.map { it.mediaId + "=" + it.title }}")
        assertEquals(listOf("Forside", "Bibliotek", "Live", "Udforsk"), tabs.map { it.title })
        val channels = browser.children(tabs.first { it.title == "Live" }.mediaId)
        println("channels ${channels.map { it.mediaId + "=" + it.title + " " + it.mediaMetadata.isPlayable }}")
        assertTrue(channels.map { it.mediaId }.toString(), channels.any { it.mediaId == "urn:dr:radio:channel:p1" && it.mediaMetadata.isPlayable == true })
        val explore = browser.children(tabs.first { it.title == "Udforsk" }.mediaId)
        println("explore ${explore.map { it.mediaId + "=" + it.title }}")
    }

    @Test
    fun searchFindsSeriesAndEpisodes() {
        val browser = browser()
        browser.search("historie", null).await()
        val found = browser.getSearchResult("historie", 0, 50, null).await().value.orEmpty()
        println("found ${found.map { it.mediaId + "=" + it.title }}")
        assertTrue(found.map { it.title }.toString(), found.any { it.title == "Historietimen" })
    }

    @Test
    fun playButtonResumesTheLastPlayedChannel() {
        val browser = browser()
        val p2 = browser.children("__LIVE__").first { it.mediaId == "urn:dr:radio:channel:p2" }
        browser.setMediaItem(p2)
        browser.prepare()
        browser.play()
        AppHost.idle(3000)
        val player = AppHost.startAudioService().sessions.first().player
        println("played ${browser.currentMediaItem?.mediaId} ${player.currentMediaItem?.mediaId} ${player.playbackState} ${player.isPlaying}")
        browser.stop()
        browser.clearMediaItems()
        browser.release()
        AppHost.idle()
        println("cleared ${player.currentMediaItem?.mediaId} ${player.mediaItemCount}")
        AppHost.pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY)
        println("started ${org.robolectric.Shadows.shadowOf(app).allStartedServices}")
        AppHost.idle(3000)
        println("resumed ${player.currentMediaItem?.mediaId} ${player.mediaItemCount} ${(0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }} ${player.playbackState} ${player.isPlaying}")
        assertEquals("urn:dr:radio:channel:p2", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)
    }
}
