/*
 * Builds a Media3 MediaBrowser bound to AudioService's session token and emits it into a flow
 * collector. emitBrowser suspends until the future from buildAsync completes, so the collector
 * receives a browser only after that wait; a new MediaBrowserListener wrapping the connection is
 * attached first.
 */
package dk.dr.radio.media

import android.content.ComponentName
import android.content.Context
import androidx.concurrent.futures.await
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class MediaBrowserFlow(
    private val context: Context,
    private val connection: AudioServiceConnection
) {
    suspend fun emitBrowser(
        collector: FlowCollector<MediaBrowser>
    ) {
        val mediaBrowserListener = MediaBrowserListener(connection)
        Timber.d("Emitting new MediaBrowser")
        val mediaBrowser = MediaBrowser.Builder(
            context,
            SessionToken(context, ComponentName(context, AudioService::class.java))
        ).let {
            // The listener has to be set on the builder before buildAsync, which creates the
            // browser.
            it.setListener(mediaBrowserListener)
            // This local val shadows the constructor's connection, which was already given to the
            // listener.
            val connection = it.buildAsync()
            connection.await()
        }
        collector.emit(mediaBrowser)
    }
}
