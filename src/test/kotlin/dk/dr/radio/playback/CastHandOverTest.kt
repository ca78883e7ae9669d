/*
 * Checks that a Cast device picked during local playback takes the episode over. An episode is
 * played through a MediaBrowser connected to AudioService. A Cast session is then announced to
 * every listener the app registered on the mocked session manager. The test then checks that the
 * ReplaceableForwardingPlayer switched to cast, and that the remote client was asked to load the
 * same id and stream with autoplay. Play services and CastContext are static mocks kept in statics
 * and closed after the test, along with a reflective reset of media3's Cast singleton.
 */
package dk.dr.radio.playback

import android.content.ComponentName
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import dk.dr.radio.AppHost
import dk.dr.radio.media.AudioService
import dk.dr.radio.media.ReplaceableForwardingPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.MockedStatic
import org.mockito.Mockito.RETURNS_DEEP_STUBS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockStatic
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Chromecast (J14): a device picked while an episode plays takes the playback over. */
@RunWith(RobolectricTestRunner::class)
class CastHandOverTest {
    /**
     * Each mockStatic registration is kept here because a static mock stays active on its thread
     * until it is closed.
     */
    private val statics = mutableListOf<MockedStatic<*>>()

    @After
    fun closeStandIns() {
        // Unclosed static mocks would make a later mockStatic of the same class fail.
        statics.forEach { it.close() }
        // media3's Cast singleton keeps the stand-in context for the JVM; a new process starts without it
        Class.forName("androidx.media3.cast.Cast").getDeclaredMethod("reset").apply { isAccessible = true }.invoke(null)
    }

    /** Lets the app run until [condition] holds, for at most about 20 s (the episode loads in real time). */
    private fun awaitThat(what: String, condition: () -> Boolean) {
        // Idling runs posted work on the main looper, while the real sleep lets loading threads
        // progress in wall-clock time.
        repeat(50) { if (condition()) return; AppHost.idle(200); Thread.sleep(200) }
        assertTrue(what, condition())
    }

    @Test
    fun pickedDeviceIsHandedThePlayingEpisode() {
        // Stand-in for Play services (a plain mock reports SUCCESS) and the Cast framework: context, session, remote client
        val castContext = mock(CastContext::class.java, RETURNS_DEEP_STUBS)
        // No session is current at first, so playback starts locally.
        `when`(castContext.sessionManager.currentCastSession).thenReturn(null)
        // getInstance is static and so needs mockStatic; the instance it returns is a plain mock.
        statics += mockStatic(GoogleApiAvailability::class.java).apply {
            `when`<GoogleApiAvailability> { GoogleApiAvailability.getInstance() }.thenReturn(mock(GoogleApiAvailability::class.java))
        }
        statics += mockStatic(CastContext::class.java).apply {
            // getSharedInstance returns an already completed Task, so the app receives the
            // deep-stubbed context at once.
            `when`<Any> { CastContext.getSharedInstance(any(), any()) }.thenReturn(Tasks.forResult(castContext))
        }

        val app = RuntimeEnvironment.getApplication()
        val episode = "urn:dr:radio:episode:1180255000201"
        val service = AppHost.startAudioService()
        val browser = MediaBrowser.Builder(app, SessionToken(app, ComponentName(app, AudioService::class.java))).buildAsync()
        // Waits for the browser's connection future to complete before sending it commands.
        awaitThat("the media service answers") { browser.isDone }
        browser.get().run { setMediaItem(MediaItem.Builder().setMediaId(episode).build()); prepare(); play() }
        val player = service.sessions.first().player as ReplaceableForwardingPlayer
        // A position above zero shows that audio really started, not just that the item was set.
        awaitThat("the episode plays locally") { player.currentMediaItem?.mediaId == episode && player.currentPosition > 0 }
        // The local stream URI is kept to compare with the URL sent to the device.
        val uri = player.currentMediaItem?.localConfiguration?.uri.toString()

        // the user picks a device, whose receiver has no media yet: the framework tells every session listener
        val session = mock(CastSession::class.java, RETURNS_DEEP_STUBS)
        // With deep stubs the session's remote client is itself a mock that can be stubbed and
        // verified.
        val client = session.remoteMediaClient!!
        // An empty queue and a null status model a receiver that holds no media.
        `when`(client.mediaQueue.itemIds).thenReturn(IntArray(0))
        `when`(client.mediaStatus).thenReturn(null)
        // From here on the session manager reports the new session as current.
        `when`(castContext.sessionManager.currentCastSession).thenReturn(session)
        // Replays every recorded addSessionManagerListener call and starts the session on each
        // registered listener.
        mockingDetails(castContext.sessionManager).invocations.filter { it.method.name == "addSessionManagerListener" }
            .forEach { @Suppress("UNCHECKED_CAST") (it.arguments[0] as SessionManagerListener<CastSession>).onSessionStarted(session, "session") }

        // isCastPlayer turns true once the forwarding player has swapped in the cast player.
        awaitThat("the session plays on the cast player") { player.isCastPlayer }
        val load = ArgumentCaptor.forClass(MediaLoadRequestData::class.java)
        // verify passes only if load was called exactly once, and the captor keeps its request.
        verify(client).load(load.capture())
        // The first queue item's media info carries the content id and URL that the device plays.
        val media = load.value.queueData!!.items!!.first().media!!
        assertEquals(episode, media.contentId)
        assertEquals(uri, media.contentUrl)
        assertEquals("the device plays on", true, load.value.autoplay)
    }
}
