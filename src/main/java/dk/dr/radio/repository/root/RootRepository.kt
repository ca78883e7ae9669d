/*
 * Restores the mini player from listening history, reports player errors to the UI and wraps a
 * text-to-speech engine for the screens that use it. Callers pair onActive and onInactive:
 * onActive starts history tracking and listens for player errors, and onInactive undoes both.
 * Errors of unknown type become a short-lived snackbar value in snackbarFlow, and other errors
 * become a geoblock dialog. setInitPlayerInfo picks live or on-demand data and publishes it
 * through PlayingStreamInfoSignal, with values merged from the episode API, the download database
 * and history.
 */
package dk.dr.radio.repository.root

import android.content.Context
import android.speech.tts.TextToSpeech
import dk.dr.radio.R
import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.PlaybackHelper
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.managers.DRDialogContent
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerStateSignal
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import dk.dr.radio.io.storage.DownloadDB
import dk.dr.radio.repository.episode.EpisodeRepository
import dk.dr.radio.repository.live.EpgNotUnavailable
import dk.dr.radio.ui.root.SnackbarContent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import org.joda.time.DateTime
import org.joda.time.Period
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RootRepository(
    context: Context,
    private val historyManager: HistoryManager,
    private val playbackHelper: PlaybackHelper,
    private val episodeRepository: EpisodeRepository,
    internal val dao: DownloadDB,
    private val dialogManager: DialogManager
) {
    /**
     * Set asynchronously by the engine's init listener, so it stays false until initialisation
     * reports SUCCESS.
     */
    private var textToSpeechIsReady: Boolean = false
    /**
     * Read once at construction and later used as both width and height of the square mini-player
     * image request.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * Holds the error subscription opened by onActive until onInactive disposes it.
     */
    private val subscriptions = ArrayList<Subscription>()

    /**
     * Null means no snackbar is shown.
     */
    private val localSnackbarFlow = MutableStateFlow<SnackbarContent?>(null)
    val snackbarFlow: StateFlow<SnackbarContent?> = localSnackbarFlow

    private val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        textToSpeechIsReady = status == TextToSpeech.SUCCESS
    }

    fun onStopTextToSpeech() {
        // A TextToSpeech instance cannot be used after shutdown, so this is for final teardown
        // only.
        textToSpeech.shutdown()
    }
    fun onTextToSpeech(text: String) {
        // QUEUE_FLUSH drops whatever is being spoken or queued in favour of this text.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
    }
    fun onCancelTextToSpeech() {
        textToSpeech.stop()
    }

    fun onActive() {
        historyManager.onActive()
        // Calling onActive twice without onInactive adds a second subscription, and each error is
        // then reported twice. Only the newest payload is kept under backpressure, and UI updates
        // run on the main thread.
        subscriptions.add(
            PlayerStateSignal.observe()
                .onBackpressureLatest()
                .filter(PlayerStateSignal::isError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { errorPayload ->
                    if (errorPayload.errorType == PlayerStateSignal.ErrorType.UNKNOWN) {
                        // Only the UNKNOWN error type gets the offline-playback snackbar, and
                        // every other error type opens the geoblock dialog.
                        localSnackbarFlow.value = SnackbarContent(R.string.snackbar_offline_playback_error_message)
                        resetSnackBar()
                    } else {
                        dialogManager.submitDialog(
                            DRDialogContent(
                                R.string.error_player_geoblock_header,
                                R.string.error_player_geoblock_body,
                                R.string.dialog_ok_btn
                            )
                        )
                    }
                }
        )
    }

    private fun resetSnackBar() {
        // Clearing back to null after 1000 ms matters because StateFlow ignores a value equal to
        // its current one, so a later identical snackbar would otherwise never be emitted.
        GlobalScope.launch {
            delay(1000)
            localSnackbarFlow.value = null
        }
    }

    fun onInactive() {
        historyManager.onInActive()

        // Each subscription is disposed before the list is emptied, so a later onActive starts
        // from an empty list.
        subscriptions.onEach { it.unsubscribe() }
        subscriptions.clear()
    }

    /**
     * Retrieves the latest information from history and displays it in the mini player.
     */
    suspend fun setInitPlayerInfo() {
        // Live branch. Only EpgNotUnavailable is caught here, so other failures from the channel
        // requests reach the caller.
        if (historyManager.isLastPlayedStreamLive) {
            val channelId = historyManager.lastPlayChannel
            try {
                val channel = playbackHelper.requestChannel(channelId)
                val data = playbackHelper.requestPlaybackMetaDataForChannel(channelId, channel, Date(), null)

                // Live metadata is published with SeekableRange.ZERO.
                PlayingStreamInfoSignal.streamInfoUpdated(data, false, SeekableRange.ZERO)
                NavigationControlSignal.hideFullscreenPlayer()
            } catch (ex: EpgNotUnavailable) {
                // Without programme-guide data there is nothing to show, so the mini player is
                // hidden.
                NavigationControlSignal.hideMiniPlayer(false)
            }
            return
        }

        // Nothing on-demand in history means the mini player is left untouched.
        val lastPlayedProgram = historyManager.latestLocalProgram ?: return

        try {
            val episode = episodeRepository.getEpisode(lastPlayedProgram.programId)
            // The database lookup runs on the IO dispatcher and uses the first download whose URN
            // matches the program id.
            val dbLocalProgram = withContext(Dispatchers.IO) {
                dao.downloadDao.getDownloadsWithUrn(lastPlayedProgram.programId).firstOrNull()
            }
            dao.downloadDao

            // Id falls back from episode to download to the history program id.
            val localPlayerEpisodeId =
                episode?.id ?: dbLocalProgram?.episodeId ?: lastPlayedProgram.programId
            // A non-empty downloaded value wins. Otherwise the episode value, then the history
            // value, then an empty string is used, and the series and URI below follow the same
            // order.
            val localPlayerTitle = if (dbLocalProgram?.title.isNullOrEmpty()) {
                episode?.title ?: lastPlayedProgram.title ?: ""
            } else dbLocalProgram?.title ?: ""
            val localPlayerSeries = if (dbLocalProgram?.subTitle.isNullOrEmpty()) {
                episode?.series?.title ?: lastPlayedProgram.seriesTitle ?: ""
            } else dbLocalProgram?.subTitle ?: ""
            val localPlayerUri = if (dbLocalProgram?.soundFileUri.isNullOrEmpty()) {
                // Only the first audio asset whose format is HLS is used.
                episode?.audioAssets?.find { it.format == "HLS" }?.url ?: lastPlayedProgram.streamUrl
                ?: ""
            } else dbLocalProgram?.soundFileUri ?: ""

            // Episode image assets are preferred, and history DTOs are converted field by field
            // when the episode is null.
            val localPlayerImage = episode?.imageAssets ?: lastPlayedProgram.imageAssetDTO
                ?.map { imageAssetDTO ->
                    ImageAsset(
                        imageAssetDTO.id,
                        imageAssetDTO.target,
                        imageAssetDTO.ratio,
                        imageAssetDTO.format
                    )
                }

            val imageUrl = if (dbLocalProgram?.imageUri.isNullOrEmpty()) {
                // A square 1:1 image is requested at screen width, unless the download already has
                // a non-empty image URI.
                ApiManager.buildImageUri(localPlayerImage, screenWidth, screenWidth, "1:1")
            } else dbLocalProgram?.imageUri

            PlayingStreamInfoSignal.streamInfoUpdated(
                PlayerMetaData.with()
                    .playhead(lastPlayedProgram.playhead)
                    .duration(Period.seconds(lastPlayedProgram.duration.toInt()))
                    .streamUrl(localPlayerUri)
                    .subtitle(localPlayerSeries)
                    .episodeTitle(localPlayerTitle)
                    .title(localPlayerTitle)
                    .imageUrl(imageUrl)
                    .programId(localPlayerEpisodeId)
                    .build(),
                false,
                SeekableRange(
                    DateTime(0L),
                    DateTime(0L),
                    lastPlayedProgram.playhead,
                    lastPlayedProgram.duration
                )
            )

            NavigationControlSignal.hideFullscreenPlayer()
        } catch (ex: Exception) {
            // Any failure only logs a warning and leaves the mini player as it was.
            Timber.w(ex, "Unable to preload miniplayer with program data")
        }
    }
}
