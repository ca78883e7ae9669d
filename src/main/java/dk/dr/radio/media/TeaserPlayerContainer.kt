/*
 * Plays a looping, muted-by-default list of HLS teaser streams on an ExoPlayer fed by a
 * DefaultPreloadManager, and coordinates its sound with a main player reached through
 * AudioServiceConnection. setAllUris registers the items with the preload manager and sets the
 * resulting media sources on the player. setActiveIndex jumps to one teaser and enableAudio
 * toggles its sound. The preload manager and player share one builder, so both read through the
 * same cache-backed data source and load control. A foreground flow and a pause listener keep
 * teasers looping while the app is visible, and cancelling the scope releases everything.
 */
package dk.dr.radio.media

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager.PreloadStatus
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.source.preload.PreloadManagerListener
import androidx.media3.exoplayer.source.preload.TargetPreloadStatusControl
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import dk.dr.radio.kotlin.processInForegroundStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.min

class TeaserPlayerContainer(private val scope: CoroutineScope,
                            private val audioConnection: AudioServiceConnection,
                            cache: Cache,
                            dataSourceFactory: DataSource.Factory,
                            context: Context) {
    private val preloadControl: TargetPreloadStatusControl<Int, PreloadStatus>
    private val cacheDataSourceFactory: CacheDataSource.Factory
    private val preloadManagerBuilder: DefaultPreloadManager.Builder
    private val audioAttributes: AudioAttributes
    private val preloadManager: DefaultPreloadManager
    private val isAppInForeground:StateFlow<Boolean>

    val exoPlayer: ExoPlayer
    /**
     * Records whether the main player was playing when teaser audio was enabled; muting resumes
     * that player only when this is true, and it is cleared afterwards and on backgrounding.
     */
    private var wasMainPlayerPlaying = false
    /**
     * Pending unmute coroutine; every enableAudio call cancels it, so a late unmute cannot land
     * after a later mute.
     */
    private var enableAudioJob: Job? = null

    init {

        // The ranking data is only logged: every item gets the same target, its first 1000 ms
        // loaded.
        preloadControl = TargetPreloadStatusControl { rankingData ->
            Timber.d("getTargetPreloadStatus $rankingData")
            val preloadLengthInMs = 1000L
            PreloadStatus.specifiedRangeLoaded(
                preloadLengthInMs
            )
        }
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read error falls back to the upstream factory
        // instead of failing the load.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        preloadManagerBuilder = DefaultPreloadManager.Builder(context, preloadControl)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                .setDataSourceFactory(cacheDataSourceFactory))
            .setRenderersFactory { handler: Handler,
                                   videoRendererEventListener: VideoRendererEventListener,
                                   audioRendererEventListener: AudioRendererEventListener,
                                   textRendererOutput: TextOutput,
                                   metadataRendererOutput: MetadataOutput ->
                arrayOf(MediaCodecAudioRenderer(
                    context,
                    MediaCodecSelector.DEFAULT,
                    handler,
                    audioRendererEventListener
                ), MediaCodecVideoRenderer.Builder(context)
                    .setEventListener(videoRendererEventListener)
                    .setEventHandler(handler)
                    .build())
            }
            .setLoadControl(
                DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    1000,
                    10000,
                    500,
                    500
                )
                .build()
            )
            .setTrackSelectorFactory { it ->
                val displayMetrics = it.resources.displayMetrics
                // Caps video at a square of the smaller screen side: on a 1080x2400 screen the
                // limit is 1080x1080.
                val minDisplaySize = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                DefaultTrackSelector(it,  TrackSelectionParameters.Builder().setMaxVideoSize(minDisplaySize, minDisplaySize).build())
            }
        audioAttributes = AudioAttributes.Builder().setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_NONE)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Passing false for audio focus handling keeps the muted teaser from taking focus away
        // from the main player.
        exoPlayer = preloadManagerBuilder
            .buildExoPlayer(ExoPlayer.Builder(context).setAudioAttributes(
                audioAttributes,false
            ))
            .apply {
                // The player is prepared and set to play before any items exist, muted, and
                // repeat-all loops through the whole list.
                playWhenReady = true
                volume = 0f
                prepare()
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(PauseListener())
            }
        preloadManager = preloadManagerBuilder.build()
            .apply {
            addListener(object : PreloadManagerListener {
                override fun onCompleted(mediaItem: MediaItem) {
                    Timber.i("onCompleted preload ${mediaItem.mediaId}")
                }

                override fun onError(exception: PreloadException) {
                    Timber.e(exception, "Preload error")
                }
            })
        }
        isAppInForeground = processInForegroundStateFlow(scope)
        isAppInForeground.onEach {
            if (!it) { // app went to the background: mute, stop and rewind
                wasMainPlayerPlaying = false
                enableAudio(false)
                exoPlayer.pause()
                // Rewinds within the current item, so returning to the foreground restarts that
                // teaser from its beginning.
                exoPlayer.seekTo(0)
            } else {
                // Coming back only resumes playback; audio stays muted until enableAudio(true).
                exoPlayer.playWhenReady = true
            }
        }.launchIn(scope)

        // release the players once the scope is cancelled
        scope.launch {
            // Suspends until the scope is cancelled; NonCancellable lets release run inside the
            // already-cancelled coroutine.
            try {
                awaitCancellation()
            } finally {
                withContext(NonCancellable) {
                    release()
                }
            }
        }
    }

    private fun getMediaItemFromUri(uri: Uri, index: Int): MediaItem {
        // The media id is the list index, the same value handed to the preload manager as ranking
        // data; the HLS MIME type makes the media source factory build an HLS source.
        return MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).setMediaId(index.toString()).build()
    }

    fun setAllUris(uris: List<Uri>?) {
        Timber.d("setAllUris $uris")
        // Clears earlier items so a new list fully replaces the old one.
        preloadManager.reset()
        // Null stops and empties the player; an empty list instead sets an empty source list.
        if (uris == null) {
            setActiveIndex(null)
            exoPlayer.clearMediaItems()
            return
        }
        val mediaItems = uris.mapIndexed { index, uri -> getMediaItemFromUri(uri, index) }
        mediaItems.forEachIndexed { index, mediaItem -> preloadManager.add(mediaItem, index) }
        // Sources come from the preload manager, so the player reuses any data it already
        // preloaded.
        val mediaSourcesToSetOnPlayer = mediaItems.mapNotNull { mediaItem ->
            preloadManager.getMediaSource(mediaItem)
        }
        exoPlayer.setMediaSources(mediaSourcesToSetOnPlayer)
        // Asks the preload manager to re-evaluate targets now that all items are registered.
        preloadManager.invalidate()
    }

    fun setActiveIndex(index: Int?) {
        Timber.d("setActiveIndex $index")
        // Every switch, including to null, mutes first, so a new teaser starts silent and a main
        // player paused for the old one resumes.
        enableAudio(false)
        if (index == null) {
            exoPlayer.pause()
            return
        }
        // Jumps to the start of the item at that index; prepare is repeated in case the player
        // went idle.
        exoPlayer.seekTo(index, 0)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun enableAudio(isEnabled: Boolean) {
        if (isEnabled) {
            enableAudioJob?.cancel()
            enableAudioJob = scope.launch {
                // Reads the main player's current value once; a null player counts as not playing.
                wasMainPlayerPlaying = audioConnection.player.first()?.isPlaying == true
                // Passing true lets the player manage audio focus while sound is on.
                exoPlayer.setAudioAttributes(audioAttributes, true)
                exoPlayer.volume = 1f
            }
        } else {
            enableAudioJob?.cancel()
            // Muting runs synchronously, unlike unmuting, so it takes effect at once.
            exoPlayer.setAudioAttributes(audioAttributes, false)
            exoPlayer.volume = 0f
            if (wasMainPlayerPlaying) {
                audioConnection.transportControls.play()
            }
            wasMainPlayerPlaying = false
        }
    }

    fun release() {
        Timber.d("TeaserPlayerContainer release")
        exoPlayer.release()
        preloadManager.release()
    }
    private inner class PauseListener : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Any pause while in the foreground, whatever its reason, is undone and muted; the
            // pause issued on backgrounding passes because the flow value is already false.
            if (playWhenReady == false && isAppInForeground.value) {
                // paused while the app is in the foreground: mute and resume looping
                enableAudio(false)
                exoPlayer.playWhenReady = true
            }
        }
        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "Teaser player error")
        }
    }
}
