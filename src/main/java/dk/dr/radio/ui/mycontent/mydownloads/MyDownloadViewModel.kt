/*
 * Lists the completed downloads of one series, or of episodes without a series, as list rows that
 * can be played, paused or swiped away for deletion. Data flows from the retry trigger into the
 * download manager's completed downloads, which are joined with the repository's episodes into
 * Item rows and shared as a StateFlow while the screen subscribes. A swipe opens a confirmation
 * dialog: confirming hands removal to the download service, and any other answer re-runs the retry
 * trigger so the swiped row comes back. If the joined list turns out empty, the screen pops itself
 * off the back stack.
 */
package dk.dr.radio.ui.mycontent.mydownloads

import android.app.Application
import android.icu.text.MeasureFormat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.Download.STATE_COMPLETED
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.startService
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.core.util.formatMetadataTextResource
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.C
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import io.brivafen.mvvm.list.ItemViewModel
import java.time.Duration
import java.time.Instant
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class MyDownloadViewModel(
    args: MyDownloadFragmentArgs,
    private val application: Application,
    private val audioServiceConnection: AudioServiceConnection,
    downloadManager: DownloadManager,
    private val episodesRepository: EpisodesRepository,
    private val offlineImageManager: OfflineImageManager,
) : DRViewModel2(), ColumnItemViewModel {
    /**
     * Each dispatchRetry restarts the flatMapLatest chain below, which re-reads both the downloads
     * and the episode list.
     */
    private val retrier = retryFlow()

    /**
     * A missing series title becomes an empty string, and tapping the title navigates up.
     */
    override val title = MutableStateFlow(
        CollectionItemViewModel.TitleItemViewModel(
            text = string(args.seriesTitle ?: ""),
        ) { navigateUp() },
    )

    /**
     * The episode list is read once per downloads emission with first(), so an episode change
     * alone does not rebuild the rows; only a new downloads emission or a retry does.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val items: StateFlow<List<Item>> =
        retrier.flatMapLatest {
            // Only downloads in STATE_COMPLETED are listed; downloads still in progress or failed
            // are left out.
            downloadManager.getDownloadsByStates(
                STATE_COMPLETED,
            )
                .mapLatest { downloads ->
                    val episodes = (
                        if (args.seriesId != null)
                            episodesRepository.getBySeries(args.seriesId)
                        else
                            episodesRepository.getEpisodesWithoutSeries()
                        ).first()
                    // Downloads are keyed by request id and matched against episode id. Row order
                    // follows the episode list, and episodes without a completed download are
                    // dropped. For example, episodes A, B, C with downloads for C and A give rows
                    // A, C.
                    val downloadsMap = downloads.associateBy { it.request.id }
                    return@mapLatest episodes.mapNotNull { episode ->
                        downloadsMap[episode.id]?.let { download ->
                            Item(episode, download)
                        }
                    }
                }
                .onEach {
                    // The stateIn initial emptyList never passes through this onEach, so only a
                    // real empty join leaves the screen.
                    if (it.isEmpty()) {
                        Timber.w("Could not show downloads - no episodes found: ${args.seriesId} ${args.seriesTitle}")
                        popBackStack()
                    }
                }
        }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                emptyList(),
            )


    /**
     * Rows can be swiped in the START direction only.
     */
    override fun onSwipeDirections(
        adapter: RecyclerView.Adapter<*>,
        position: Int,
    ): Int = ItemTouchHelper.START

    override fun onItemSwiped(
        adapter: RecyclerView.Adapter<*>,
        position: Int,
        direction: Int,
        canceller: Runnable,
    ) {
        // The position indexes the current snapshot of items, which is read at the moment of the
        // swipe.
        val item = items.value[position]
        showDeleteDialog(item.stringId, item.seriesId)
    }

    /**
     * Both plurals use quantity 1 because a swipe only ever deletes a single episode.
     */
    private fun showDeleteDialog(episodeId: String, seriesId: String?) = navigateTo(
        DRDialogFragment2Directions.actionDialog2(
            bodyResource = plurals(
                R.plurals.my_page_dialog_delete_downloads_message,
                1,
                1,
            ),
            headerResource = plurals(
                R.plurals.my_page_dialog_delete_downloads_title,
                1,
            ),
            positiveResource = string(
                R.string.my_page_dialog_delete_downloads_pos_button,
            ),
            negativeResource = string(
                R.string.my_page_dialog_delete_downloads_neg_button,
            ),
        ),
    ) { _: String, args ->
        val result = DRDialogResult.requireFromBundle(args)
        when (result.response) {
            // Deletion happens only on the positive answer; a dismissed or negative dialog falls
            // to the else branch.
            DRDialogResult.Response.POSITIVE -> deleteEpisode(episodeId, seriesId)
            // Reload the items so the swiped item is shown again
            else -> retrier.dispatchRetry()
        }
    }

    /**
     * The view model does not delete anything itself; it starts DownloadService with a removal
     * intent that carries the episode id and the optional series id.
     */
    private fun deleteEpisode(episodeId: String, seriesId: String?) {
        startService(
            DownloadService.buildRemoveDownloadIntent(
                application,
                episodeId,
                seriesId,
            ),
        )
    }

    /**
     * Acts as a play/pause toggle based on a single snapshot of playback state. The same episode,
     * when playing, is paused. Anything else, including the same episode while paused, is started
     * through playFromMediaId.
     */
    private fun play(mediaId: String) {
        viewModelScope.launch {
            val playing = audioServiceConnection.playbackState.first()
            if (playing.mediaId == mediaId && playing.isPlaying) {
                audioServiceConnection.transportControls.pause()
            } else {
                audioServiceConnection.transportControls.playFromMediaId(mediaId)
            }
        }
    }

    /**
     * Every row uses the primary divider, whatever its position.
     */
    override fun onItemDivider(
        adapter: RecyclerView.Adapter<*>,
        position: Int,
    ): DrawableResource = DividerResources.PRIMARY

    /**
     * One row per downloaded episode, built from the episode model and its download record. The
     * row is inner, so it can use the outer viewModelScope, the repository and play().
     */
    inner class Item(
        episode: EpisodeModel,
        download: Download,
    ) : BaseSpotItemViewModel(
        title = string(episode.title),
        subtitle = string(episode.series?.title ?: ""),
        supertitle = run {
            /**
             * The row's age is measured from the download's start time to now. With a lifetime
             * limit L and an age of 10 days, the supertitle shows L minus 10 days; once the age
             * reaches L, it shows the expired text instead.
             */
            val duration: java.time.Duration = Duration.between(Instant.ofEpochMilli(download.startTimeMs), Instant.now())
            if (duration < C.CACHED_ENTRY__MAX__LIFE_TIME) {
                val timeRemaining = C.CACHED_ENTRY__MAX__LIFE_TIME.minus(duration)
                string(
                    R.string.my_page_download_expiration_fmt,
                    timeRemaining.toKotlinDuration().format(),
                )
            } else string(R.string.my_page_download_expired)
        },
        hasVideo = false,
        metadata = string(R.string.episode_label).emphasize() +
            episode.duration.formatMetadataTextResource().prefixPipe() +
            string(
                DataUnit.of(download.contentLength)
                    .format(MeasureFormat.FormatWidth.SHORT),
            ).prefixPipe(),
        contentDescription = episode.getContentDescription(),
        size = BaseSpotItemViewModel.Size.LIST,
        image = episode.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
            ?.toImage()
            ?.copy(
                fallbackImageUri = offlineImageManager.getImage(episode.id, episode.series?.id),
            ),
        padding = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
        maxProgress = episode.duration.toSeconds().toInt(),
        clickAccessibilityLabel = string(
            if (episode.position > Duration.ZERO)
                R.string.accessibility_play_episode_from_progress
            else
                R.string.accessibility_play_episode,
            episode.position.toKotlinDuration().formatComponents()
                .joinTo(separator = string(R.string.accessibility__separator__and)),
        ),
    ), StringIdentifiable {
        // This id serves as the media id for playback, as the id for deletion and as the key for
        // row identity.
        override val stringId: String = episode.id
        val seriesId: String? = episode.series?.id

        // Progress is the repository's stored position in whole seconds, starting at 0. If the
        // repository flow fails, catch ends it quietly and the last value stays in place.
        override val progress: StateFlow<Int> = episodesRepository
            .get(id = stringId)
            .mapLatest { it.position.toSeconds().toInt() }
            .catch {
                // Could not fetch progress - keep the current value
                Timber.d("Progress could not be fetched: ignored user is not notified")
            }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                0,
            )

        // Two rows match when their episode ids are equal. Any other kind of ItemViewModel never
        // matches, because a non-null id is compared with null.
        override fun isSameItemAs(other: ItemViewModel): Boolean =
            this.stringId == (other as? Item)?.stringId

        // A tap toggles playback for this episode rather than always starting it.
        override fun onClicked() {
            play(stringId)
        }
    }
}
