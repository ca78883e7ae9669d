/*
 * Watches the download manager's change stream, and for each download that reaches the completed
 * state it looks up the matching episode and sends a download-finished snackbar event with the
 * episode's square artwork as its icon. The artwork is read through the content resolver on the IO
 * dispatcher and sized to a keyline dimension. When no image can be loaded, the icon is
 * DrawableResource.NONE. Collection runs in the scope passed to invoke until that scope is
 * cancelled.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.media.library.MediaArtContentProvider
import dk.dr.radio.media.offline.changes
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

/**
 * Action handling is delegated to the injected handler, so this class only adds the download
 * listener.
 */
class ShowDownloadedEventsUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application,
    private val downloadManager: DownloadManager,
    private val episodesRepository: EpisodesRepository,
    private val snackbarManager: SnackbarManager
) : SingleEventActionHandler by actionHandler {

    operator fun invoke(coroutineScope: CoroutineScope) {
        // The download request id is used as the episode id, and only the first episode the
        // repository emits is taken, so the collector suspends until that id yields a value.
        downloadManager.changes
            .filter { download -> download.state == Download.STATE_COMPLETED }
            .onEach { download ->
                val episode: EpisodeModel = episodesRepository.get(download.request.id).first()

                val snackbarDrawable =
                    episode.let { model ->
                        val dimension: Int = application.resources
                            .getDimensionPixelSize(R.dimen.keyline_32)
                        // Takes the first SQUARE asset and asks for a URI of at least dimension by
                        // dimension pixels; an empty result turns into null, so the NONE fallback
                        // applies.
                        val uri = model.imageAssets
                            .firstOrNull { asset -> asset.ratio == ImageAssetModel.RatioModel.SQUARE }
                            .toUriOrEmpty(
                                minWidth = dimension,
                                minHeight = dimension
                            )
                            .takeIf { it.isNotEmpty }

                        uri?.run {
                            // Opening and decoding the stream are blocking, so they run on IO. A
                            // missing file becomes null and falls through to NONE, as does a
                            // stream that fails to decode.
                            withContext(Dispatchers.IO) {
                                (try {
                                    // The remote URI is mapped to a MediaArtContentProvider
                                    // content URI before opening.
                                    application.contentResolver
                                        .openInputStream(MediaArtContentProvider.mapRemoteUriToContentUri(uri))
                                } catch (e: FileNotFoundException) {
                                    null
                                })
                                    ?.use { inputStream ->
                                        Drawable.createFromStream(inputStream, null)
                                            ?.let {
                                                drawable(
                                                    LayerDrawable(arrayOf(it))
                                                        .apply {
                                                            // The single-layer wrapper forces layer 0 to
                                                            // dimension by dimension whatever the decoded
                                                            // image's own size, so a 600×600 bitmap still shows
                                                            // at the keyline size.
                                                            setLayerSize(0, dimension, dimension)
                                                        }
                                                )
                                            }
                                    }
                                    ?: DrawableResource.NONE

                            }
                        }
                    }
                    ?: DrawableResource.NONE

                // One event is sent per completed download.
                snackbarManager.sendSnackbarEvent(
                    SnackbarEvent.DownloadFinished(
                        iconDrawable = snackbarDrawable,
                    )
                )

            }.launchIn(coroutineScope)
    }
}
