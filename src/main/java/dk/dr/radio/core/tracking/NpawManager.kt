/*
 * Bridges an ExoPlayer to NPAW quality-of-experience analytics by keeping one shared VideoAdapter
 * whose player adapter is swapped as players come and go. On construction, it also starts syncing
 * the plugin's enabled flag and user id from the profile and settings flows. associatePlayer wraps
 * a player in an Adapter, which fills content options and reports title, program and rendition
 * from enrichment data. It then starts a background handler that fires a stop after two minutes in
 * the background without playback. dissociatePlayer detaches the player and stops that handler,
 * and release destroys the adapter so the next association builds a new one.
 */
package dk.dr.radio.core.tracking

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.npaw.NpawPlugin
import com.npaw.NpawPluginProvider
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.analytics.video.base.BaseAdapterEventListener
import com.npaw.core.util.StringUtil
import com.npaw.core.util.extensions.Log
import com.npaw.media3.exoplayer.Media3ExoPlayerAdapter

import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.business2.SettingsManager
import dk.dr.radio.kotlin.processLifecycleFlow
import dk.dr.radio.media.EnrichmentManager
import dk.dr.radio.media.extension.channelTitle
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.hasVideo
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.learnId

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

import timber.log.Timber

/**
 * profileIdManager and settingsManager are plain parameters because they are used only by the init
 * block.
 */
class NpawManager(
    private val application: Application,
    private val appScope: CoroutineScope,
    private val enrichmentManager: EnrichmentManager,
    profileIdManager: ProfileIdManager,
    settingsManager: SettingsManager,
) {
    /**
     * Replaced by each associatePlayer call and cancelled by dissociatePlayer, so at most one
     * background handler runs from this manager.
     */
    private var currentBackgroundHandlerJob: Job? = null

    /**
     * Stays null until the first associatePlayer call; the play-state flow and the background
     * handler read it afresh each time.
     */
    private var videoAdapter: VideoAdapter? = null

    private val plugin: NpawPlugin by lazy {
        // The !! throws a NullPointerException on first use if the provider has no instance yet,
        // so the plugin must be set up before any options are touched.
        NpawPluginProvider.getInstance()!!
    }

    /**
     * Maps adapter events to a playing flag: start and resume send true, while pause, stop and
     * error send false; buffer end and join change nothing.
     */
    private val isPlayerPlayingFlow: Flow<Boolean> = callbackFlow<Boolean> {
        val callback = object : BaseAdapterEventListener {
            override fun onError(params: MutableMap<String, String>) {
                trySend(false)
            }

            override fun onPause(params: MutableMap<String, String>) {
                trySend(false)
            }

            override fun onResume(params: MutableMap<String, String>) {
                trySend(true)
            }

            override fun onStart(params: MutableMap<String, String>, forceInit: Boolean) {
                trySend(true)
            }

            override fun onStop(params: MutableMap<String, String>) {
                trySend(false)
            }

            override fun onBufferEnd(params: MutableMap<String, String>) {
            }

            override fun onJoin(params: MutableMap<String, String>) {
            }
        }
        // The first value comes straight from the current player, or false when there is no
        // adapter or player.
        trySend((videoAdapter?.getPlayerAdapter()?.getPlayer() as? Player)?.isPlaying ?: false)
        // If no adapter exists yet, the flow waits 300 ms once, then registers only if one has
        // appeared; otherwise it keeps just the initial value.
        if (videoAdapter == null) {
            delay(300)
            Timber.e("plugin.adapter is null... strange delay for 300millis\n now adapter not is null ${videoAdapter != null}")
        }
        videoAdapter?.getPlayerAdapter()?.addEventListener(callback)
        awaitClose {
            videoAdapter?.getPlayerAdapter()?.removeEventListener(callback)
        }
    }

    init {
        // Either source emitting rewrites both options: missing quality-of-experience config
        // disables analytics and a null profile gives an empty user id.
        combine(
            profileIdManager.getProfile(),
            settingsManager.getSettings()
        ) { id, settings ->
            plugin.getAnalyticsOptions().let {
                it.isEnabled = settings.platform?.config?.qualityOfExperience?.enabled ?: false
                it.userId = id?.stringRepresentation ?: ""
            }
        }.launchIn(appScope)
    }

    fun associatePlayer(player: ExoPlayer) {
        // True when an existing adapter is destroyed or being destroyed, for example after
        // release, which forces a new one below.
        val shouldRecreate = videoAdapter?.let { it.isDestroyed || it.isDestroying } == true
        val adapter = Adapter(player)
        if (shouldRecreate || videoAdapter?.getPlayerAdapter() == null) {
            Timber.d("Creating new video adapter")
            // The options make the plugin wait for metadata, listing "title" as pending, which the
            // Adapter fills from enrichment through getTitle.
            videoAdapter = plugin.videoBuilder().setOptions(
                VideoOptions().apply {
                    waitForMetadata = true
                    pendingMetadata = arrayListOf("title")
                }
            ).setPlayerAdapter(adapter).build()
        } else {
            Timber.d("Reusing existing video adapter, setting player adapter")
            videoAdapter?.setPlayerAdapter(adapter)
        }
        // The handler is restarted so it reads the newly set player adapter.
        currentBackgroundHandlerJob?.cancel()
        currentBackgroundHandlerJob = getBackgroundHandler().launchIn(appScope)
    }

    fun dissociatePlayer() {
        // An Adapter with a null player subscribes to no enrichment, leaving the video adapter in
        // place for reuse.
        videoAdapter?.setPlayerAdapter(Adapter(null))
        currentBackgroundHandlerJob?.cancel()
    }

    fun release() {
        Timber.d("Releasing NpawManager")
        videoAdapter?.destroy()
    }

    /**
     * transformLatest cancels a pending delay whenever the lifecycle event or play state changes:
     * pausing, then backgrounding at ON_STOP starts the two-minute wait, and resuming playback
     * after one minute emits a new pair that cancels it before fireStop.
     */
    private fun getBackgroundHandler() = combine(
        processLifecycleFlow().distinctUntilChanged(),
        isPlayerPlayingFlow.distinctUntilChanged(),
        transform = { event: Lifecycle.Event, isPlaying: Boolean -> event to isPlaying }
    ).transformLatest { (event: Lifecycle.Event, isPlaying: Boolean) ->
        videoAdapter?.getPlayerAdapter()?.getPlayer() ?: return@transformLatest
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                if (!isPlaying) {
                    // Stop the view after two minutes in the background without playback
                    delay(2.minutes)
                    videoAdapter?.getPlayerAdapter()?.fireStop()
                }
            }

            else -> {}
        }
        // The emitted Unit carries no data; launchIn only needs the flow to be collected.
        emit(Unit)
    }

    /**
     * Each instance caches per-item values that the plugin reads through the overridden getters
     * below.
     */
    inner class Adapter(player: ExoPlayer?) : Media3ExoPlayerAdapter(application, player) {
        private var currentMediaId: String? = null
        private var latestProgram: String? = null
        private var title: String? = null
        private var latestRendition: String? = null
        private var bitrate: Long = 0
        private var enrichmentJob: Job? = null

        init {
            // Only a non-null player gets an enrichment subscription at construction.
            player?.let(::subscribeEnrichment)
        }

        /**
         * Resets the cached values and rewrites the content options; null metadata clears them,
         * and an id matching neither prefix leaves the options unchanged.
         */
        private fun init(mediaMetadata: MediaMetadata?) {
            latestProgram = null
            title = null
            bitrate = 0
            // A null id lets the next switch to playing call init again.
            currentMediaId = mediaMetadata?.id?.toString()
            if (mediaMetadata == null) {
                plugin.getAnalyticsOptions().let {
                    it.contentId = null
                    it.contentType = null
                    it.contentChannel = null
                    it.contentDuration = 0.0
                    it.contentEpisodeTitle = null
                    it.program = null
                    it.contentSubtitles = null
                }
                return
            }
            when {
                mediaMetadata.id.toString().startsWith("urn:dr:radio:channel") -> plugin.getAnalyticsOptions().let {
                    it.contentId = null
                    it.contentType = "audioonly"
                    it.contentChannel = mediaMetadata.channelTitle?.toString()
                    it.contentDuration = 0.0
                    it.contentEpisodeTitle = null
                    it.contentSubtitles = null
                }

                mediaMetadata.id.toString().startsWith("urn:dr:radio:episode") -> plugin.getAnalyticsOptions().let {
                    it.contentId = mediaMetadata.learnId
                    it.contentType = if (mediaMetadata.hasVideo) "video" else "audioonly"
                    it.contentChannel = null
                    // The duration is divided by 1000.0, so 1800000 becomes 1800.0.
                    it.contentDuration = mediaMetadata.duration / 1000.0
                    it.contentEpisodeTitle = mediaMetadata.title?.toString()
                    it.program = null
                    it.contentSubtitles = if (mediaMetadata.hasVideo) "false" else null
                }
            }
        }

        override fun getPlayer(): ExoPlayer? = super.getPlayer() as ExoPlayer?

        override fun setPlayer(value: ExoPlayer?) {
            // Swapping the player moves the enrichment subscription to the new player, or ends it
            // when the value is null.
            super.setPlayer(value)
            if (value != null) {
                subscribeEnrichment(value)
            } else {
                unsubscribeEnrichment()
            }
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            // Handles playback that starts before any media item transition has recorded an id.
            if (isPlaying && currentMediaId == null) {
                val mediaMetadata = getPlayer()?.currentMediaItem?.mediaMetadata
                init(mediaMetadata)
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Only automatic advances end the current view and open a new one; the new item's
            // metadata is applied by init below.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                // Automatic transition to the next item: stop the current view and init a new one
                fireStop()
                this@NpawManager.videoAdapter?.fireInit()
            }
            super.onMediaItemTransition(mediaItem, reason)
            init(mediaItem?.mediaMetadata)
        }

        /**
         * Stays 0 until enrichment arrives or while the player has no audio format.
         */
        override fun getBitrate(): Long? = bitrate

        override fun getTitle(): String? = title

        override fun getProgram(): String? = latestProgram

        override fun getRendition(): String? = latestRendition

        /**
         * Enrichment is collected in appScope, so it keeps running until cancelled here or in
         * unsubscribeEnrichment.
         */
        private fun subscribeEnrichment(player: ExoPlayer) {
            enrichmentJob?.cancel()
            enrichmentJob = enrichmentManager.get(player)
                .filterNotNull()
                .onEach { enrichment ->
                    latestProgram = enrichment.programTitle?.toString()
                    // Episodes report the program description as title; other items use the
                    // current item's channel title.
                    title = when {
                        enrichment.mediaId.toString().startsWith("urn:dr:radio:episode") -> enrichment.programDescription?.toString()
                        else -> player.currentMediaItem?.mediaMetadata?.channelTitle?.toString()
                    }
                    bitrate = player.audioFormat?.bitrate?.toLong() ?: 0
                    // The rendition is built from the audio format's width, height and bitrate,
                    // and becomes null when there is no audio format.
                    latestRendition = player.audioFormat?.let {
                        StringUtil.rendition(
                            it.width,
                            it.height,
                            it.bitrate
                        )
                    }
                }.launchIn(appScope)
        }

        /**
         * Clearing the job means a later subscribe has nothing left to cancel.
         */
        private fun unsubscribeEnrichment() {
            enrichmentJob?.cancel()
            enrichmentJob = null
        }
    }

    companion object {
        /**
         * Kept in the companion so it can be read without a NpawManager instance.
         */
        val DEFAULT_LOG_LEVEL: Log.Level = Log.Level.WARNING
    }
}
