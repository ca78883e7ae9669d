/*
 * Controls playback on a Cast receiver for the app's player layer. It implements IOPlayer by
 * sending load, seek, pause and stop requests through the session's RemoteMediaClient, and it
 * reports state back through PlayerCallbacks. A SessionManagerListener follows the cast session's
 * lifecycle and attaches or detaches a progress listener, a status callback and message callbacks
 * as sessions start, resume, suspend and end. Positions and durations are kept in whole seconds;
 * live streams use a fixed 30-minute window, with the position taken from a "liveProgress"
 * percentage in the receiver's custom data. Lookups run in coroutines on Dispatchers.IO and hop to
 * the main dispatcher before results go to the stream-info helpers.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import android.content.Context
import android.net.Uri
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.PlaybackHelper
import dk.dr.radio.api.getPeriodFromMillis
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.io.IOChannelInfo
import dk.dr.radio.io.IOHistoryManager
import dk.dr.radio.io.player.CurrentlyPlaying
import dk.dr.radio.io.player.StreamPlayerService
import dk.dr.radio.io.player.playerImplementation.IOPlayer
import dk.dr.radio.io.player.playerImplementation.PlayerCallbacks
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import dk.dr.radio.io.signals.ChromecastConnectionSignal
import dk.dr.radio.io.signals.domain.PlayParams
import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.repository.episode.EpisodeNotAvailable
import dk.dr.radio.repository.episode.EpisodeRepository
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO
import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel
import no.renrolor.radio.apiService.model.player.PlaybackType
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import no.renrolor.radio.apiService.model.player.StreamInfo
import org.joda.time.DateTime
import org.joda.time.Period
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.Subscription
import rx.subscriptions.Subscriptions
import timber.log.Timber

/**
 * The context is used by setupChromeCast and by the login handler in loadOnChromecast. destroy
 * sets it to null, and after that loads no longer reach the login handler.
 */
internal class ChromecastPlayer(
    private var context: Context?,
    private val playerCallbacks: PlayerCallbacks,
) : IOPlayer, CoroutineScope, KoinComponent {
    /**
     * Latch kept by trackLivePositionStatusIfNeeded. It is true while the last check found live
     * playback inside the live zone, and it is reset whenever playback is not both playing and
     * live.
     */
    private var currentlyPlayingAtLivePosition: Boolean = false
    /**
     * Wall-clock millis of the last live channel lookup in buildStreamInfoFromCCMediaData. A value
     * of 0 lets the next metadata update look the channel up at once, which is why
     * resetIndexPointsUpdate zeroes it.
     */
    private var lastIndexPointsUpdate: Long = 0L
    /**
     * Every launch in this class starts on the IO dispatcher. Stream-info sends and the live
     * channel start switch to Dispatchers.Main explicitly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val loginHandler: ChromecastLoginHandler by inject()
    private val tracker: DRTracker by inject()
    internal val historyManager: IOHistoryManager by inject()

    internal val channelInfo: IOChannelInfo by inject()
    private val chromeCastManager: ChromecastManager by inject()
    internal val playbackHelper: PlaybackHelper by inject()
    private val episodeRepository: EpisodeRepository by inject()
    internal val channelRepository: ChannelRepository by inject()

    /**
     * Taken from the shared CastContext in setupChromeCast. It stays null when the player is built
     * without a context, and then no session events are received.
     */
    private var mSessionManager: SessionManager? = null
    /**
     * The session that every command goes through. It is refreshed in onSessionStarting,
     * onSessionResuming and onSessionResumed; when it is null or disconnected, most commands
     * return early through isCasting.
     */
    private var mCastSession: CastSession? = null
    /**
     * Set to seeking by seekToPosition and checked by stop.
     */
    private var playState: StreamPlayerService.PlayState? = null

    /**
     * Called by the remote media client every CAST_PROGRESS_UPDATE_INTERVAL_IN_MS while it is
     * registered, with values in milliseconds that become whole seconds, e.g. 125400 becomes 125.
     * Live streams ignore the reported values and take their position from liveProgress over the
     * fixed window. Nothing happens while the receiver is paused or buffering, because the outer
     * isPlaying check gates the whole body.
     */
    private val castProgressListener =
        RemoteMediaClient.ProgressListener { progressMs: Long, durationMs: Long ->
            val progress = progressMs.toInt() / 1000
            val duration = durationMs.toInt() / 1000
            mCastSession?.remoteMediaClient?.let { remoteMediaClient ->
                if (remoteMediaClient.isPlaying) {
                    if (!isLive) {
                        currentDuration = duration
                        currentPosition = progress
                    } else {
                        updateProgressAndDurationForLive(remoteMediaClient)
                    }
                    if (remoteMediaClient.isPlaying || remoteMediaClient.isBuffering) {
                        sendPositionUpdate()
                    }
                }
            }
        }

    /**
     * Sets the live window to 1800 seconds. When the receiver's custom data carries liveProgress,
     * currentPosition is placed at that percentage of the window minus the live offset. Without
     * media info or liveProgress, currentPosition keeps its previous value.
     */
    private fun updateProgressAndDurationForLive(remoteMediaClient: RemoteMediaClient) {
        val mediaInfo = remoteMediaClient.mediaInfo

        // This is the same 30-minute window that loadOnChromecast declares as the live stream
        // duration and that startPlayback uses as the default live start position.
        currentDuration = 1800 // 30 mins

        mediaInfo?.customData?.let { customData ->
            if (customData.has("liveProgress")) {
                try {
                    // Anything other than a number falls back to 0.99. For example, 50.0 gives
                    // 1800 * 0.5 = 900, minus an offset of 30, so the position is 870.
                    val liveProgress = (customData.get("liveProgress") as? Number)?.toDouble()?.div(100) ?: 0.99
                    currentPosition =
                        (currentDuration * liveProgress).toInt() - chromeCastManager.getChromeCastLiveStreamOffsetFromLiveInSec()
                    // A small percentage or a large offset can go negative, e.g. 1% with an offset
                    // of 30 gives 18 - 30 = -12, which is clamped to 0.
                    if (currentPosition < 0) {
                        currentPosition = 0
                    }
                } catch (e: JSONException) {
                    Timber.w(e, "Unable to get liveProgress from receiver metadata")
                }
            }
        }
    }

    /**
     * Turns Cast session lifecycle events into connection signals, tracking actions and player
     * callbacks. It attaches the per-session listeners when a session becomes usable and detaches
     * them when it stops being usable.
     */
    private inner class SessionManagerListenerImpl : SessionManagerListener<Session> {
        override fun onSessionEnded(
            session: Session,
            error: Int,
        ) {
            // An error code of 0 is tracked as a normal disconnect; any other code is tracked as a
            // disconnect with error.
            if (error == 0) {
                TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "disconnected")
            } else {
                TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "disconnected-with-error")
            }
            ChromecastConnectionSignal.notCasting()
            removeChromecastListeners(session)
            chromeCastManager.setIconUrl("")
            // resetStream runs before stopped is called, so the callback receives a blank
            // currentlyPlayingId.
            resetStream()
            playerCallbacks.stopped(
                isLive = isLive,
                currentlyPlayingId = playingChannelOrProgramId,
                playbackType = playbackType,
                hasReachedEndOfPlayback = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
            )
        }

        override fun onSessionEnding(session: Session?) {
            session?.let {
                val castSession = session as? CastSession
                removeChromecastListeners(it)
                // A session without a remote media client counts as not stopped, so no stopped
                // callback is sent for it.
                val stopped = castSession?.remoteMediaClient?.run { !isPlaying } ?: false
                if (stopped) {
                    playerCallbacks.stopped(
                        isLive = isLive,
                        currentlyPlayingId = playingChannelOrProgramId,
                        playbackType = playbackType,
                        hasReachedEndOfPlayback = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
                    )
                }
            }
        }

        override fun onSessionResumeFailed(
            session: Session,
            error: Int,
        ) {
            TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "start-session-failed")
            removeChromecastListeners(session)
            ChromecastConnectionSignal.notCasting()
        }

        override fun onSessionResumed(
            session: Session,
            wasSuspended: Boolean,
        ) {
            // The field is re-read from the session manager so that later commands target its
            // current cast session. The session argument is only used to attach listeners.
            mCastSession = mSessionManager?.currentCastSession
            TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "connected")
            setChromecastListeners(session)
            ChromecastConnectionSignal.casting()
            val remoteMediaClient = mCastSession?.remoteMediaClient
            val mediaInfo = remoteMediaClient?.mediaInfo
            // Restores title, image and position from whatever the receiver is already playing, so
            // the resumed state shows without a new load.
            if (remoteMediaClient != null && mediaInfo != null) {
                buildStreamInfoFromCCMediaData(remoteMediaClient, mediaInfo)
                if (remoteMediaClient.isLiveStream) {
                    updateProgressAndDurationForLive(remoteMediaClient)
                } else {
                    // The client reports milliseconds; both values are stored as whole seconds.
                    currentPosition = (remoteMediaClient.approximateStreamPosition / 1000).toInt()
                    currentDuration = (remoteMediaClient.streamDuration / 1000).toInt()
                }
            } else {
                // With no media on the receiver, both values drop to 0, so position updates report
                // zero.
                currentPosition = 0
                currentDuration = 0
            }
            sendPositionUpdate()
        }

        override fun onSessionResuming(
            session: Session,
            sessionId: String,
        ) {
            mCastSession = mSessionManager?.currentCastSession
        }

        /**
         * mCastSession is captured here, because onSessionStarted does not refresh it.
         */
        override fun onSessionStarting(session: Session) {
            playerCallbacks.castSessionStarting()
            mCastSession = mSessionManager?.currentCastSession
        }

        override fun onSessionStartFailed(
            session: Session,
            error: Int,
        ) {
            chromeCastManager.setIconUrl("")
            TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "start-session-failed")
            removeChromecastListeners(session)
            ChromecastConnectionSignal.notCasting()
        }

        /**
         * Listeners are attached to the session argument. Media is loaded only later, through
         * startPlayback.
         */
        override fun onSessionStarted(
            session: Session,
            sessionId: String,
        ) {
            playerCallbacks.castSessionStarted()
            ChromecastConnectionSignal.casting()
            setChromecastListeners(session)
            TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "connected")
        }

        /**
         * Unlike onSessionEnded, a suspension reports castSessionEnding to the callbacks instead
         * of stopped.
         */
        override fun onSessionSuspended(
            session: Session,
            reason: Int,
        ) {
            removeChromecastListeners(session)
            ChromecastConnectionSignal.notCasting()
            resetStream()
            playerCallbacks.castSessionEnding()
        }
    }

    /**
     * Removing before adding keeps a single registration of the shared listener when listeners are
     * set up repeatedly, for example by resume or play.
     */
    private fun addProgressListener(castSession: CastSession?) {
        castSession?.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.removeProgressListener(castProgressListener)
            remoteMediaClient.addProgressListener(
                castProgressListener,
                CAST_PROGRESS_UPDATE_INTERVAL_IN_MS,
            )
        }
    }

    /**
     * Does nothing for a session that is not a CastSession or that has no remote media client.
     */
    private fun removeProgressListener(session: Session) {
        val castSession = session as? CastSession
        castSession?.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.removeProgressListener(castProgressListener)
        }
    }

    /**
     * Walks the list keeping a current pick, starting with the first image. It replaces the pick
     * with any image that fits within width and is at least as wide; e.g. widths 800, 1200 and
     * 2000 with a limit of 1440 give 1200. The list must not be empty, since images[0] is read
     * unconditionally; the only caller checks hasImages first.
     */
    private fun getImageWithWidth(
        width: Int,
        images: MutableList<WebImage>,
    ): WebImage {
        var imageToFetch = images[0] // fallback
        for (image: WebImage in images) {
            if (image.width <= width && image.width >= imageToFetch.width) {
                imageToFetch = image
            }
        }
        return imageToFetch
    }

    /**
     * Rebuilds PlayerMetaData from the media the receiver reports and forwards it through the send
     * helpers. The icon URL is set synchronously. For on-demand media, the titles from the
     * receiver are replaced by those of the episode fetched from the repository. Live media also
     * looks up the channel, but only while playing and at most once per
     * INDEX_POINT_UPDATE_INTERVAL.
     */
    private fun buildStreamInfoFromCCMediaData(
        remoteMediaClient: RemoteMediaClient,
        mediaInfo: MediaInfo,
    ) {
        val metadata = mediaInfo.metadata
        var imageUrl: String? = null
        // The icon URL is cleared with an empty string when the receiver's media has no images.
        if (metadata != null && metadata.hasImages()) {
            val images = metadata.images
            val url = getImageWithWidth(1440, images).url
            imageUrl = url.toString()

            chromeCastManager.setIconUrl(imageUrl)
        } else {
            chromeCastManager.setIconUrl("")
        }

        // A missing title or subtitle becomes an empty string rather than null.
        val subtitle = metadata?.getString(MediaMetadata.KEY_SUBTITLE) ?: ""
        val title = metadata?.getString(MediaMetadata.KEY_TITLE) ?: ""

        // The content id serves as the channel id for live media and as the episode id for
        // on-demand media.
        val contentId: String = mediaInfo.contentId
        val metadataBuilder =
            PlayerMetaData
                .with()
                .title(title)
                .subtitle(subtitle)
                .imageUrl(imageUrl)

        if (remoteMediaClient.isLiveStream) {
            metadataBuilder.channelId(contentId)

            // The first call passes while lastIndexPointsUpdate is 0. An update 4 seconds after a
            // lookup is skipped; one 10 or more seconds after runs again. When the update is
            // skipped, no stream info is sent for it.
            if (isPlaying && System.currentTimeMillis() - lastIndexPointsUpdate >= INDEX_POINT_UPDATE_INTERVAL) {
                lastIndexPointsUpdate = System.currentTimeMillis()
                launch {
                    try {
                        val channelModel: ChannelModel? = playbackHelper.requestChannel(contentId)
                        // The builder created above is mutated inside this coroutine before it is
                        // passed on.
                        metadataBuilder.channel(channelModel)
                        launch(Dispatchers.Main) {
                            sendChannelStreamInfo(
                                this@ChromecastPlayer,
                                contentId,
                                remoteMediaClient,
                                metadataBuilder,
                                channelModel,
                            )
                        }
                    } catch (e: Exception) {
                        // If the channel lookup fails, the receiver's own title and image are
                        // still sent, only without channel data.
                        Timber.w(e)
                        launch(Dispatchers.Main) {
                            sendStreamInfoWithoutChannel(
                                metadataBuilder,
                                remoteMediaClient,
                                this@ChromecastPlayer,
                            )
                        }
                    }
                }
            }
        } else {
            // On-demand metadata is fetched on every call, with no throttle.
            launch {
                try {
                    // A missing episode is raised as EpisodeNotAvailable, so it takes the same
                    // fallback path in the catch below as a failed request.
                    val episode = episodeRepository.getEpisodePage(contentId) ?: throw EpisodeNotAvailable("Could not get episode with id $contentId")
                    val programTitle = episode.title
                    val seriesTitle: String = episode.seriesTitle ?: ""
                    val index = episode.indexPoints
                    // Each index point gets its list position as its index. A missing offset
                    // becomes 0 ms, which is the start of the episode.
                    val indexPointModels: List<ShortIndexPointModel> =
                        index?.items?.mapIndexed { i, indexPointDto ->
                            ShortIndexPointModel(i, indexPointDto.title, getPeriodFromMillis(indexPointDto.offsetMilliseconds ?: 0))
                        } ?: emptyList()
                    metadataBuilder.let {
                        it.title(programTitle)
                        it.subtitle(seriesTitle)
                        // episodeTitle takes the series title, the same as in startPlayback.
                        it.episodeTitle(seriesTitle)
                        it.duration(Period.seconds(episode.durationInSeconds.toInt()))
                        it.programIndexPoints(indexPointModels)
                        it.programId(contentId)
                    }

                    // Built once, so the same object reaches the receiver and supplies the learn
                    // id for tracking.
                    val buildPlaybackData = metadataBuilder.build()
                    launch(Dispatchers.Main) {
                        sendProgramStreamInfo(
                            playbackMetaData = buildPlaybackData,
                            remoteMediaClient = remoteMediaClient,
                            player = this@ChromecastPlayer,
                        )
                    }
                    // Runs on the IO coroutine, possibly before the main-thread send above. It
                    // reports a start or a pause depending on isPlaying at this moment.
                    dispatchLearnActionId(buildPlaybackData.learnId, PlaybackType.ONDEMAND)
                } catch (e: Exception) {
                    Timber.w(e)
                    launch(Dispatchers.Main) {
                        sendStreamInfoWithoutEpisode(
                            metadataBuilder,
                            remoteMediaClient,
                            this@ChromecastPlayer,
                        )
                    }
                }
            }
        }
    }

    /**
     * Unregisters before registering so the callback is never attached twice. It then requests
     * status so that onStatusUpdated receives the current state promptly.
     */
    private fun addRemoteMediaClientCallback(session: Session) {
        (session as CastSession?)?.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.unregisterCallback(remoteMediaClientCallback)
            remoteMediaClient.registerCallback(remoteMediaClientCallback)
            remoteMediaClient.requestStatus()
        }
    }

    private fun removeRemoteMediaClientCallback(session: Session) {
        (session as CastSession?)?.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.unregisterCallback(remoteMediaClientCallback)
        }
    }

    /**
     * Converts the second-based fields to milliseconds, e.g. position 870 and duration 1800 give
     * 870000 and 1800000. Live ranges anchor start and end at now minus the window; on-demand
     * ranges use the epoch for both.
     */
    override val seekableRange: SeekableRange
        get() {
            return if (isLive) {
                SeekableRange(
                    start = DateTime.now().minusSeconds(currentDuration),
                    end = DateTime.now().minusSeconds(currentDuration),
                    currentPositionMs = currentPosition.times(1000).toLong(),
                    durationMs = currentDuration.times(1000).toLong(),
                )
            } else {
                SeekableRange(
                    start = DateTime(0),
                    end = DateTime(0),
                    currentPositionMs = currentPosition.times(1000).toLong(),
                    durationMs = currentDuration.times(1000).toLong(),
                )
            }
        }

    /**
     * A blank id makes currentlyPlaying null and stops sendPositionUpdate from reporting until
     * onStatusUpdated sees PLAYING again.
     */
    override fun resetStream() {
        playingChannelOrProgramId = ""
        resetIndexPointsUpdate()
    }

    /**
     * Reacts to receiver status and metadata changes and is registered per session by
     * addRemoteMediaClientCallback. Only changes of the player state are forwarded, so repeated
     * status messages with the same state produce no duplicate callbacks.
     */
    private val remoteMediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            mCastSession?.remoteMediaClient?.let { remoteMediaClient ->
                val castState = remoteMediaClient.playerState
                // Read once, outside the lock, so every callback below reports the same isLive
                // value.
                val isLive = isLive
                // This locks on the callback object itself, so the compare-and-store of
                // previousChromecastState is atomic across concurrent status updates.
                synchronized(this) {
                    val prevState = previousChromecastState
                    // The -1 start value makes the first reported state count as a change. States
                    // without a branch, such as loading or unknown, are still recorded, so a later
                    // return to the earlier state is forwarded again.
                    if (prevState == null || castState != prevState) {
                        previousChromecastState = castState
                        Timber.d("🦠 onStatusUpdated $castState")
                        when (castState) {
                            MediaStatus.PLAYER_STATE_PLAYING -> {
                                // This is the only place in the class that sets the id to a
                                // non-blank value.
                                playingChannelOrProgramId = remoteMediaClient.mediaInfo.contentId
                                // Live streams keep the window values maintained by the progress
                                // listener.
                                if (!remoteMediaClient.isLiveStream) {
                                    currentDuration = remoteMediaClient.streamDuration.toInt() / 1000
                                    currentPosition =
                                        remoteMediaClient.approximateStreamPosition.toInt() / 1000
                                }
                                Timber.d("🦠 onStatusUpdated $isLive")
                                playerCallbacks.playing(
                                    isLive = isLive,
                                    seekableRange = seekableRange,
                                    currentlyPlayingId = playingChannelOrProgramId,
                                    playbackType = playbackType,
                                )
                            }
                            MediaStatus.PLAYER_STATE_BUFFERING -> {
                                playerCallbacks.loading(
                                    isLive = isLive,
                                    seekableRange = seekableRange,
                                    currentlyPlayingId = playingChannelOrProgramId,
                                    playbackType = playbackType,
                                )
                            }
                            MediaStatus.PLAYER_STATE_PAUSED -> {
                                playerCallbacks.paused(
                                    isLive = isLive,
                                    currentlyPlayingId = playingChannelOrProgramId,
                                    playbackType = playbackType,
                                )
                            }
                            // IDLE is reported as stopped. Whether the end was reached is judged
                            // by comparing the range's distanceToEnd with
                            // acceptedTimeLeftAsFinished.
                            MediaStatus.PLAYER_STATE_IDLE -> {
                                playerCallbacks.stopped(
                                    isLive = isLive,
                                    currentlyPlayingId = playingChannelOrProgramId,
                                    playbackType = playbackType,
                                    hasReachedEndOfPlayback = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
                                )
                            }
                        }
                    }
                }
            }
        }

        override fun onQueueStatusUpdated() {
        }

        // Rebuilds only when the receiver has both media info and metadata, so
        // buildStreamInfoFromCCMediaData never receives a null MediaInfo from here.
        override fun onMetadataUpdated() {
            val remoteMediaClient = mCastSession?.remoteMediaClient
            if (remoteMediaClient != null) {
                val mediaInfo = remoteMediaClient.mediaInfo
                if (mediaInfo != null && mediaInfo.metadata != null) {
                    buildStreamInfoFromCCMediaData(remoteMediaClient, mediaInfo)
                }
            }
        }

        override fun onPreloadStatusUpdated() {
        }

        override fun onSendingRemoteMediaRequest() {
        }

        override fun onAdBreakStatusUpdated() {
        }
    }

    /**
     * Null whenever no id is set, for example after resetStream or before the receiver first
     * reports PLAYING.
     */
    override val currentlyPlaying: CurrentlyPlaying?
        get() = playingChannelOrProgramId.takeIf { it.isNotBlank() }?.let {
            CurrentlyPlaying(
                id = it,
                type = playbackType,
                isCurrentlyPlaying = isPlaying,
                currentPositionInSeconds = currentPosition,
            )
        }

    /**
     * Manifests, paused time and local stream info have no counterpart on the receiver here; these
     * members are no-ops or return fixed values.
     */
    override fun forceManifestExpiry() {}

    /**
     * Clears the handlers for both custom message namespaces. An IOException from the session is
     * logged and otherwise ignored.
     */
    private fun removeCastMessageCallbacks(session: Session) {
        try {
            val castSession = session as CastSession
            castSession.removeMessageReceivedCallbacks("urn:x-cast:nrktv.chromecast.command")
            castSession.removeMessageReceivedCallbacks("urn:x-cast:nrktv.chromecast.error")
        } catch (e: IOException) {
            Timber.w(e, "Failed to remove message callbacks for casting")
        }
    }

    /**
     * Attaches the message callbacks, the progress listener and the status callback, in that
     * order. Each step first removes its own earlier registration, so repeated calls do not stack
     * registrations.
     */
    private fun setChromecastListeners(session: Session?) {
        session?.let {
            setChromecastMessageCallbacks(it)
            addProgressListener(session as CastSession?)
            addRemoteMediaClientCallback(it)
        }
    }

    /**
     * Counterpart of setChromecastListeners; a null session does nothing.
     */
    private fun removeChromecastListeners(session: Session?) {
        session?.let {
            removeCastMessageCallbacks(it)
            removeProgressListener(it)
            removeRemoteMediaClientCallback(it)
        }
    }

    private fun setChromecastMessageCallbacks(session: Session) {
        try {
            removeCastMessageCallbacks(session)
            val castSession = session as CastSession
            // Only a connected session gets a handler, and only on the error namespace. Any
            // message there is tracked as a failed cast start, and its content is not read.
            if (castSession.isConnected) {
                castSession.setMessageReceivedCallbacks(
                    "urn:x-cast:nrktv.chromecast.error",
                ) { _: CastDevice?, _: String?, _: String? ->
                    TrackerSignal.trackAction("Fullscreen-player", "Chromecast-connect", "start-cast-failed")
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    override fun clearStreamPausedTime() {}

    override val stream: StreamInfo?
        get() = null

    /**
     * True only while the receiver reports buffering; sendPositionUpdate skips its update in that
     * case.
     */
    override fun isLoading(): Boolean {
        val remoteMediaClient = mCastSession?.remoteMediaClient
        return remoteMediaClient != null && remoteMediaClient.isBuffering
    }

    /**
     * Always an absolute seek; playback resumes afterwards through RESUME_STATE_PLAY.
     */
    override fun seekToPositionAndPlay(position: Int) {
        seekToPosition(position, false)
    }

    /**
     * Starts a live channel or an on-demand episode on the receiver. Without an explicit start
     * position, live channels start at 1800 seconds, the end of the 30-minute window, and programs
     * start at 0. Lookups run on IO; failures on the program path are logged and nothing is
     * loaded.
     */
    override fun startPlayback(playParams: PlayParams) {
        // Zeroes the channel lookup throttle so that the next metadata update refreshes channel
        // data for the new content.
        resetIndexPointsUpdate()
        val startPositionInSeconds =
            when {
                playParams.isStartPositionInSecondsSet.not() -> {
                    when (playParams.isLiveChannel) {
                        true -> 30 * 60
                        else -> 0
                    }
                }
                else -> {
                    playParams.startPositionInSeconds
                }
            }
        if (playParams.isLiveChannel) {
            launch {
                val channels: List<Channel>? = channelRepository.getAllChannels()
                val channel: Channel? =
                    channels?.firstOrNull { channel ->
                        channel.slug == playParams.channelOrProgramId
                    }
                // A channel that is not found is treated as a flow channel, so no HLS URL is used
                // for it.
                val isFlowChannel = channel?.isFlowChannel ?: true
                // For a known non-flow channel, this is the URL of its first audio asset whose
                // format equals HLS, ignoring case. It is null when the channel has no such asset.
                val noneFlowChannelHlsUrl =
                    when (!isFlowChannel && channel != null) {
                        true -> channel.audioAssets?.firstOrNull { asset -> asset.format.equals("HLS", true) }?.url
                        false -> null
                    }
                // Switches to the main dispatcher before handing the channel and URL to
                // startLiveChannelPlayback.
                withContext(Dispatchers.Main) {
                    startLiveChannelPlayback(
                        player = this@ChromecastPlayer,
                        playParams = playParams,
                        startPositionInSeconds = startPositionInSeconds,
                        noneFlowChannelHlsUrl = noneFlowChannelHlsUrl,
                        channel = channel,
                    )
                }
            }
        } else { // Program
            launch {
                try {
                    val episode = episodeRepository.getEpisodePage(playParams.channelOrProgramId) ?: throw EpisodeNotAvailable("Could not get episode with id ${playParams.channelOrProgramId}")
                    val programTitle = episode.title
                    val seriesTitle: String = episode.seriesTitle ?: ""
                    val indexPoints: List<ShortIndexPointModel> =
                        episode.indexPoints?.let { index ->
                            index.items?.mapIndexed { i, indexPointDto ->
                                ShortIndexPointModel(
                                    i,
                                    indexPointDto.title,
                                    getPeriodFromMillis(indexPointDto.offsetMilliseconds ?: 0),
                                )
                            }
                        } ?: emptyList()
                    // Requests a 1600x900 image in 16:9 for the receiver.
                    val imageUrlForId = ApiManager.buildImageUri(episode.imageAssets, 1600, 900, "16:9")
                    val playbackMetaDataBuilder =
                        PlayerMetaData
                            .with()
                            .imageUrl(imageUrlForId)
                            .title(programTitle)
                            .subtitle(seriesTitle)
                            .episodeTitle(seriesTitle)
                            .programIndexPoints(indexPoints)
                            .programId(playParams.channelOrProgramId)

                    // The built metadata and the start position go to loadProgramOnChromecast,
                    // which launches the background load.
                    loadProgramOnChromecast(playbackMetaDataBuilder.build(), startPositionInSeconds)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * Called before each new load, seek, resume, stop and destroy, so a pending channel lookup
     * throttle and both subscriptions do not carry over to the next content. Unsubscribing a
     * subscription that is already unsubscribed does nothing.
     */
    private fun resetIndexPointsUpdate() {
        lastIndexPointsUpdate = 0L
        indexPointsSubscription.unsubscribe()
        indexPointsForOdmSubscription.unsubscribe()
    }

    /**
     * Content id of what the receiver is playing; blank means nothing is known to be playing.
     */
    private var playingChannelOrProgramId: String = ""

    /**
     * onStatusUpdated compares each new player state with this value; -1 is only the start value.
     */
    private var previousChromecastState: Int? = -1
    /**
     * Both fields are whole seconds. They start at the end of a 30-minute window, matching the
     * live default in startPlayback.
     */
    private var currentDuration: Int = 30 * 60
    private var currentPosition: Int = 30 * 60
    /**
     * Needs a connected or connecting session and a receiver that reports playing. It is false
     * when there is no remote media client.
     */
    override val isPlaying: Boolean
        get() = isCasting() && true == mCastSession?.remoteMediaClient?.isPlaying

    /**
     * Uses getCurrentPosition, which reads the receiver, rather than the cached currentPosition.
     */
    override fun isPlayingAtLivePosition(): Boolean {
        return isPositionConsideredLive(getCurrentPosition().toInt())
    }

    /**
     * A session that is still connecting counts as casting, so commands are sent before the
     * session is fully connected.
     */
    private fun isCasting(): Boolean {
        return mCastSession?.isConnected == true || mCastSession?.isConnecting == true
    }

    /**
     * Reports the learn id to the tracker as a live or on-demand start while the receiver is
     * playing, and as a pause otherwise. An UNKNOWN playback type is only logged.
     */
    private suspend fun dispatchLearnActionId(
        learnId: String,
        playbackType: PlaybackType,
        programId: String = "",
    ) {
        if (isPlaying) {
            when (playbackType) {
                PlaybackType.CHANNEL -> {
                    tracker.onPlayLiveStarted(learnId, programId)
                }
                PlaybackType.ONDEMAND -> {
                    tracker.onOnDemandPlayStarted(learnId)
                }
                else -> Timber.d("learn id dispatch type is unknown")
            }
        } else {
            tracker.onPausePlayer()
        }
    }

    /**
     * Updates the live-position latch first. A position is reported only when casting, not
     * buffering, an id is set and the receiver has media; otherwise the tick is dropped.
     */
    private fun sendPositionUpdate() {
        trackLivePositionStatusIfNeeded()
        if (isCasting() && !isLoading()) {
            val remoteMediaClient = mCastSession?.remoteMediaClient
            if (playingChannelOrProgramId.isNotBlank() && remoteMediaClient != null && remoteMediaClient.mediaInfo != null) {
                playerCallbacks.positionUpdate(
                    isLive = isLive,
                    isPlayingAtLivePosition = isPlayingAtLivePosition(),
                    isVolumePossible = false,
                    currentlyPlayingId = playingChannelOrProgramId,
                    seekableRange = seekableRange,
                )
            }
        }
    }

    /**
     * Seeks to a position in seconds, relative to currentPosition when relative is true. Live
     * targets within the offset plus 5 seconds of the window's end jump to the live edge; other
     * targets are sent only when the receiver has a valid current queue item. Without a cast
     * session or a remote client, nothing happens and the seeking state is not set.
     */
    override fun seekToPosition(
        position: Int,
        relative: Boolean,
    ) {
        resetIndexPointsUpdate()
        if (!isCasting()) return
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
        // For example, position -15 relative to 870 gives 855.
        val targetPosition = if (relative) (position + currentPosition) else position
        playState = StreamPlayerService.PlayState.PlayStateSeeking
        // With an 1800-second window and an offset of 30, any live target above 1765 seeks to the
        // live edge.
        if (remoteMediaClient.isLiveStream && targetPosition > currentDuration - (chromeCastManager.getChromeCastLiveStreamOffsetFromLiveInSec() + 5)) {
            val offsetJsonObject: JSONObject
            try {
                // If this custom data cannot be parsed, the catch sends the same live-edge seek
                // without it.
                offsetJsonObject = JSONObject("{ seekToLive : true };")
                remoteMediaClient.seek(
                    MediaSeekOptions.Builder()
                        .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                        .setPosition((currentDuration * 1000).toLong())
                        .setIsSeekToInfinite(true)
                        .setCustomData(offsetJsonObject).build(),
                )
            } catch (e: JSONException) {
                remoteMediaClient.seek(
                    MediaSeekOptions.Builder()
                        .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                        .setPosition((currentDuration * 1000).toLong())
                        .setIsSeekToInfinite(true)
                        .build(),
                )
            }
        } else if (remoteMediaClient.mediaInfo != null) {
            val status = remoteMediaClient.mediaStatus
            // The seek is skipped when there is no status or the current item id is invalid, e.g.
            // while nothing is loaded.
            if (status != null && status.currentItemId != MediaQueueItem.INVALID_ITEM_ID) {
                // A target in the live zone is pulled back by the offset, e.g. 1750 with an offset
                // of 30 becomes 1720 s, sent as 1720000 ms. Other targets are sent unchanged.
                remoteMediaClient.seek(
                    MediaSeekOptions.Builder()
                        .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                        .setPosition(
                            if (isPositionConsideredLive(targetPosition)) {
                                ((targetPosition - chromeCastManager.getChromeCastLiveStreamOffsetFromLiveInSec()) * 1000).toLong()
                            } else {
                                (targetPosition * 1000).toLong()
                            },
                        ).build(),
                )
            }
        }
    }

    /**
     * True only for live content whose position is within 60 seconds plus the live offset of the
     * window's end. With a window of 1800 and an offset of 30, that is any position of 1710 or
     * more.
     */
    private fun isPositionConsideredLive(position: Int) =
        isLive &&
            (position) >=
            (
                currentDuration - 60 -
                    chromeCastManager.getChromeCastLiveStreamOffsetFromLiveInSec()
            )

    /**
     * Can only be used when it is a on-demand program
     */
    private fun loadProgramOnChromecast(
        playerMetadata: PlayerMetaData,
        startPositionSeconds: Int,
    ) {
        // Runs the load on an IO coroutine and returns immediately.
        launch {
            loadProgramOnChromecastInBackground(playerMetadata, this@ChromecastPlayer, startPositionSeconds)
        }
    }

    /**
     * The WebImage height is passed as 0; only the width from the model is kept.
     */
    private fun webImageFromImageModel(images: ImageWithRatioDTO): WebImage =
        WebImage(
            Uri.parse(images.url),
            images.width,
            0,
        )

    /**
     * Converts the DTOs to ImageAsset and asks ApiManager for a 1080x1080 square URL. It returns
     * null when no URL can be built.
     */
    private fun webImageFromImageModel(images: List<ImageAssetDTO>): WebImage? {
        val gidsList = images.map { ImageAsset(it.id, it.target, it.ratio, it.format) }
        val imageUrl = ApiManager.buildImageUri(gidsList, SQUARE_IMAGE_SIZE, SQUARE_IMAGE_SIZE, "1:1")
        if (imageUrl.isNullOrEmpty()) {
            Timber.d("webImageFromImageModel image uri  for chromecast is null!")
            return null
        }
        return WebImage(
            Uri.parse(imageUrl),
            SQUARE_IMAGE_SIZE,
            0,
        )
    }

    /**
     * Gets an image asset suitable for chromecast
     *
     * @param images the imageassets to pick from
     * @return a webimage or null if no acceptable image format were found
     */
    private fun webImageFromAssetImageModel(images: List<ImageAsset>): WebImage? {
        // Copies each asset field by field before building the URL, the same way as the DTO
        // overload above.
        val gidsList = images.map { ImageAsset(it.id, it.target, it.ratio, it.format) }
        val imageUrl = ApiManager.buildImageUri(gidsList, SQUARE_IMAGE_SIZE, SQUARE_IMAGE_SIZE, "1:1")
        if (imageUrl.isNullOrEmpty()) {
            Timber.d("webImageFromImageModel image uri  for chromecast is null!")
            return null
        }
        return WebImage(
            Uri.parse(imageUrl),
            SQUARE_IMAGE_SIZE,
            0,
        )
    }

    /**
     * Skips stopStream only when the play state is already stopped.
     */
    override fun stop() {
        if (playState != StreamPlayerService.PlayState.PlayStateStopped) {
            stopStream()
        }
    }

    /**
     * While playing live, keeps currentlyPlayingAtLivePosition in step with
     * isPlayingAtLivePosition. It turns true when playback reaches the live zone and false when
     * playback leaves it, and it is forced false in every other case. No other action is taken on
     * these transitions.
     */
    private fun trackLivePositionStatusIfNeeded() {
        if (isPlaying && isLive) {
            val trackIsSentToAtlas = isPlayingAtLivePosition() && !currentlyPlayingAtLivePosition
            if (trackIsSentToAtlas) {
                currentlyPlayingAtLivePosition = true
            }

            val livePositionUnderMinuteEnded = !isPlayingAtLivePosition() && currentlyPlayingAtLivePosition
            if (livePositionUnderMinuteEnded) {
                currentlyPlayingAtLivePosition = false
            }
        } else {
            currentlyPlayingAtLivePosition = false
        }
    }

    /**
     * Reports stopped to the callbacks before asking the receiver to stop, so the reported range
     * is the one from just before stopping. Nothing is reported when not casting.
     */
    private fun stopStream() {
        resetIndexPointsUpdate()
        if (!isCasting()) return
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
        playerCallbacks.stopped(
            isLive = isLive,
            currentlyPlayingId = playingChannelOrProgramId,
            playbackType = playbackType,
            hasReachedEndOfPlayback = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
        )
        remoteMediaClient.stop()
    }

    /**
     * True only while casting and while the receiver reports paused.
     */
    override fun isPaused(): Boolean = isCasting() && true == mCastSession?.remoteMediaClient?.isPaused

    /**
     * The paused callback is sent even when not casting; in that case no request reaches the
     * receiver.
     */
    override fun pausePlayer() {
        if (isCasting()) {
            mCastSession?.remoteMediaClient?.pause()
        }
        playerCallbacks.paused(
            isLive = isLive,
            currentlyPlayingId = playingChannelOrProgramId,
            playbackType = playbackType,
        )
    }

    /**
     * Decided by the receiver's stream type, not by what startPlayback was asked to play. It is
     * false when not casting.
     */
    override val isLive: Boolean
        get() {
            val remoteMediaClient = mCastSession?.remoteMediaClient
            return if (isCasting() && remoteMediaClient != null) {
                remoteMediaClient.isLiveStream
            } else {
                false
            }
        }
    /**
     * UNKNOWN only when there is no remote media client. Unlike isLive, a session that is not
     * connected still yields CHANNEL or ONDEMAND.
     */
    private val playbackType: PlaybackType
        get() {
            val remoteMediaClient = mCastSession?.remoteMediaClient ?: return PlaybackType.UNKNOWN
            return if (remoteMediaClient.isLiveStream) PlaybackType.CHANNEL else PlaybackType.ONDEMAND
        }

    /**
     * Reattaches the listeners first, since onSessionEnding and onSessionSuspended remove them,
     * and then asks the receiver to play.
     */
    override fun resume() {
        setChromecastListeners(mCastSession)
        resetIndexPointsUpdate()
        mCastSession?.remoteMediaClient?.play()
    }

    /**
     * Detaches the per-session listeners and reports stopped, but sends no stop request to the
     * receiver.
     */
    override fun destroy() {
        removeChromecastListeners(mCastSession)
        resetIndexPointsUpdate()
        playerCallbacks.stopped(
            isLive = isLive,
            currentlyPlayingId = playingChannelOrProgramId,
            playbackType = playbackType,
            hasReachedEndOfPlayback = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
        )
        // Clearing the context keeps later loads from reaching the login handler.
        context = null
    }

    /**
     * Both subscriptions start unsubscribed, and resetIndexPointsUpdate unsubscribes them again.
     */
    internal var indexPointsSubscription: Subscription = Subscriptions.unsubscribed()
    private var indexPointsForOdmSubscription = Subscriptions.unsubscribed()

    /**
     * Reads return 0 and writes are ignored; position updates likewise report isVolumePossible as
     * false.
     */
    override var volume: Float
        get() = 0f
        set(value) {}

    /**
     * Position in whole seconds, read from the receiver. For live media with liveProgress it is
     * that share of the window minus the offset, e.g. (1800 - 30) * 0.5 = 885, and a non-numeric
     * liveProgress counts as 100, the end of the window. Otherwise it is the approximate stream
     * position divided by 1000, and it is 0 when not casting or without a client.
     */
    fun getCurrentPosition(): Long =
        if (isCasting()) {
            val remoteMediaClient = mCastSession?.remoteMediaClient
            if (remoteMediaClient != null) {
                if (remoteMediaClient.isLiveStream) {
                    val mediaInfo = remoteMediaClient.mediaInfo
                    if (mediaInfo != null) {
                        val customData = mediaInfo.customData
                        if (customData != null && customData.has("liveProgress")) {
                            try {
                                val liveProgress = ((customData.get("liveProgress") as? Number)?.toDouble() ?: 100.0) / 100
                                val positionInSeconds =
                                    (
                                        (currentDuration - chromeCastManager.getChromeCastLiveStreamOffsetFromLiveInSec()) * liveProgress
                                    ).toInt()
                                // A negative result, possible with a large offset, is reported as
                                // 0.
                                return if (positionInSeconds < 0) 0L else positionInSeconds.toLong()
                            } catch (e: JSONException) {
                                Timber.w(e, "Failed to get liveProgress from receiver")
                            }
                        }
                    }
                }
                // Also reached for live media without liveProgress, or after a JSONException.
                remoteMediaClient.approximateStreamPosition / 1000
            } else {
                0L
            }
        } else {
            0L
        }

    /**
     * Acts only when the receiver is already playing something: listeners are reattached, and when
     * the playing content is the requested id, a position update is pushed at once instead of
     * reloading. In every other case nothing happens.
     */
    fun play(id: String) {
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
        if (remoteMediaClient.mediaInfo != null && remoteMediaClient.isPlaying) {
            setChromecastListeners(mCastSession)
            if (remoteMediaClient.mediaInfo.contentId == id) {
                playerCallbacks.positionUpdate(
                    isLive = isLive,
                    isPlayingAtLivePosition = isPlayingAtLivePosition(),
                    isVolumePossible = false,
                    currentlyPlayingId = playingChannelOrProgramId,
                    seekableRange = seekableRange,
                )
            }
        }
    }

    /**
     * Builds receiver metadata for a live channel: the channel title, an empty subtitle and, when
     * one can be built, a 1080 square image. A null channel gets a fixed fallback title and no
     * image.
     */
    internal fun startMediaMetaDataForLive(channel: Channel?): MediaMetadata {
        val mediaMetaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW)
        val title = channel?.title ?: "DR LYD"
        val subtitle = ""
        mediaMetaData.putString(MediaMetadata.KEY_TITLE, title)
        mediaMetaData.putString(MediaMetadata.KEY_SUBTITLE, subtitle)
        webImageFromAssetImageModel(channel?.imageAssets ?: listOf())?.let { image -> mediaMetaData.addImage(image) }
        return mediaMetaData
    }

    /**
     * Builds the MediaInfo for a live or on-demand load. It passes the MediaInfo, the start
     * position and the stream type to inviteCodeCallback, which the login handler receives through
     * getInviteCode. It returns early when there is no remote media client, when the custom data
     * cannot be built, or when destroy has cleared the context.
     */
    internal fun loadOnChromecast(
        contentId: String,
        startPosition: Long,
        totalDurationInSeconds: Long,
        isLiveStream: Boolean,
        noneFlowChannelHlsUrl: String?,
        metaData: MediaMetadata,
    ) {
        val remoteMediaClient = mCastSession?.remoteMediaClient ?: return
        val streamType = if (isLiveStream) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED

        // Live loads always declare 1800000 ms; on-demand loads convert their duration, e.g. 2700
        // s becomes 2700000 ms.
        val totalDurationInMilliSeconds =
            if (isLiveStream) {
                30L * 60 * 1000
            } else {
                totalDurationInSeconds * 1000
            }

        // isFlowChannel is added only for live loads, and it is true exactly when no HLS URL was
        // given.
        val deviceInfo: JSONObject? =
            try {
                val customDataString =
                    ("{ deviceType : android, receiverVersion : 0 }").trimIndent()
                JSONObject(customDataString).apply {
                    if (isLiveStream) {
                        accumulate("isFlowChannel", noneFlowChannelHlsUrl == null)
                    }
                }
            } catch (e: JSONException) {
                Timber.e(e)
                return
            }

        // A single text track with id 0 is always declared.
        val tracks = ArrayList<MediaTrack>()
        tracks.add(
            MediaTrack.Builder(0, MediaTrack.TYPE_TEXT)
                .build(),
        )

        val mediaInfoBuilder =
            MediaInfo.Builder(contentId)
                .setStreamType(streamType)
                .setContentType("application/x-mpegURL")
                .setCustomData(deviceInfo)
                .setMetadata(metaData)
                .setStreamDuration(totalDurationInMilliSeconds)
                .setMediaTracks(tracks)
        // Only non-flow live channels get an explicit content URL; all other media is identified
        // by contentId alone.
        if (isLiveStream && !noneFlowChannelHlsUrl.isNullOrEmpty()) {
            mediaInfoBuilder.setContentUrl(noneFlowChannelHlsUrl)
        }

        val mediaInfo = mediaInfoBuilder.build()
        if (mCastSession != null) {
            context?.let { nonNullContext ->
                loginHandler.getInviteCode(
                    nonNullContext,
                    this.inviteCodeCallback(
                        startPosition = startPosition,
                        castPlayer = this,
                        remoteMediaClient = remoteMediaClient,
                        mediaInfo = mediaInfo,
                        streamType = streamType,
                        contentId = contentId,
                    ),
                )
            }
        }
    }

    /**
     * Registers with the shared CastContext; removing before adding keeps a single registration of
     * the session listener. When a session already exists, listeners are attached and metadata is
     * rebuilt from the receiver, so media that is already playing is reflected.
     */
    private fun setupChromeCast(context: Context) {
        mSessionManager = CastContext.getSharedInstance(context).sessionManager
        mCastSession = mSessionManager?.currentCastSession
        mSessionManager?.removeSessionManagerListener(mSessionManagerListener)
        mSessionManager?.addSessionManagerListener(mSessionManagerListener)
        if (mCastSession != null) {
            setChromecastListeners(mCastSession)
            mCastSession?.remoteMediaClient?.let { remoteMediaClient ->
                val mediaInfo = remoteMediaClient.mediaInfo
                if (mediaInfo != null) {
                    buildStreamInfoFromCCMediaData(remoteMediaClient, mediaInfo)
                }
            }
        }
    }

    /**
     * Maps PlayerMetaData to receiver metadata: the title, episodeTitle as the subtitle, and
     * images. A single image built from the asset list comes first. Only when that produces no
     * image are all 1:1 entries from imagesWithRatio added.
     */
    internal fun mediaMetadataFromPlaybackMetaData(playbackMetaData: PlayerMetaData): MediaMetadata {
        val mediaMetaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW)
        mediaMetaData.putString(MediaMetadata.KEY_TITLE, playbackMetaData.title)
        mediaMetaData.putString(MediaMetadata.KEY_SUBTITLE, playbackMetaData.episodeTitle)
        val imageAssets = playbackMetaData.images
        // Prefer square images, otherwise fall back to all images
        val squareImages = imageAssets.filter { it.ratio == "1:1" }.ifEmpty { playbackMetaData.images }
        if (squareImages.isNotEmpty()) {
            mediaMetaData.addImage(webImageFromImageModel(squareImages))
        }
        // Fallback for when the asset list produced no image; each 1:1 entry is added with its own
        // width.
        val images = playbackMetaData.imagesWithRatio
        if (!mediaMetaData.hasImages()) {
            val squareImagesWithRatio = images.filter { it.ratio == "1:1" }
            for (image in squareImagesWithRatio) {
                mediaMetaData.addImage(webImageFromImageModel(image))
            }
        }
        return mediaMetaData
    }

    companion object {
        /**
         * Minimum gap between live channel lookups in buildStreamInfoFromCCMediaData.
         */
        private const val INDEX_POINT_UPDATE_INTERVAL = 10000L // 10 seconds
        /**
         * Edge length in pixels requested for square receiver images.
         */
        private const val SQUARE_IMAGE_SIZE = 1080
        /**
         * How often the receiver's progress reaches castProgressListener.
         */
        private const val CAST_PROGRESS_UPDATE_INTERVAL_IN_MS: Long = 500
    }

    /**
     * Threshold compared with SeekableRange.distanceToEnd in every stopped callback, to decide
     * whether playback reached its end.
     */
    val acceptedTimeLeftAsFinished = 10

    /**
     * Created before the init block runs, so setupChromeCast can register it.
     */
    private val mSessionManagerListener = SessionManagerListenerImpl()

    // Runs last so that all listeners and fields above are initialized
    init {
        context?.let { nonNullContext ->
            setupChromeCast(nonNullContext)
        }
    }
}
