/*
 * Plays live channels and on-demand episodes through one ExoPlayer instance, which init builds
 * together with a media session and a subscription to streaming-quality changes. A play request
 * runs from startPlayback to beginNewPlayback, which uses a local download or fetches a playback
 * model on a background dispatcher and picks an HLS url, then goes through performPlayback to
 * startStream, which prepares the media source and then plays or seeks. The player listener turns
 * ExoPlayer state changes into PlayerCallbacks calls, a 250 ms position-update loop, Akamai
 * logging, connectivity monitoring and metadata requests. Mutable fields shared by all of these
 * paths, chiefly currentlyPlayingStreamInfo, storedStreamPosition and the pause timestamps, carry
 * state from one step to the next. destroy releases the player, so nothing may use this object
 * afterwards.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Display
import android.view.KeyEvent

import com.akamai.android.analytics.EndReasonCodes
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.PlaybackHelper
import dk.dr.radio.api.PlaybackModel
import dk.dr.radio.api.model.Channel
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.io.IOHistoryManager
import dk.dr.radio.io.player.CurrentlyPlaying
import dk.dr.radio.io.player.FadeType
import dk.dr.radio.io.player.IOErrorManager
import dk.dr.radio.io.player.StreamPlayerService
import dk.dr.radio.io.player.playerImplementation.IOPlayer
import dk.dr.radio.io.player.playerImplementation.PlayerCallbacks
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.io.signals.PlayerStateSignal
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import dk.dr.radio.io.signals.StreamQualityUpdated
import dk.dr.radio.io.signals.domain.PlayParams
import dk.dr.radio.io.storage.IOPermissionManager
import dk.dr.radio.io.storage.IOPreferences
import dk.dr.radio.io.storage.IOStorageAccess
import dk.dr.radio.io.storage.OfflineModel
import dk.dr.radio.io.tracking.IOStreamLogger
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.repository.episode.EpisodeRepository

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import no.renrolor.radio.apiService.helpers.MemoryHelper
import no.renrolor.radio.apiService.helpers.ProgramServiceHelper
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.history.HistoryProgramModel
import no.renrolor.radio.apiService.model.media.AkamaiAnalyticsModel
import no.renrolor.radio.apiService.model.media.DownloadableMediaModel
import no.renrolor.radio.apiService.model.media.MediaManifestModel
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel
import no.renrolor.radio.apiService.model.player.PlaybackType
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import no.renrolor.radio.apiService.model.player.StreamInfo

import okhttp3.OkHttpClient

import org.joda.time.DateTime
import org.joda.time.DurationFieldType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.Subscriptions

import timber.log.Timber

/**
 * Acts as its own coroutine scope. Coroutines launched from it run on Dispatchers.IO unless they
 * switch context, and destroy cancels all of them at once through the shared job.
 */
class ExoPlayerImpl(
    private var context: Context,
    playerCallbacks: PlayerCallbacks,
) : IOPlayer, CoroutineScope, KoinComponent {

    /**
     * Assigned in init from the constructor parameter of the same name. Every state change of the
     * player is reported through it.
     */
    private var playerCallbacks: PlayerCallbacks
    /**
     * Compared with seekableRange.distanceToEnd in stop and on STATE_ENDED. With 4 seconds left
     * the playback counts as reached-end; with 5 seconds left it does not, because the test is
     * strictly less than.
     */
    val acceptedTimeLeftAsFinished: Int = 5 // seconds

    /** Job for coroutines */
    private val job = Job()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread needs a looper. Bandwidth-meter and media-source events are delivered through
     * it.
     */
    private val bandWidthHandler: Handler = Handler()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Set only by startStream and cleared by resetStream. While it is null, resume does nothing,
     * seekToPositionAndPlay returns early, and callbacks receive null ids.
     */
    private var currentlyPlayingStreamInfo: StreamInfo? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Target or last known position in seconds. startPlayback, the history lookup, pausePlayer,
     * seeks, errors and quality changes write it, and startStream and performPlayback read it when
     * deciding whether to seek.
     */
    private var storedStreamPosition: Int = 0
    /**
     * Main-looper handler that drives the 250 ms sendPosUpdate loop. It is recreated on every tick
     * and set to null when the loop stops.
     */
    private var progressUpdateHandler: Handler? = null
    private var updateUiTimer: Timer? = null
    /**
     * Set by resume and handed to akamaiLogger.playing on the next ready-and-playing state, then
     * cleared. startStream also clears it, so a fresh stream never reports as a resume.
     */
    private var isResume: Boolean = false
    /**
     * Becomes true in seekToPosition. It is cleared on the IDLE, READY and ENDED states and is
     * passed on to position updates as isSeeking.
     */
    private var seeking: Boolean = false
    /**
     * One-shot fade request. animateSoundIfNecessary reads it on the first ready-and-playing state
     * and nulls it, and STATE_ENDED also nulls it.
     */
    private var fadeType: FadeType? = null
    private var preferredCdn: String? = null
    /**
     * Set by the media source's load-error listener when the response is HTTP 403. onPlayerError
     * reports it and then resets it.
     */
    private var isGeoLocationBlocked = false
    private lateinit var player: SimpleExoPlayer
    private var mediaSession: MediaSessionCompat? = null
    private var networkStateReceiver: BroadcastReceiver? = null
    /**
     * elapsedRealtime in milliseconds at the moment a connectivity monitor was registered. A
     * reconnect retries playback only within MAX_TIME_TO_RETRY_NETWORK_CONNECTION of this time.
     */
    private var connectivityMonitorStartTimestamp = 0L
    private var giveUpNetworkConnectivityTimer: Timer? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private var epgRefreshTimer: Timer? = null
    private var sendPosUpdateWhilePausedTimer: Timer? = null
    /**
     * liveStreamPausedAtPosition is shifted by seeks made while a live stream is paused. The
     * paused-position loop keeps running only while it is above 0.
     */
    private var liveStreamPausedAtTime: DateTime? = null
    private var liveStreamPausedAtPosition = 0
    /**
     * Written by pausePlayer and cleared by clearStreamPausedTime. Both manifest expiry and
     * preferred-CDN expiry are measured from this time.
     */
    private var streamPausedAtTime: DateTime? = null
    private var forceManifestExpiryOnNextPlayback = false

    /**
     * Consumes the one-shot force flag, so the call right after forceManifestExpiry returns true
     * and the next one falls back to the normal test. Otherwise the manifest is expired when there
     * is no stream url, or when the stream was paused more than manifestExpiryMinutes ago. A null
     * pause time counts as not expired. For example, a pause 90 seconds ago with a 1-minute limit
     * is expired, and a pause 30 seconds ago is not.
     */
    private fun isManifestExpired(): Boolean {
        if (forceManifestExpiryOnNextPlayback) {
            forceManifestExpiryOnNextPlayback = false
            return true
        }
        return currentlyPlayingStreamInfo?.streamUrl.isNullOrEmpty() ||
            streamPausedAtTime?.isBefore(DateTime.now().minusMinutes(ExoPlayerImpl.manifestExpiryMinutes)) == true
    }

    /**
     * Unlike manifest expiry, a null pause time counts as expired here because of the ?: true. So
     * the preferred CDN is kept only while a pause less than cdnExpiryMinutes (10) old is
     * recorded.
     */
    private fun isPreferredCdnExpired(): Boolean {
        return currentlyPlayingStreamInfo?.streamUrl.isNullOrEmpty() ||
            streamPausedAtTime?.isBefore(DateTime.now().minusMinutes(ExoPlayerImpl.cdnExpiryMinutes)) ?: true
    }

    override fun clearStreamPausedTime() {
        Timber.d("dlearStreamPausedTime")
        streamPausedAtTime = null
    }

    /**
     * Buffering, idle and paused states all give false. Only a player that wants to play and has
     * reached READY counts as playing.
     */
    override val isPlaying: Boolean
        get() {
            Timber.d("isPlaying")
            return player.playWhenReady && player.playbackState == Player.STATE_READY
        }

    override val isLoading: Boolean
        get() {
            Timber.d("isLoading")
            return player.isLoading
        }

    override val stream: StreamInfo?
        get() {
            Timber.d("getStream")
            return currentlyPlayingStreamInfo
        }

    /**
     * Taken from ExoPlayer's dynamic-window flag for the current window, not from the StreamInfo
     * playback type.
     */
    override val isLive: Boolean
        get() {
            Timber.d("isLive")
            return player.isCurrentWindowDynamic
        }

    private val isSeeking: Boolean
        get() {
            Timber.d("isSeeking")
            return seeking
        }

    /**
     * Returns null whenever the player is not actually playing, including when it is paused with a
     * stream loaded.
     */
    override val currentlyPlaying: CurrentlyPlaying?
        get() {
            Timber.d("getCurrentPlaying")
            val streamInfo = currentlyPlayingStreamInfo
            return if (isPlaying && streamInfo != null) {
                CurrentlyPlaying(
                    streamInfo.channelOrProgramId,
                    streamInfo.playbackType,
                    isPlaying,
                    seekableRange.positionRelativeToBufferStartTime,
                )
            } else null
        }

    /**
     * Every access asks the factory for a new range built from the current player state, so
     * callers that need consistent values across several reads store it in a local first.
     */
    override val seekableRange: SeekableRange
        get() {
            return mSeekableRangeFactory.requestNewSeekableRange(player)
        }

    /**
     * Cancels the job first so that no launched coroutine resumes into a released player. stop
     * reads the player and seekableRange, so player.release has to stay the last step. The Akamai
     * close event is sent before stop, which makes the Application_Close reason the one recorded.
     */
    override fun destroy() {
        Timber.d("destroy")
        job.cancel()
        podcastEpisodeSubscription.unsubscribe()
        updateUiTimer?.cancel()
        akamaiLogger.stopped(EndReasonCodes.Application_Close.toString())
        if (isPlaying) stop()
        stopPosUpdateWhenPausedTimer()
        stopMonitoringEpg()
        for (subscription in subscriptions) {
            subscription.unsubscribe()
        }
        subscriptions.clear()
        stopNetworkConnectivityMonitor()
        mediaSession?.release()
        mediaSession = null
        player.release()
    }

    /**
     * True only in READY with playWhenReady off. A player that has been reset, is buffering or has
     * ended is not paused.
     */
    override val isPaused: Boolean
        get() {
            Timber.d("isPaused")
            return player.playbackState == Player.STATE_READY && !player.playWhenReady
        }

    /**
     * Clears the stream info and stops the player with reset, which drops the prepared media.
     * After this, resume has nothing to restart until a new startPlayback.
     */
    override fun resetStream() {
        Timber.d("resetStream")
        currentlyPlayingStreamInfo = null
        player.stop(true)
    }

    /**
     * Only sets a flag. The next isManifestExpired call returns true once and clears it, which
     * forces resume or seekToPositionAndPlay to fetch a new playback.
     */
    override fun forceManifestExpiry() {
        Timber.d("foreceManifestExpiry")
        forceManifestExpiryOnNextPlayback = true
    }

    /**
     * userReachedEnd has to be computed before resetStream, which clears the player and therefore
     * the seekable range.
     */
    override fun stop() {
        Timber.d("stop")
        stopPosUpdateWhenPausedTimer()
        val userReachedEnd = seekableRange.distanceToEnd < acceptedTimeLeftAsFinished
        playerCallbacks.stopped(
            isLive,
            currentlyPlayingStreamInfo?.channelOrProgramId,
            currentlyPlayingStreamInfo?.playbackType,
            userReachedEnd,
        )
        resetStream()
    }

    /**
     * Records the pause time and the position before turning playWhenReady off, because isPlaying,
     * which is checked here, becomes false once playWhenReady is off. Only a live stream that was
     * actually playing starts the 1-second paused-position loop.
     */
    override fun pausePlayer() {
        Timber.d("pausePlayer")
        streamPausedAtTime = DateTime.now()
        storedStreamPosition = seekableRange.position
        if (isPlaying && isLive) {
            liveStreamPausedAtPosition = storedStreamPosition
            liveStreamPausedAtTime = DateTime.now()
            startPosUpdateWhenPausedTimer()
        }
        player.playWhenReady = false
    }

    /**
     * When the url is missing or the manifest is stale, the playback is rebuilt from its id with
     * no history update and no fade. storedStreamPosition still holds the pause position, so the
     * rebuilt stream seeks back to it. Otherwise playback just continues. With no stream loaded,
     * only isResume is set.
     */
    override fun resume() {
        Timber.d("resume")
        isResume = true
        if (currentlyPlayingStreamInfo?.streamUrl.isNullOrEmpty() || isManifestExpired()) {
            currentlyPlayingStreamInfo?.apply {
                beginNewPlayback(
                    channelOrProgramId,
                    playbackType,
                    false,
                    null,
                    false,
                )
            }
        } else {
            player.playWhenReady = true
        }
    }

    /**
     * Runs on the main thread. A live channel with no explicit start gets 1800 seconds, which
     * startStream treats as the live edge because 1800 − 1800 = 0 is within 60. An on-demand item
     * with no explicit start begins at 0, and beginNewPlayback may replace that with the history
     * playhead.
     */
    override fun startPlayback(playParams: PlayParams) {
        Timber.d("startPlayback + ${playParams.channelOrProgramId}")
        launch(Dispatchers.Main) {
            val desiredStartPositionInSeconds = if (playParams.isStartPositionInSecondsSet) {
                playParams.startPositionInSeconds
            } else if (playParams.isLiveChannel) {
                1800
            } else {
                0
            }
            storedStreamPosition = desiredStartPositionInSeconds
            // If the same item is already loaded at the requested position, it is reused instead
            // of fetched again. A live request with startFromLive re-prepares the existing stream
            // at the requested position, and anything else simply resumes.
            if (playSignalMatchesCurrentStreamState(playParams)) {
                val stream = currentlyPlayingStreamInfo
                if (playParams.isLiveChannel && playParams.startFromLive && stream != null) {
                    startStream(
                        streamInfo = stream,
                        startPosition = playParams.startPositionInSeconds,
                        autoPlay = true,
                        fadeType = fadeType,
                    )
                } else {
                    resume()
                }
            } else {
                beginNewPlayback(playParams)
            }
        }
    }

    /**
     * The session starts with empty-title metadata whose duration is −1. Its callback turns
     * hardware media buttons into PlayerControl signals instead of calling the player directly.
     */
    private fun createMediaSession() {
        Timber.d("createMediaSession")
        mediaSession = MediaSessionCompat(
            context,
            context.getString(
                dk.dr.radio.R.string.app_name,
            ),
        ).also {
            it.setMetadata(mediaMetadataDisablingProgressBar(""))
            it.setCallback(
                object : MediaSessionCompat.Callback() {
                    // Only ACTION_UP key events are handled, and only while a stream is loaded.
                    // Every path ends in the superclass handler, so its default handling also runs
                    // after the signal is sent.
                    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                        val streamInfo =
                            currentlyPlayingStreamInfo
                        val intentAction = mediaButtonEvent.action

                        if (intentAction == Intent.ACTION_MEDIA_BUTTON && streamInfo != null) {
                            val keyEvent =
                                mediaButtonEvent.getParcelableExtra<KeyEvent?>(
                                    Intent.EXTRA_KEY_EVENT,
                                ) ?: return super.onMediaButtonEvent(mediaButtonEvent)
                            if (keyEvent.action == KeyEvent.ACTION_UP) {
                                val keyCode = keyEvent.keyCode
                                when {
                                    // Play/pause keys and the headset hook both send a toggle,
                                    // addressed by channel id for live streams and by program id
                                    // for on-demand streams.
                                    StreamPlayerService.isKeyCodePlayPause(keyCode) ||
                                        keyCode == KeyEvent.KEYCODE_HEADSETHOOK ->
                                        PlayerControl
                                            .toggle()
                                            .also { playerControl ->
                                                if (streamInfo.isLiveChannel) {
                                                    playerControl.channelId(streamInfo.channelOrProgramId)
                                                } else {
                                                    playerControl.programId(streamInfo.channelOrProgramId)
                                                }
                                            }
                                            .engage(context)

                                    // The forward key skips on a live channel and seeks 15 seconds
                                    // ahead on on-demand. The backward key below mirrors this with
                                    // a backward skip or −15 seconds.
                                    StreamPlayerService.isKeyCodeSkipForwardButton(keyCode) ->
                                        if (streamInfo.isLiveChannel) {
                                            PlayerControl.skip().engage(context)
                                        } else {
                                            PlayerControl
                                                .seek()
                                                .relative()
                                                .secondsToSeek(15)
                                                .engage(context)
                                        }

                                    StreamPlayerService.isKeyCodeSkipBackwardsButton(keyCode) ->
                                        if (streamInfo.isLiveChannel) {
                                            PlayerControl.skip().backward().engage(context)
                                        } else {
                                            PlayerControl
                                                .seek()
                                                .relative()
                                                .secondsToSeek(-15)
                                                .engage(context)
                                        }
                                }
                            }
                        }
                        return super.onMediaButtonEvent(mediaButtonEvent)
                    }
                },
            )
            it.isActive = true

            // These actions let media controllers show play, pause, play/pause toggle, previous,
            // next and play-from-media-id.
            val stateBuilder =
                PlaybackStateCompat.Builder()
                    .setActions(
                        PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID,
                    )
            // The state is set once at session creation as PLAYING at the player's position at
            // that moment with speed 1. Nothing else in this class updates it afterwards.
            stateBuilder.setState(
                PlaybackStateCompat.STATE_PLAYING,
                player.currentPosition,
                1f,
                SystemClock.elapsedRealtime(),
            )
            it.setPlaybackState(stateBuilder.build())
        }
    }

    /**
     * A request matches when the same id is loaded and either no start position was given or the
     * given one equals the current position. For example, id "x" at 120 s matches a request for
     * "x" with no start or a start of 120, but not one with a start of 130.
     */
    private fun playSignalMatchesCurrentStreamState(playParams: PlayParams): Boolean {
        Timber.d("playSignalMatchesCurrentStreamState")
        val stream = currentlyPlayingStreamInfo
        return (
            stream != null &&
                stream.channelOrProgramId == playParams.channelOrProgramId &&
                (!playParams.isStartPositionInSecondsSet || playParams.startPositionInSeconds == seekableRange.position)
            )
    }

    /**
     * Resets per-stream state (stream info, fade, position, timeline time, resume flag) before
     * preparing. The seekable-range factory is replaced before prepare, so ranges read after this
     * come from a fresh factory.
     */
    private fun startStream(
        streamInfo: StreamInfo,
        startPosition: Int,
        autoPlay: Boolean,
        fadeType: FadeType?,
    ) {
        Timber.d("startStream")
        currentlyPlayingStreamInfo = streamInfo
        this.fadeType = fadeType
        storedStreamPosition = startPosition
        lastTimelineChange = DateTime.now()
        isResume = false

        // A missing beacon is passed as an empty string, so analytics setup runs for every stream.
        akamaiLogger.setupAkamaiAnalytics(context, akamaiBeacon ?: "", analyticsModel, this)
        val streamUrl = streamInfo.streamUrl
        val url = urlWithParamsIfNecessary(streamUrl)
        val mediaSource: MediaSource
        // Local downloads are read as plain files through an extractor source. Every remote url is
        // treated as HLS.
        if (streamInfo.isLocalUrl) {
            val dataSourceFactory = FileDataSourceFactory()
            mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        } else {
            mediaSource = getHlsMediaSource(url)
        }
        mSeekableRangeFactory = SeekableRangeFactory()
        player.prepare(mediaSource)
        // For live streams, storedStreamPosition counts seconds from the start of the window, and
        // 1800 is the live default. A position within 60 seconds of 1800 plays without seeking:
        // 1750 gives 50 and plays at once, while 1200 gives 600 and seeks to 1200. Through
        // seekToPositionAndPlay, the seek rechecks manifest expiry before it is made.
        if (streamInfo.isLiveChannel && storedStreamPosition != 0) {
            if (1800 - storedStreamPosition <= 60) {
                player.playWhenReady = autoPlay
            } else {
                seekToPositionAndPlay(storedStreamPosition)
            }
        } else if (storedStreamPosition > 0) {
            seekToPositionAndPlay(storedStreamPosition)
        } else {
            player.playWhenReady = autoPlay
        }
        akamaiLogger.setStreamUrl(url)
    }

    /**
     * Adds two fixed query parameters to every url, local file urls included, whatever the url
     * already contains. The result is the parsed url rebuilt with the parameters at the end.
     */
    private fun urlWithParamsIfNecessary(streamUrl: String): String {
        Timber.d("urlWithParamsIfNecessary")
        val uri = Uri.parse(streamUrl)
            .buildUpon()
            .appendQueryParameter("portalid", "DR")
            .appendQueryParameter("playerid", "dr.radio.android.")
            .build()
        return uri.toString()
    }

    /**
     * Does nothing when no stream is loaded. When the manifest has expired, the target is stored
     * and a new playback is fetched, which will seek to it. Otherwise playback turns on and the
     * seek is absolute.
     */
    override fun seekToPositionAndPlay(position: Int) {
        Timber.d("seekToPositionAndPlay")
        val stream = currentlyPlayingStreamInfo ?: return
        if (isManifestExpired()) {
            storedStreamPosition = position
            beginNewPlayback(stream.channelOrProgramId, stream.playbackType, false, null, false)
        } else {
            storedStreamPosition = position
            player.playWhenReady = true
            seekToPosition(storedStreamPosition, false)
        }
    }

    /**
     * Positions are in seconds and are turned into milliseconds for ExoPlayer. A relative seek
     * adds to positionRelativeToBufferStartTime. While a live stream is paused, the paused-at
     * position moves with the seek. A relative +15 gives offset −15, so it grows by 15. An
     * absolute seek from 100 to 80 gives offset 20, so it shrinks by 20.
     */
    override fun seekToPosition(position: Int, relative: Boolean) {
        Timber.d("seekToPosition")
        val seekableRange = seekableRange
        if (isLive && isPaused) {
            val offset = if (relative) -position else seekableRange.position - position
            liveStreamPausedAtPosition -= offset
        }
        if (relative) {
            player.seekTo((this.seekableRange.positionRelativeToBufferStartTime + position) * 1000L)
        } else {
            player.seekTo(position * 1000L)
        }
        seeking = true
    }

    /**
     * Live and within the last 60 seconds of the range. With duration 1800, position 1750 counts
     * as live and position 1700 does not.
     */
    override val isPlayingAtLivePosition: Boolean
        get() {
            Timber.d("isPlayingAtLivePosition")
            return isLive && seekableRange.let { it.position > it.duration - 60 }
        }

    override fun setVolume(volume: Float) {
        Timber.d("setVolume")
        player.setVolume(volume)
    }

    override fun getVolume(): Float {
        Timber.d("getVolume")
        return player.volume
    }

    /**
     * A self-rescheduling loop. While playing, each tick reports the position and posts the next
     * tick 250 ms later on the main looper. When playback stops, the pending tick is removed and
     * the loop ends. The READY handler in the player listener restarts it.
     */
    private fun sendPosUpdate() {
        Timber.d("sendPosUpdate")
        if (isPlaying) {
            val seekableRange = seekableRange
            val streamPosition = seekableRange.position
            val streamDuration = seekableRange.duration
            val streamInfo = currentlyPlayingStreamInfo ?: return

            // Live streams only touch the live history entry on each tick. On-demand streams write
            // their position only when the id or the whole-second position changes, so four ticks
            // within the same second give one write.
            if (isLive) {
                historyManager.updateLive(streamInfo.channelOrProgramId)
            } else {
                if (
                    lastStreamUpdate.first != streamInfo.channelOrProgramId ||
                    lastStreamUpdate.second != streamPosition
                ) {
                    launch {
                        lastStreamUpdate = Pair(streamInfo.channelOrProgramId, streamPosition)
                        updateHistory(streamInfo, streamPosition, streamDuration, false)
                    }
                }
            }
            playerCallbacks.positionUpdate(isLive, isPlayingAtLivePosition, isSeeking, streamInfo.channelOrProgramId, seekableRange)

            // Removing the previous runnable before posting keeps a single tick pending, even when
            // sendPosUpdate is also called from the READY handler.
            stopProgressUpdateHandler()
            progressUpdateHandler = Handler(Looper.getMainLooper())
            progressUpdateHandler!!.postDelayed(progressRunnable, 250) // send next update
        } else {
            stopProgressUpdateHandler()
        }
    }

    /**
     * Writes history only for ONDEMAND. A position one second before the end is stored as the full
     * duration: with a duration of 600 and a position of 599, 600 is stored, while 598 stays as it
     * is.
     */
    fun updateHistory(streamInfo: StreamInfo, streamPosition: Int, streamDuration: Int, synced: Boolean) {
        if (streamInfo.playbackType === PlaybackType.ONDEMAND) {
            var finalPosition = streamPosition
            if (streamDuration - 1 == streamPosition) {
                finalPosition = streamPosition + 1
            }
            historyManager.updateProgramInHistory(
                streamInfo.channelOrProgramId,
                streamInfo.seriesId,
                finalPosition,
                streamDuration,
                synced,
            )
        }
    }

    /**
     * Runs on the main looper through progressUpdateHandler and calls sendPosUpdate, which posts
     * this same runnable again while playback continues.
     */
    private val progressRunnable =
        Runnable { sendPosUpdate() } // sends the next player position update

    private fun stopProgressUpdateHandler() {
        Timber.d("stopProgressUpdateHandler")
        progressUpdateHandler?.removeCallbacks(progressRunnable)
        progressUpdateHandler = null
    }

    /**
     * Called once from init. The bandwidth meter is created only if none exists, and its bitrate
     * estimates go to the Akamai logger. Buffer sizes are in milliseconds: low-memory devices
     * buffer 60–120 s, others 300–600 s, and playback starts after 2.5 s and resumes after a
     * rebuffer at 5 s. No fixed byte target is set.
     */
    private fun createPlayer(context: Context) {
        Timber.d("createPlayer")
        val eventListener =
            BandwidthMeter.EventListener { _, _, bitrateEstimate ->
                akamaiLogger.setPlayBackRate(bitrateEstimate)
            }
        if (bandwidthMeter == null) {
            bandwidthMeter =
                DefaultBandwidthMeter.Builder(context)
                    .setEventListener(bandWidthHandler, eventListener)
                    .build()
        }

        val trackSelectionFactory = AdaptiveTrackSelection.Factory()

        okHttpClient =
            OkHttpClient.Builder()
                .build()

        val trackSelector = DefaultTrackSelector(trackSelectionFactory)
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        val isLowMemoryAndroidDevice = MemoryHelper.isLowMemDevice()
        val minBuffer = if (isLowMemoryAndroidDevice) 60000 else MIN_BUFFER_DEFAULT
        val maxBuffer = if (isLowMemoryAndroidDevice) 120000 else MAX_BUFFER_DEFAULT
        val loadControl =
            DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(
                    minBuffer,
                    maxBuffer,
                    BUFFER_NEEDED_TO_START_PLAYBACK,
                    BUFFER_NEEDED_TO_RESUME_PLAYBACK_AFTER_BUFFERING,
                )
                .setTargetBufferBytes(C.LENGTH_UNSET)
                .setPrioritizeTimeOverSizeThresholds(false)
                .createDefaultLoadControl()
        // The same bandwidth meter is passed here and to each HLS data source, so segment
        // downloads feed the estimates the listener reports.
        player =
            ExoPlayerFactory.newSimpleInstance(
                context,
                DefaultRenderersFactory(context),
                trackSelector,
                loadControl,
                null,
                bandwidthMeter,
            )

        player.addListener(
            object : Player.EventListener {
                // Only refreshes lastTimelineChange. The other no-op overrides in this listener
                // exist only to satisfy the interface.
                override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
                    lastTimelineChange = DateTime.now()
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
                }

                // Maps player states to callbacks. BUFFERING starts the connectivity monitor.
                // READY splits into playing and paused. ENDED reports a stop and clears per-stream
                // flags. IDLE only clears the seeking flag.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    Timber.w(
                        "\uD83E\uDDA0 onPlayerStateChanged playWhenReady: $playWhenReady playbackState: $playbackState",
                    )
                    val seekableRange = seekableRange
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            seeking = false
                        }
                        Player.STATE_BUFFERING -> {
                            // startNetworkConnectivityMonitor returns early when a receiver is
                            // already registered, so repeated buffering does not reset the give-up
                            // timer.
                            startNetworkConnectivityMonitor()
                            akamaiLogger.buffering()
                            playerCallbacks.loading(
                                isLive,
                                seekableRange,
                                currentlyPlayingStreamInfo?.channelOrProgramId,
                                currentlyPlayingStreamInfo?.playbackType,
                            )
                        }
                        // Playing: start any pending fade, report, stop the paused loop and the
                        // connectivity monitor, log with the resume flag, then refresh the
                        // now-playing metadata without touching history.
                        Player.STATE_READY -> {
                            if (player.playWhenReady) {
                                animateSoundIfNecessary()
                                val streamInfo = currentlyPlayingStreamInfo
                                Timber.d("\uD83E\uDDA0 onPlayerStateChanged log data ${streamInfo?.playbackType}")
                                playerCallbacks.playing(
                                    isLive,
                                    seekableRange,
                                    currentlyPlayingStreamInfo?.channelOrProgramId,
                                    currentlyPlayingStreamInfo?.playbackType,
                                )
                                stopPosUpdateWhenPausedTimer()
                                stopNetworkConnectivityMonitor()
                                akamaiLogger.playing(isResume)
                                isResume = false
                                updatePlayingNowInfo(updateHistory = false)
                            } else {
                                stopNetworkConnectivityMonitor()
                                playerCallbacks.paused(
                                    isLive,
                                    currentlyPlayingStreamInfo?.channelOrProgramId,
                                    currentlyPlayingStreamInfo?.playbackType,
                                )
                                stopMonitoringEpg()
                                akamaiLogger.paused()
                            }
                            // Called in both READY branches. While playing it starts or continues
                            // the 250 ms loop, and while paused it stops that loop.
                            seeking = false
                            sendPosUpdate()
                        }

                        Player.STATE_ENDED -> {
                            akamaiLogger.stopped(EndReasonCodes.Play_End_Detected.toString())
                            playerCallbacks.stopped(
                                isLive,
                                currentlyPlayingStreamInfo?.channelOrProgramId,
                                currentlyPlayingStreamInfo?.playbackType,
                                seekableRange.distanceToEnd < acceptedTimeLeftAsFinished,
                            )
                            stopMonitoringEpg()
                            stopNetworkConnectivityMonitor()
                            seeking = false
                            fadeType = null
                        }
                    }
                }

                // Animates the system music-stream volume, not the player volume: a fade-in goes
                // from 0 to the maximum over SOUND_FADE_DURATION, and a fade-out goes the other
                // way. The fade type is cleared before the animation starts, so each request fades
                // once.
                private fun animateSoundIfNecessary() {
                    Timber.d("animateSoundIfNecessary")
                    val fadeType = fadeType
                    if (fadeType != null) {
                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val animator =
                            ValueAnimator.ofInt(
                                if (fadeType == FadeType.FADE_IN) 0 else maxVolume,
                                if (fadeType == FadeType.FADE_IN) maxVolume else 0,
                            )
                        animator.duration = SOUND_FADE_DURATION
                        this@ExoPlayerImpl.fadeType = null
                        animator.addUpdateListener { animation ->
                            Timber.d("Animating volume to ${animation.animatedValue}")
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                animation.animatedValue as Int,
                                0,
                            )
                        }
                        animator.start()
                    }
                }

                override fun onSeekProcessed() {
                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

                // Keeps the current position so that a retry after reconnecting resumes there. The
                // connectivity monitor starts only if the player was meant to play. The geo-block
                // flag from the last load error is reported once and then reset.
                override fun onPlayerError(error: ExoPlaybackException?) {
                    storedStreamPosition = seekableRange.position
                    if (player.playWhenReady) startNetworkConnectivityMonitor()
                    stopMonitoringEpg()
                    playerCallbacks.error(
                        isLive,
                        currentlyPlayingStreamInfo?.channelOrProgramId,
                        currentlyPlayingStreamInfo?.playbackType,
                        isGeoLocationBlocked,
                    )
                    isGeoLocationBlocked = false
                    val message = error?.message ?: "UNEXPECTED_ERROR"
                    akamaiLogger.error(message)
                    // Only for the log line. The three known ExoPlayer error types get fixed
                    // names, and a null or other type becomes error_type_unknown.
                    val typeString: String =
                        when (error?.type) {
                            ExoPlaybackException.TYPE_SOURCE -> "error_from_source"
                            ExoPlaybackException.TYPE_RENDERER -> "error_from_renderer"
                            ExoPlaybackException.TYPE_UNEXPECTED -> "error_unexpected"
                            else -> "error_type_unknown"
                        }
                    Timber.e("onPlayerError $typeString $message")
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray?,
                    trackSelections: TrackSelectionArray?,
                ) {
                }
            },
        )
    }

    /**
     * Make a Media source for HLS streams.
     * @param url The url for the stream.
     * @return The HLS streaming source.
     */
    private fun getHlsMediaSource(url: String): MediaSource {
        // Segments are loaded through OkHttp with the API's user agent and the shared bandwidth
        // meter. Load events arrive on bandWidthHandler.
        Timber.d("getHlsMediaSource")
        val dataSourceFactory: com.google.android.exoplayer2.upstream.DataSource.Factory =
            OkHttpDataSourceFactory(
                okHttpClient,
                apiManager.getUserAgent(context),
                bandwidthMeter,
            )
        val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        mediaSource.addEventListener(
            bandWidthHandler,
            object : MediaSourceEventListener {
                override fun onLoadStarted(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    loadEventInfo: MediaSourceEventListener.LoadEventInfo,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                ) {
                }

                override fun onLoadCanceled(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    loadEventInfo: MediaSourceEventListener.LoadEventInfo,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                ) {
                }

                override fun onLoadError(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    loadEventInfo: MediaSourceEventListener.LoadEventInfo,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                    error: IOException?,
                    wasCanceled: Boolean,
                ) {
                    // Any load error overwrites the flag, so it is true only when the latest
                    // failure was an HTTP 403. A 404 after a 403, for example, sets it back to
                    // false.
                    isGeoLocationBlocked =
                        error is HttpDataSource.InvalidResponseCodeException && error.responseCode == 403
                    val message = error?.message ?: "UNEXPECTED_ERROR"
                    akamaiLogger.error(message)
                }

                override fun onLoadCompleted(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    loadEventInfo: MediaSourceEventListener.LoadEventInfo,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                ) {
                    // A successful load clears an earlier 403 flag, so only a block that is still
                    // current reaches onPlayerError.
                    isGeoLocationBlocked = false
                    akamaiLogger.setBytesLoaded(loadEventInfo.bytesLoaded)
                    akamaiLogger.setFps(mediaLoadData.trackFormat?.frameRate ?: 0f)
                }

                override fun onUpstreamDiscarded(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                ) {
                }

                override fun onMediaPeriodReleased(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId,
                ) {
                }

                override fun onMediaPeriodCreated(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId,
                ) {
                }

                override fun onDownstreamFormatChanged(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId?,
                    mediaLoadData: MediaSourceEventListener.MediaLoadData,
                ) {
                }

                override fun onReadingStarted(
                    windowIndex: Int,
                    mediaPeriodId: MediaSource.MediaPeriodId,
                ) {
                }
            },
        )
        return mediaSource
    }

    /**
     * Maps the live flag to CHANNEL and everything else to ONDEMAND, then carries over history,
     * fade and history-override options.
     */
    private fun beginNewPlayback(playParams: PlayParams) {
        Timber.d("beginNewPlayback ${playParams.channelOrProgramId}")
        val playbackType = if (playParams.isLiveChannel) PlaybackType.CHANNEL else PlaybackType.ONDEMAND
        beginNewPlayback(
            playParams.channelOrProgramId,
            playbackType,
            playParams.updateHistory,
            playParams.fadeType,
            playParams.shouldOverrideHistoryStart,
        )
    }

    /**
     * coroutineScope waits for its child, so this suspends until the tracker call has run on the
     * main thread.
     */
    private suspend fun dispatchLearnActionId(learnId: String?, playbackType: PlaybackType, programId: String = "") {
        Timber.d("dispatchLearnActionId $learnId")
        coroutineScope {
            launch(Dispatchers.Main) {
                tracker.trackLearnActionId(learnId, playbackType, programId)
            }
        }
    }

    /**
     * Runs on the IO dispatcher. A local download wins when storage permission is granted and the
     * episode is stored: it then plays without the history lookup, history update or learn-id
     * dispatch. Otherwise the playback model is loaded, the url is chosen, and playback starts on
     * the main thread.
     */
    private fun beginNewPlayback(
        mediaId: String,
        playbackType: PlaybackType,
        updateHistory: Boolean,
        fadeType: FadeType?,
        shouldOverrideHistoryStart: Boolean,
    ) {
        launch {
            val localDownload: OfflineModel? = if (ioPermissionManager.isFileStoragePermissionGranted() && storageAccess.isEpisodeDownloaded(mediaId)) {
                storageAccess.getDownloadWithUrn(mediaId)
            } else {
                null
            }
            if (localDownload != null) {
                launch(Dispatchers.Main) {
                    performPlayback(localDownload.mediaManifest, localDownload.seriesId ?: "", mediaId, playbackType, fadeType)
                }
                return@launch
            }
            try {
                // An on-demand id is looked up as an episode and any other type as a channel. A
                // missing episode or channel gives a null model, and that ends in the no-url
                // failure below.
                val playbackModel: PlaybackModel? = withContext(Dispatchers.Default) {
                    if (playbackType == PlaybackType.ONDEMAND) {
                        episodeRepository.getEpisodeById(mediaId)?.getPlaybackModel(apiManager)
                    } else {
                        val channel: Channel? = channelRepository.getChannel(mediaId)
                        channel?.getPlaybackModel(apiManager)
                    }
                }
                val seriesId: String = playbackModel?.seriesId ?: ""
                val elementId: String = playbackModel?.mediaId ?: ""

                // Only on-demand items resume from history. An unfinished entry (progress below
                // 100) replaces storedStreamPosition with its playhead unless the request asked to
                // override the history start. A lookup exception counts as no entry.
                val historyProgramModel: HistoryProgramModel? = if (playbackType == PlaybackType.ONDEMAND) {
                    try {
                        historyManager.findProgramWithId(elementId)
                    } catch (e: Exception) {
                        Timber.d(e) // No program found with this id
                        null
                    }
                } else {
                    null
                }
                if (historyProgramModel != null && historyProgramModel.progress < 100 && !shouldOverrideHistoryStart) {
                    val position = historyProgramModel.playhead
                    storedStreamPosition = position.toInt()
                }
                val mediaManifestModel = MediaManifestModel()
                mediaManifestModel.duration = playbackModel?.durationInSeconds?.toInt()
                mediaManifestModel.elementId = elementId
                mediaManifestModel.learnId = playbackModel?.learnId ?: ""
                // Only HLS assets are considered, whatever the case of the format name. The chosen
                // quality picks one, and if that yields null the first HLS asset is used instead.
                val streamingAssets = playbackModel?.audioAssets?.filter { it.format.equals("hls", true) }

                var url: String? = ApiManager.buildStreamingUri(preferences.streamingQuality, streamingAssets)

                if (url == null) {
                    url = playbackModel?.audioAssets?.firstOrNull { it.format.equals("hls", true) }?.url
                }
                // With no usable url, the error manager is told and the current stream is left as
                // it is.
                if (url.isNullOrEmpty()) {
                    errorManager.onPlayerFail()
                    Timber.e("Error: Could not find any available HLS stream url")
                    return@launch
                }
                mediaManifestModel.setPlayable(true)
                mediaManifestModel.mediaUrl = url
                if (playbackModel != null && playbackModel.downloadAsset != null) {
                    val downloadable = DownloadableMediaModel.builder()
                        .setBitrate(playbackModel.downloadAsset?.bitrate)
                        .setUrl(playbackModel.downloadAsset?.url)
                        .build()
                    mediaManifestModel.downloadableMedia = listOf(downloadable)
                }
                // Performs playback first so that the stream info is in place before the history
                // update and the learn-id tracking.
                launch(Dispatchers.Main) {
                    performPlayback(
                        mediaManifestModel,
                        seriesId,
                        elementId,
                        playbackType,
                        fadeType,
                    )
                    if (updateHistory) {
                        updatePlayingNowInfo(updateHistory = true)
                    }
                    dispatchLearnActionId(mediaManifestModel.learnId, playbackType, elementId)
                }
            } catch (e: Exception) {
                errorManager.onPlayerFail()
                Timber.e(e)
            }
        }
    }

    /**
     * Builds the new StreamInfo and clears the pause time so expiry does not fire again. If the
     * player is paused, this StreamInfo is not installed: the existing stream resumes at the same
     * position or seeks to storedStreamPosition. Otherwise startStream installs it and plays with
     * autoplay on.
     */
    fun performPlayback(manifest: MediaManifestModel, seriesId: String, elementId: String, playbackType: PlaybackType, fadeType: FadeType?) {
        Timber.d("performPlayback element: ${manifest.elementId} url: ${manifest.mediaUrl} pos: $storedStreamPosition")
        preferredCdn = manifest.preferredCdn
        val info = StreamInfo.builder()
            .setStreamUrl(manifest.mediaUrl)
            .setChannelOrProgramId(elementId)
            .setSeriesId(seriesId)
            .setPlaybackType(playbackType)
            .build()
        setupTracking(manifest)
        clearStreamPausedTime()
        if (isPaused) {
            if (seekableRange.position == storedStreamPosition) {
                resume()
            } else {
                seekToPositionAndPlay(storedStreamPosition)
            }
        } else {
            startStream(info, storedStreamPosition, true, fadeType)
        }
    }

    /**
     * Stores the analytics model and beacon that startStream passes to the Akamai logger. A
     * missing beacon is stored as an empty string.
     */
    private fun setupTracking(manifest: MediaManifestModel) {
        Timber.d("setTracking")
        analyticsModel = manifest.akamaiAnalytics
        akamaiBeacon = manifest.akamaiAnalytics?.beacon ?: ""
    }

    /**
     * Returns the manifest's preferred CDN only while isPreferredCdnExpired is false, otherwise
     * null.
     */
    private fun getPreferredCdn(): String? {
        Timber.d("getPreferredCdn")
        if (isPreferredCdnExpired()) {
            return null
        }
        return preferredCdn
    }

    private fun stopMonitoringEpg() {
        Timber.d("stopMonitoringEpg")
        epgRefreshTimer?.cancel()
        epgRefreshTimer?.purge()
        epgRefreshTimer = null
    }

    private fun stopPosUpdateWhenPausedTimer() {
        Timber.d("stopPosUpdateWhenPausedTimer")
        sendPosUpdateWhilePausedTimer?.cancel()
        sendPosUpdateWhilePausedTimer = null
    }

    /**
     * A one-shot timer fires after 1 second on its own thread and posts to the main looper.
     * sendPositionUpdateWhenPaused re-arms it, which makes a 1-second loop.
     */
    private fun startPosUpdateWhenPausedTimer() {
        Timber.d("startPosUpdateWhenPausedTimer")
        stopPosUpdateWhenPausedTimer()
        sendPosUpdateWhilePausedTimer = Timer()
        sendPosUpdateWhilePausedTimer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    Handler(Looper.getMainLooper()).post {
                        sendPositionUpdateWhenPaused()
                    }
                }
            },
            POS_UPDATE_WHEN_PAUSED_TIMER_TIMEOUT_IN_MILLIS,
        )
    }

    /**
     * The loop continues only while the player is paused on a live channel with a positive
     * paused-at position, and each pass reports a position that is not at the live edge. Any other
     * state ends the loop and resets the paused-at position to 0.
     */
    private fun sendPositionUpdateWhenPaused() {
        Timber.d("sendPositionUpdateWhenPaused")
        stopPosUpdateWhenPausedTimer()
        if (isPaused && currentlyPlayingStreamInfo?.isLiveChannel == true && liveStreamPausedAtPosition > 0) {
            playerCallbacks.positionUpdate(true, false, isSeeking, currentlyPlayingStreamInfo?.channelOrProgramId, seekableRange)
            startPosUpdateWhenPausedTimer()
        } else {
            liveStreamPausedAtPosition = 0
        }
    }

    /** Restarts a playing stream with the current streaming quality; otherwise clears the stream url.  */
    private fun updateStreamingQuality() {
        Timber.d("updateStreamingQuality")
        currentlyPlayingStreamInfo?.apply {
            if (isPlaying) {
                // Captured so the restarted playback seeks back to where the listener was.
                storedStreamPosition = seekableRange.position
                beginNewPlayback(channelOrProgramId, playbackType, false, null, false)
            } else {
                // A blank url makes the next resume fail its url check and fetch a new playback,
                // which then picks up the new quality.
                streamUrl = ""
            }
        }
    }

    /**
     * Registers at most one receiver at a time. Registration records the start time and arms the
     * give-up timer. On a connect that follows a seen disconnect, within the retry window and with
     * a stream loaded, playback restarts from storedStreamPosition.
     */
    private fun startNetworkConnectivityMonitor() {
        Timber.d("startNetworkConnectivityMonitor")
        if (networkStateReceiver == null) {
            connectivityMonitorStartTimestamp = SystemClock.elapsedRealtime()
            startTimerToGiveUpNetworkConnectivity()
            networkStateReceiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        val cm: ConnectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo: NetworkInfo? = cm.activeNetworkInfo
                        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                            // On connect
                            val isAlreadyConnected = networkIsConnected
                            if (!isAlreadyConnected) {
                                giveUpNetworkConnectivityTimer?.cancel()
                                giveUpNetworkConnectivityTimer = null
                                val stopWatch: Long = SystemClock.elapsedRealtime()
                                val streamInfo = currentlyPlayingStreamInfo
                                // The window runs from the monitor's start, not from the
                                // disconnect. With the 3-minute limit, a reconnect 2 minutes after
                                // buffering began retries, while a later one finds the monitor
                                // already removed by the give-up timer.
                                if (streamInfo != null && stopWatch - connectivityMonitorStartTimestamp < MAX_TIME_TO_RETRY_NETWORK_CONNECTION) {
                                    if (streamInfo.isLiveChannel) {
                                        // The two retry branches differ only in the
                                        // district-channel argument, which is true only for live
                                        // ids "p4" and "p5".
                                        val isDistrictChannel =
                                            streamInfo.channelOrProgramId == "p4" || streamInfo.channelOrProgramId == "p5"
                                        startPlayback(
                                            PlayParams(
                                                streamInfo.channelOrProgramId,
                                                false,
                                                streamInfo.playbackType,
                                                false,
                                                isDistrictChannel,
                                                storedStreamPosition,
                                                false,
                                                shouldOverrideHistoryStart = false,
                                            ),
                                        )
                                    } else {
                                        startPlayback(
                                            PlayParams(
                                                streamInfo.channelOrProgramId,
                                                false,
                                                streamInfo.playbackType,
                                                false,
                                                false,
                                                storedStreamPosition,
                                                false,
                                                shouldOverrideHistoryStart = false,
                                            ),
                                        )
                                    }
                                }
                            }
                            // networkIsConnected is not reset when the monitor stops, so a
                            // disconnect seen under one monitor still counts at the next connect
                            // under another.
                            networkIsConnected = true
                        } else {
                            networkIsConnected = false // ON disconnect
                        }
                    }
                }
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkStateReceiver, intentFilter)
        }
    }

    /**
     * Always cancels the give-up timer. Unregistering a receiver the context does not know throws
     * IllegalArgumentException, which is only logged, and the reference is cleared either way.
     */
    private fun stopNetworkConnectivityMonitor() {
        Timber.d("stopNetworkConnectivityMonitor")
        giveUpNetworkConnectivityTimer?.cancel()
        giveUpNetworkConnectivityTimer = null
        if (networkStateReceiver != null) {
            try {
                context.unregisterReceiver(networkStateReceiver)
            } catch (exception: IllegalArgumentException) {
                Timber.w(exception)
            }
            networkStateReceiver = null
        }
    }

    /**
     * Replaces any earlier give-up timer. The task runs on the timer's own thread after
     * MAX_TIME_TO_RETRY_NETWORK_CONNECTION.
     */
    private fun startTimerToGiveUpNetworkConnectivity() {
        Timber.d("startTimerToGiveNetworkConnectivity")
        giveUpNetworkConnectivityTimer?.cancel()
        giveUpNetworkConnectivityTimer = Timer()
        giveUpNetworkConnectivityTimer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    giveUpNetworkConnectivityTimerExpired()
                }
            },
            MAX_TIME_TO_RETRY_NETWORK_CONNECTION,
        )
    }

    /**
     * Runs on the timer thread. It removes the receiver, then posts the error signal to the main
     * looper.
     */
    private fun giveUpNetworkConnectivityTimerExpired() {
        Timber.d("giveUpNetworkConnectivityTimerExpired")
        Timber.e(
            "giveUpNetworkConnectivityTimerExpired - Gave up on network connectivity - Time expired",
        )
        stopNetworkConnectivityMonitor()
        giveUpNetworkConnectivityTimer = null
        Handler(Looper.getMainLooper()).post {
            PlayerStateSignal.error()
        }
    }

    /**
     * Nothing happens when no stream is loaded or the id is empty. Live channels request EPG and
     * live data, on-demand items request program info, and other types are ignored.
     */
    private fun updatePlayingNowInfo(updateHistory: Boolean) {
        Timber.d("updatePlayingNowInfo")
        currentlyPlayingStreamInfo?.let { info ->
            if (info.channelOrProgramId.isNotEmpty()) {
                when (info.playbackType) {
                    PlaybackType.CHANNEL -> requestLiveElementsAndEpgForLiveChannel(
                        info.channelOrProgramId,
                        updateHistory,
                    )

                    PlaybackType.ONDEMAND -> requestProgramInfo(
                        info.channelOrProgramId,
                        info.streamUrl,
                    )

                    else -> Unit
                }
            }
        }
    }

    /**
     * @return whether we found (and presented) any locally downloaded episode
     */
    private suspend fun checkDownloadAndSendInfoIfDownloaded(
        programId: String,
        currentPosition: Long,
    ): Boolean {
        Timber.d("checkDownloadAndSendInfoIfDownloaded $programId")
        // Returns false without a signal when the episode is not stored or its download record is
        // missing, so the caller falls back to the network.
        if (!storageAccess.isEpisodeDownloaded(programId)) return false
        val downloadedEpisode = storageAccess.getDownloadWithUrn(programId) ?: return false
        val playerMetaData: PlayerMetaData = downloadedEpisode.getPlayerMetaData(currentPosition)
        withContext(Dispatchers.Main) {
            PlayingStreamInfoSignal.streamInfoUpdated(playerMetaData, isPlaying, seekableRange)
        }
        scheduleNextPlayerInfoUpdateFromIndexPoints(
            currentPosition,
            playerMetaData,
        )
        return true
    }

    /**
     * The next index point's time is now plus its start offset minus the current position, in
     * seconds. An offset of 300 at a position of 240 gives 60 seconds from now. An index point
     * already passed gives a past time, which startTimerToUpdateUI moves to 10 seconds from now.
     * With no next point, no timer is set.
     */
    private fun scheduleNextPlayerInfoUpdateFromIndexPoints(
        currentPosition: Long,
        playerMetaData: PlayerMetaData,
    ) {
        Timber.d("scheduleNextPlayerInfoUpdateFromIndexPoints")
        val nextIndexPoint: ShortIndexPointModel? = ProgramServiceHelper.findNextIndexPoint(
                playerMetaData.programIndexPoints,
                currentPosition,
            )

        if (nextIndexPoint != null) {
            val timeOfNextIndexPoint = DateTime.now().plusSeconds(
                nextIndexPoint.startOffset.toStandardSeconds().seconds - currentPosition.toInt(),
            )

            startTimerToUpdateUI(timeOfNextIndexPoint, DEFAULT_TIME_TO_ADD_FOR_UPDATE_UI_IF_TIME_IS_NOW)
        }
    }

    /**
     * The position is read in seconds before launching, and the work runs on the main thread.
     * Playing state and range are captured before the network request, so the signal shows the
     * state from just before it. Unlike the live path, a failure is only logged and no retry timer
     * is set.
     */
    private fun requestProgramInfo(programId: String, streamUrl: String) {
        Timber.d("🎙 ExoPlayer requestProgramInfo $programId")
        val currentPosition = player.currentPosition / 1000

        launch(Dispatchers.Main) {
            val foundStreamUrlLocally = checkDownloadAndSendInfoIfDownloaded(programId, currentPosition)
            if (foundStreamUrlLocally) return@launch
            val isPlaying = isPlaying
            val seekableRange = seekableRange
            try {
                val playerMetaData: PlayerMetaData? = playbackHelper.requestPlaybackMetaDataForEpisode(programId, streamUrl, currentPosition)
                if (playerMetaData != null) {
                    PlayingStreamInfoSignal.streamInfoUpdated(
                        playerMetaData,
                        isPlaying,
                        seekableRange,
                    )
                    scheduleNextPlayerInfoUpdateFromIndexPoints(currentPosition, playerMetaData)
                    dispatchLearnActionId(playerMetaData.learnId, PlaybackType.ONDEMAND)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * isPlaying and the range are captured on the calling thread, then the request runs on the IO
     * dispatcher. Flow channels fetch metadata for the absolute position time and schedule their
     * own next refresh through the callback. Other channels go through the channel repository and
     * give null if the channel is unknown. The signal is sent even with null metadata.
     */
    private fun requestLiveElementsAndEpgForLiveChannel(channelId: String, updateHistory: Boolean) {
        Timber.d("requestLiveElementsAndEpgForLiveChannel $channelId")
        val isPlaying: Boolean = isPlaying
        val seekableRange = seekableRange

        launch {
            try {
                val channelModel: ChannelModel = playbackHelper.requestChannel(channelId)
                val playerMetaData: PlayerMetaData? = if (channelModel.isFlow) {
                    Timber.d("\uD83E\uDDA0 requestLiveElementsAndEpgForLiveChannel getting playbackdata")
                    val dateTime =
                        seekableRange
                            .absolutePosition
                            .toDate()
                    playbackHelper.requestPlaybackMetaDataForChannel(
                        channelId,
                        channelModel,
                        dateTime,
                    ) { scheduleAtTime ->
                        startTimerToUpdateUI(scheduleAtTime, DEFAULT_TIME_TO_ADD_FOR_UPDATE_UI_IF_TIME_IS_NOW)
                    }
                } else {
                    val channel: Channel? = channelRepository.getChannel(channelId)
                    channel?.let {
                        playbackHelper.requestPlaybackMetaDataForChannel(
                            it,
                            channelModel,
                        )
                    }
                }
                Timber.d(
                    "\uD83E\uDDA0 requestLiveElementsAndEpgForLiveChannel update playbackMetadata with ${playerMetaData?.title}$",
                )
                PlayingStreamInfoSignal.streamInfoUpdated(playerMetaData, isPlaying, seekableRange)
                // A district channel adds the requested channel model to history, and any channel
                // model in the metadata is added as well, so both can be written.
                if (updateHistory) {
                    if (playerMetaData != null && playerMetaData.isDistrictChannel) {
                        historyManager.addChannelToHistory(channelModel)
                    }
                    playerMetaData?.channelModel?.let {
                        historyManager.addChannelToHistory(it)
                    }
                }
                if (playerMetaData?.learnId != null) {
                    dispatchLearnActionId(playerMetaData.learnId, PlaybackType.CHANNEL)
                }
            } catch (e: Exception) {
                // On any failure the refresh is retried in one minute through the UI-update timer.
                Timber.w(e)
                val minuteFromNow = DateTime.now().withFieldAdded(DurationFieldType.minutes(), 1)
                startTimerToUpdateUI(
                    minuteFromNow,
                    DEFAULT_TIME_TO_ADD_FOR_UPDATE_UI_IF_TIME_IS_NOW,
                )
            }
        }
    }

    /**
     * Sets the duration to −1 instead of a real length, and only the title varies between calls.
     */
    fun mediaMetadataDisablingProgressBar(programTitle: String): MediaMetadataCompat {
        Timber.d("mediaMetadataDisablingProgressBar $programTitle")
        return MediaMetadataCompat.Builder()
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, programTitle)
            .build()
    }

    /**
     * A proposed time already in the past is replaced by now plus secondsToAddIfTimeIsNow: 5
     * seconds ago with 10 added becomes 10 seconds from now. One timer at a time; each call
     * cancels the previous one. It fires on the timer thread.
     */
    fun startTimerToUpdateUI(
        proposedTimeOfUpdate: DateTime,
        secondsToAddIfTimeIsNow: Int,
    ) {
        Timber.d("startTimerToUpdateUI")
        val timeOfUpdate =
            if (proposedTimeOfUpdate.isBefore(DateTime.now())) {
                DateTime.now().plusSeconds(secondsToAddIfTimeIsNow)
            } else {
                proposedTimeOfUpdate
            }

        updateUiTimer?.cancel()
        updateUiTimer = Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        updateUiTimerExpired()
                    }
                },
                timeOfUpdate.toDate(),
            )
        }
    }

    /**
     * Posts to the main looper. With the screen on, the now-playing info is refreshed, and that
     * refresh schedules the next one. With the screen off on live, the timer re-arms
     * TIME_TO_ADD_UPDATE_UI_TURNED_OFF seconds ahead without a refresh. With the screen off on
     * on-demand, nothing refreshes and the timer is not re-armed.
     */
    private fun updateUiTimerExpired() {
        Timber.d("updateUiTimerExpired")
        Handler(Looper.getMainLooper()).post {
            if (isScreenOn(context)) {
                updatePlayingNowInfo(updateHistory = false)
            } else if (isLive) {
                // If the screen is turned off and we're live we halt the timer for 120 seconds before trying again
                val timeInTheFuture = DateTime.now().plusSeconds(TIME_TO_ADD_UPDATE_UI_TURNED_OFF)
                startTimerToUpdateUI(timeInTheFuture, 0)
            } else {
                if (isLive && isPaused) {
                    stop()
                }
            }
        }
    }

    /**
     * Any display whose state is not STATE_OFF counts as on, so doze states count as on. A missing
     * display service counts as off.
     */
    private fun isScreenOn(context: Context): Boolean {
        Timber.d("isScreenOn")
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        if (dm != null) {
            for (display in dm.displays) {
                if (display.state != Display.STATE_OFF) {
                    return true
                }
            }
        }
        return false
    }

    fun getMediaSessionToken(): MediaSessionCompat.Token? {
        return mediaSession?.sessionToken
    }

    fun getMediaSession() = mediaSession

    companion object {
        /** Constants for buffer  */
        private const val BUFFER_NEEDED_TO_START_PLAYBACK = 2500
        /**
         * Buffer values are in milliseconds, as passed to setBufferDurationsMs: 2.5 s to start and
         * 5 s to resume after a rebuffer.
         */
        private const val BUFFER_NEEDED_TO_RESUME_PLAYBACK_AFTER_BUFFERING = 5000

        /**
         * 5 and 10 minutes, used on devices that MemoryHelper does not report as low-memory.
         */
        private const val MIN_BUFFER_DEFAULT = 300000
        private const val MAX_BUFFER_DEFAULT = 600000

        /**
         * Milliseconds, used as the ValueAnimator duration of a volume fade.
         */
        private const val SOUND_FADE_DURATION = 5000L
        /** A timer frequency to trigger updating player minimal and detailed ui position during pause  */
        private const val POS_UPDATE_WHEN_PAUSED_TIMER_TIMEOUT_IN_MILLIS = 1000L

        /**
         * Both values are minutes, subtracted from now in the two expiry checks.
         */
        private val manifestExpiryMinutes: Int = 1
        private val cdnExpiryMinutes: Int = 10

        private val MAX_TIME_TO_RETRY_NETWORK_CONNECTION = 3 * 60 * 1000L // 3 minutes
        private const val TIME_TO_ADD_UPDATE_UI_TURNED_OFF = 2 * 60 // 2 minutes
        private const val DEFAULT_TIME_TO_ADD_FOR_UPDATE_UI_IF_TIME_IS_NOW = 10
    }

    /**
     * Replaced in startStream before each prepare. seekableRange asks it for a new range on every
     * access.
     */
    private var mSeekableRangeFactory: SeekableRangeFactory = SeekableRangeFactory()

    /**
     * Koin's inject delegates resolve lazily on first access, so these are not looked up while the
     * player is being built in init.
     */
    private val akamaiLogger: IOStreamLogger by inject()
    private val historyManager: IOHistoryManager by inject()
    private val preferences: IOPreferences by inject()
    private var lastTimelineChange: DateTime = DateTime.now()
    private var analyticsModel: AkamaiAnalyticsModel? = null
    private var akamaiBeacon: String? = null
    private val errorManager: IOErrorManager by inject()
    private val storageAccess: IOStorageAccess by inject()
    private val ioPermissionManager: IOPermissionManager by inject()
    private val tracker: DRTracker by inject()
    private val apiManager: ApiManager by inject()
    private val episodeRepository: EpisodeRepository by inject()
    private val playbackHelper: PlaybackHelper by inject()
    /**
     * Declared above init on purpose: property initializers and init run in source order, so init
     * needs this list to exist before it adds the quality subscription. destroy unsubscribes and
     * clears it.
     */
    private var subscriptions = mutableListOf<Subscription>()
    /**
     * Starts as an already-unsubscribed placeholder, so destroy can unsubscribe it
     * unconditionally.
     */
    private var podcastEpisodeSubscription: Subscription = Subscriptions.unsubscribed()
    /**
     * Set only by the connectivity receiver in this class: true on connect, false on disconnect.
     * It starts true, so the sticky first broadcast at registration does not trigger a retry.
     */
    internal var networkIsConnected = true
    private val channelRepository: ChannelRepository by inject()

    /**
     * createPlayer must run before createMediaSession, which reads player.currentPosition. Quality
     * changes are observed on the main thread and restart or invalidate the current stream.
     */
    init {
        Timber.d("Init ExoPlayerImpl")
        this.playerCallbacks = playerCallbacks
        createPlayer(context)
        createMediaSession()
        subscriptions.add(
            StreamQualityUpdated.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateStreamingQuality() }) { e -> Timber.e(e) },
        )
    }

    /**
     * Id and whole-second position of the last on-demand history write. The −1 start value
     * guarantees that the first tick writes.
     */
    var lastStreamUpdate: Pair<String, Int> = Pair("", -1)
}
