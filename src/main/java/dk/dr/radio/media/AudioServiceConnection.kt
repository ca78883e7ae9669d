/*
 * Shares one MediaBrowser connection on the app scope and derives observable player state from it.
 * It also holds the sleep-timer and session-event state that incoming custom session commands
 * update. The shared browser flow replays the latest browser to every subscriber. Playback state,
 * errors, now-playing metadata and stream-window info are built on it with transformLatest, so
 * work for an older browser is cancelled when a new one arrives. Transport controls wait for the
 * first available browser on appScope before acting on it. Incoming commands go through
 * CommandHandler, which passes each one to the first provider whose action string matches.
 */
package dk.dr.radio.media

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.concurrent.futures.await
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionCommand
import com.google.android.gms.cast.framework.CastState
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.media.extension.plus
import dk.dr.radio.media.extension.toMediaItems
import dk.dr.radio.media.provider.MediaSessionCommandProvider
import dk.dr.radio.player.headset.ConnectedOutputListener
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * Plain var fields (isSeeking, liveWindowInfo) are written by command handlers and controls and
 * read by the stream-info poll loop, with no locking between them.
 */
@kotlin.OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class AudioServiceConnection (
    context: Context,
    private val appScope: CoroutineScope,
    connectedOutputListener: ConnectedOutputListener,
) {

    /**
     * Checked on every stream-info poll; while true, each polled value is dropped instead of
     * emitted. Only setIsSeeking writes it in this class.
     */
    internal var isSeeking = false



    /**
     * Cold until subscribed: each time sharing starts, a new MediaBrowserFlow is built. With
     * replayExpirationMillis = 0, the replay cache is cleared as soon as the last subscriber
     * leaves, so a later first() waits for a fresh browser instead of receiving the old one.
     */
    internal val mediaBrowser =
        flow { MediaBrowserFlow(context, this@AudioServiceConnection).emitBrowser(this) }
            .onEach {// just to set the customLayout
                // Runs for every emitted browser, so customLayout always reflects the browser most
                // recently connected.
                _customLayout.value = it.customLayout
            }
            .shareIn(appScope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), replay = 1)


    /**
     * True only while the cast state is CONNECTING. Until the listener emits, readers see the
     * initial false.
     */
    private val isChromecastConnecting = connectedOutputListener.connectionState
        .mapLatest { it.chromeCastState == CastState.CONNECTING }
        .stateIn(appScope, SharingStarted.WhileSubscribed(), initialValue = false)

    /* timer session state */
    private val _sleepTimeLength = MutableStateFlow(0L)
    /**
     * Stays 0 until a sleep-timer command arrives.
     */
    val sleepTimeLength = _sleepTimeLength.asStateFlow()

    /**
     * Null means no sleep-timer command has been received yet. After one arrives, a missing extra
     * reads as 0, not null.
     */
    private val _sleepTimeRemainder:MutableStateFlow<Long?> = MutableStateFlow(null)
    val sleepTimeRemainder = _sleepTimeRemainder.asStateFlow()

    /* session event state */
    private val _sessionEvent: MutableStateFlow<SessionEvent?> = MutableStateFlow(null)
    /**
     * Holds only the latest event; a new one replaces it. It stays null until the first valid
     * session-event command.
     */
    val sessionEvent = _sessionEvent.asStateFlow()

    /* player Error State */
    val error: Flow<SessionEvent.PlayerErrorEvent?> = mediaBrowser.transformLatest { emitErrorFlow(it) }
        .debounce { if (it == null) 100 else 0 }
        .shareIn(appScope, SharingStarted.WhileSubscribed(), replay = 1)

    /* state broadcasters */
    val playbackState = mediaBrowser
        .transformLatest { emitPlaybackStateFlow(it) }
        .distinctUntilChanged()
        .shareIn(appScope, SharingStarted.WhileSubscribed(), replay = 1)


    /**
     * Not shared: each collector runs its own transformLatest over the shared browser.
     */
    val player = mediaBrowser.transformLatest { emitPlayerFlow(it) }

    /**
     * Re-runs a fresh NowPlayingFilter whenever either the metadata or the Chromecast-connecting
     * flag changes. Like player, it is not shared between collectors.
     */
    val nowPlaying = mediaBrowser
        .transformLatest { emitNowPlayingFlow(it) }
        .combineTransform(isChromecastConnecting) { metadata, isConnecting -> with(NowPlayingFilter()) { filter(metadata, isConnecting) } }


    /**
     * Internal so other code in the module can write it; starts as an empty list.
     */
    internal val _customLayout = MutableStateFlow(listOf<CommandButton>())
    val customLayout = _customLayout.asStateFlow()



    /**
     * Starts with all three times unset and is replaced when a LiveWindowInfo session event
     * arrives. Each poll reads the current value, so a new window takes effect on the next tick
     * without restarting the flow.
     */
    var liveWindowInfo: SessionEvent.LiveWindowInfo =
        SessionEvent.LiveWindowInfo(C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET)
    val streamInfo : SharedFlow<StreamWindowExtra> = mediaBrowser.transformLatest { emitStreamInfoFlow(it, this@AudioServiceConnection) }
        .transformLatest {
            // polls the player at an interval scaled by the playback speed
            val updateInterval = if (it.playbackParameters.speed == 0f) 1000L else (1000 / it.playbackParameters.speed).toLong()
            // Live channels are recognised by the mediaId prefix; for them the loop keeps polling
            // even while paused.
            val isLive = it.currentMediaItem?.mediaId?.startsWith("urn:dr:radio:channel") == true
            // The loop emits before delaying and checks for exit after the delay. At speed 2.0 the
            // interval is 1000 / 2 = 500 ms; at 0.5 it is 2000 ms. A paused on-demand item
            // therefore emits once and stops, until a new upstream value restarts it.
            while(true) {
                // May be null; nulls are removed by filterNotNull below.
                val streamWindowExtra: StreamWindowExtra? = StreamWindowExtra.fromPlayer(
                    it,
                    liveWindowInfo.windowStartMs,
                    liveWindowInfo.windowNowMs,
                    liveWindowInfo.windowEndMs
                )
                if (!isSeeking) {
                    emit(streamWindowExtra)
                }
                delay(updateInterval)
                // Exit happens only when the item is neither playing nor live.
                if(!it.isPlaying && !isLive) {
                    break
                }
            }
        }
        .filterNotNull()
        .shareIn(appScope, SharingStarted.WhileSubscribed(), replay = 1)



    /**
     * Suspends until a browser is available and then until the item lookup completes. A null
     * mediaId returns null without querying, and the lookup result's value may itself be null.
     */
    suspend fun getItem(mediaId: String?): MediaItem? {

        val browser: MediaBrowser = mediaBrowser.first()
        return browser.getItem(mediaId ?: return null).await().value
    }

    val transportControls = InternalTransportControls()
    private val mediaController = InternalMediaController()

    /**
     * Built on first use. firstOrNull picks the first provider whose action string matches, so
     * list order decides which one handles a duplicate action.
     */
    private val mediaSessionCommandHandler by lazy {
        CommandHandler(
            listOf(
                SleepTimerCommandHandler(),
                SessionEventCommandHandler(),
            )
        )
    }

    internal fun getMediaSessionCommandHandler(): CommandHandler {
        return mediaSessionCommandHandler
    }

    /**
     * In Kotlin a member function takes precedence over an extension, so the inner call goes to
     * MediaBrowser's own release, not back into this function.
     */
    private fun MediaBrowser.release() {
        this.release()
    }

    inner class CommandHandler(
        private val commandHandlers: List<MediaSessionCommandProvider>
    ) {

        /**
         * Returns true whenever a provider's action string equals the command's customAction,
         * whatever that provider then does; returns false when none matches.
         */
        fun handleCommand(command: SessionCommand, args: Bundle): Boolean {
            return commandHandlers
                .firstOrNull { it.commandString == command.customAction }
                ?.run {
                    onCustomCommand(command, args); true
                }
                ?: false
        }
    }

    private inner class SleepTimerCommandHandler : MediaSessionCommandProvider("dk.dr.radio.media.provider.SleepTimerActionProvider.ACTION_SLEEP_TIMER") {

        override fun onCustomCommand(command: SessionCommand, args: Bundle) {
            // Reads from the command's own extras combined with the call arguments.
            val extras = command.customExtras + args
            // Missing keys read as 0, so a command without these extras resets both values to 0.
            _sleepTimeLength.value = extras.getLong("dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_LENGTH_MS")
            _sleepTimeRemainder.value = extras.getLong("dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_REMAINDER_MS")
        }
    }

    fun setIsSeeking() {
        isSeeking = true
    }


    private inner class SessionEventCommandHandler : MediaSessionCommandProvider("dk.dr.radio.media.SessionEvent.ACTION_SESSION_EVENT")  {

        override fun onCustomCommand(command: SessionCommand, args: Bundle) {
            val extras = command.customExtras + args

            // A command without a name or data bundle is ignored, and the previous event stays in
            // place.
            val name = extras.getString("dk.dr.radio.media.SessionEvent.EXTRA_NAME") ?: return
            val data = extras.getBundle("dk.dr.radio.media.SessionEvent.EXTRA_DATA") ?: return

            // LiveWindowInfo events are also cached in liveWindowInfo for the stream-info poll.
            _sessionEvent.value = SessionEvent.fromName(name, data).also { event ->
                if (event is SessionEvent.LiveWindowInfo) {
                    liveWindowInfo = event
                }
            }

        }
    }


    inner class InternalMediaController

    /**
     * Apart from the suspend functions, each method returns at once after launching on appScope.
     * Callers learn nothing about completion, except from skipToQueueItem, which returns its Job.
     */
    inner class InternalTransportControls {


        /**
         * Records no breadcrumb itself; the suspend variant it launches does.
         */
        fun playFromMediaId(mediaId: String, bundle: Bundle? = null, fromPosition: Long?=null) {
            appScope.launch {
                playFromMediaIdSuspend(mediaId, bundle, fromPosition)
            }
        }

        fun play() {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "play")
            appScope.launch { playBrowser() }
        }

        fun seekTo(posInMillis: Long) {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "seekTo", "posInMillis: $posInMillis")
            // first() waits for a connected browser, so the seek happens only once one exists.
            appScope.launch { mediaBrowser.first().seekTo(posInMillis) }
        }

        fun seekForwardIncrement() {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "seekForwardIncrement")
            appScope.launch { seekForwardBrowser() }
        }

        fun seekBackIncrement() {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "seekBackIncrement")
            appScope.launch { seekBackBrowser() }
        }

        fun seekToDefaultPosition() {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "seekToDefaultPosition")
            appScope.launch { mediaBrowser.first().seekToDefaultPosition() }
        }

        /**
         * Matches by mediaId in the current timeline. If the id is absent (index -1), no seek
         * happens, but play still runs when play is true.
         */
        fun skipToQueueItem(mediaId: String, play: Boolean): Job {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "skipToQueueItem", "mediaId: $mediaId, play: $play")
            return appScope.launch {
                val browser = mediaBrowser.first()
                browser.currentTimeline.toMediaItems().indexOfFirst { it.mediaId == mediaId }
                    .takeIf { it >= 0 }?.let { browser.seekToDefaultPosition(it) }
                if (play) browser.play()
            }
        }

        fun pause() {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "pause")
            appScope.launch { pauseBrowser() }
        }

        /**
         * Live-event ids log a full stack trace to Crashlytics and Timber; other ids log only
         * mediaId and bundle. A null mediaId does nothing beyond the breadcrumb.
         */
        suspend fun playFromMediaIdSuspend(mediaId: String?, bundle: Bundle? = null, fromPosition: Long?=null) {
            if (mediaId?.startsWith("urn:dr:radio:liveevent")==true) {
                CrashlyticsHelper.leaveCrashBreadcrumb(this, "playFromMediaId", Log.getStackTraceString(Exception()))
                Timber.e("playFromMediaId\n${Log.getStackTraceString(Exception("Stack trace"))}")
            } else {
                CrashlyticsHelper.leaveCrashBreadcrumb(this, "playFromMediaId", "mediaId: $mediaId, bundle: $bundle")
            }
            // Suspends until loadAndPlayFromMediaId returns on the main dispatcher.
            withContext(Dispatchers.Main) {
                mediaId?.let { loadAndPlayFromMediaId(it, bundle, fromPosition) }
            }
        }

        fun sendCustomAction(command: String, args: Bundle) {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "sendCustomAction", "command: $command, args: $args")
            // The SessionCommand carries empty extras; args travel separately. This class's own
            // handlers merge both before reading.
            appScope.launch { mediaBrowser.first().sendCustomCommand(SessionCommand(command, Bundle.EMPTY), args) }
        }

        /** Prepares the controller if it is in IDLE state.
         * @return Whether the controller will attempt to play when ready (or is already playing).
         */
        suspend fun prepareIfNeeded(): Boolean {
            // start preparing if needed
             val browser = mediaBrowser.first()

            // Only IDLE triggers prepare.
            return when (browser.playbackState) {
                Player.STATE_IDLE -> {
                    // Suspends until PrepareIfNeededListener resumes the continuation. If the
                    // coroutine is cancelled first, the listener is removed so it does not stay
                    // attached.
                    suspendCancellableCoroutine { continuation ->
                        val listener = PrepareIfNeededListener(browser, continuation)
                        browser.addListener(listener)
                        continuation.invokeOnCancellation { browser.removeListener(listener) }
                        // Called after the listener is added, so no state change caused by prepare
                        // can be missed.
                        browser.prepare()
                    }
                }
                // ENDED returns false without preparing.
                Player.STATE_ENDED -> false
                else -> true // Player was already in BUFFERING or READY state and will (maybe) start playing
            }
        }
    }

    companion object {
        /**
         * MediaMetadata.EMPTY, used as the "nothing playing" value.
         */
        val NOTHING_PLAYING: MediaMetadata = MediaMetadata.EMPTY

        /**
         * Value equality over all four fields lets distinctUntilChanged on playbackState drop
         * repeats. Because position is included, any position change counts as a new state.
         */
        class PlaybackState(
            private val playWhenReady: Boolean,
            val state: Int,
            val mediaId: String?,
            private val position: Duration,
        ) {

            /**
             * Example: READY with playWhenReady false is not playing; BUFFERING with playWhenReady
             * true is.
             */
            val isPlaying get() = (state == Player.STATE_BUFFERING || state == Player.STATE_READY) && playWhenReady

            val isBuffering get() = state == Player.STATE_BUFFERING

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlaybackState) return false

                if (playWhenReady != other.playWhenReady) return false
                if (state != other.state) return false
                if (mediaId != other.mediaId) return false
                if (position != other.position) return false

                return true
            }

            /**
             * Uses the same four fields as equals, so equal states always share a hash.
             */
            override fun hashCode(): Int {
                var result = playWhenReady.hashCode()
                result = 31 * result + state
                result = 31 * result + (mediaId?.hashCode() ?: 0)
                result = 31 * result + position.hashCode()
                return result
            }

            override fun toString(): String {
                return "PlaybackState(playWhenReady=$playWhenReady, state=$state, mediaId=$mediaId, position=$position)"
            }
        }
    }
}
