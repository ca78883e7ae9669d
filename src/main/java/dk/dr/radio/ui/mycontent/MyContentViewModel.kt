/*
 * Builds the item lists for a three-tab screen of followed series, downloaded episodes and played
 * history. Each tab has its own StateFlow, restarted by that tab's retry flow, and `items` hands
 * the selected position to TabFlowSelector, which emits into it. Error rows come from
 * createErrorItemViewModel, whose retry button re-triggers the matching retrier. Swipe or
 * long-press deletion goes through onDeleteItem or showDeleteDialog. Downloads are removed by
 * starting DownloadService after a confirmation dialog, and history rows by deleting playback
 * progress. The init block watches tab changes to pick the list's slide direction.
 */
package dk.dr.radio.ui.mycontent

import android.app.Application
import android.icu.text.MeasureFormat
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.tabs.TabLayout
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.startService
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.bind
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.format
import dk.dr.radio.databinding.TabDelegate
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.recent.RecentSubViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MyContentViewModel(
    args: MyContentFragmentArgs,
    private val application: Application,
    internal val episodesRepository: EpisodesRepository,
    private val mediaManager: MediaManager,
    internal val seriesRepository: SeriesRepository,
    downloadManager: DownloadManager,
    private val followManager: FollowManager,
    loginManager: LoginManager,
    internal val tracker: DRTracker,
    private val offlineImageManager: OfflineImageManager
) : DRViewModel2() {
    internal companion object {
        /**
         * The order here defines tab positions: selectedTabPosition and onDeleteItem compare
         * against TABS.indexOf, so reordering changes which index means which tab. A selectTab
         * missing from TABS gives index -1.
         */
        internal val TABS = arrayOf(TabItem.MY_FOLLOWINGS, TabItem.DOWNLOADS, TabItem.HISTORY)
    }

    private val reportErrorUseCase: ReportErrorUseCase by inject {
        parametersOf(
            this
        )
    }
    /**
     * Injected with this view model's scope, itself, tracking extras whose source is the YOUR_PAGE
     * tab, and null.
     */
    val recentSubViewModel: RecentSubViewModel by inject {
        parametersOf(
            viewModelScope,
            this,
            TrackingExtra.Builder().setSource(DRTracker.Feature.Tab.YOUR_PAGE.value).build(),
            null
        )
    }
    /**
     * One retry flow per TabItem entry, so getValue below always finds a key.
     */
    internal val retrier: Map<TabItem, RetryStateFlow> =
        TabItem.entries.associateWith { retryFlow() }

    val tabs = TABS.map { TabDelegate(string(it.textRes)) }
    val selectedTabPosition = MutableStateFlow(TABS.indexOf(args.selectTab))

    val itemAnimator = ViewPagerishItemAnimator()
    /**
     * Only BaseItemViewModel items get a layout binding; other items are bound to nothing.
     */
    val itemBinding = ItemBinding.of<ItemViewModel> { itemBinding, _, item ->
        if (item is BaseItemViewModel) {
            itemBinding.bind(item)
        }
    }
    /**
     * Returns swipe-direction flags: series spots get 0 and cannot be swiped, while anything else,
     * including an out-of-range position, swipes toward START.
     */
    val itemSwipeMapper: (position: Int) -> Int = { position ->
        if (items.value.getOrNull(position) is SeriesSpotItemViewModel) 0 else ItemTouchHelper.START
    }

    /**
     * Recomputed whenever login readiness, login state or the followings retrier emits;
     * combineTransformLatest cancels the previous inner collection, so only the latest login state
     * feeds the list.
     */
    internal val favoriteItems = combineTransformLatest(
        loginManager.isReady,
        loginManager.loggedInState,
        retrier.getValue(TabItem.MY_FOLLOWINGS)
    ) { isActive, isLoggedIn, _ ->
        when {
            // Emits nothing while login is not ready, so the state keeps its last value, which is
            // the progress indicator at first.
            !isActive -> {}
            // getOrThrow rethrows a failed result so catch hands it to favoriteItemsError with the
            // collector. The distinct check compares only id/favorite pairs: if
            // [(a,true),(b,false)] returns with just a title changed, no new list is built.
            isLoggedIn -> {
                emitAll(
                    followManager.series.mapNotNull { it?.getOrThrow() }
                        .distinctUntilChanged { old, new ->
                            old == new || old.map { it.id to it.favorite.isFavorite } == new.map { it.id to it.favorite.isFavorite }
                        }
                        .mapLatest { favoriteSeriesItems(it) }
                        .catch { favoriteItemsError(this, it) }
                )
            }

            else -> emit(
                listOf(
                    EmptyItemViewModel(
                        title = string(R.string.my_page_empty_list_title_favourite_not_logged_in),
                        message = string(R.string.my_page_empty_list_body_favourite),
                        icon = drawable(R.drawable.ic_favorite_16dp)
                    )
                )
            )
        }
        Unit
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = listOf(
            ProgressIndicatorItemViewModel(
                size = ProgressIndicatorItemViewModel.Size.DEFAULT,
                padding = dimension(R.dimen.keyline_24)
            )
        )
    )
    /**
     * Each retry builds a fresh DownloadItemsFlow and transformLatest cancels the previous one.
     * Until something is emitted, the empty-downloads placeholder shows rather than a spinner.
     */
    internal val downloadItems = retrier.getValue(TabItem.DOWNLOADS)
        .transformLatest { DownloadItemsFlow(downloadManager, this@MyContentViewModel).emit(this, it) }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = listOf(
                EmptyItemViewModel(
                    title = string(R.string.my_page_empty_list_title_download),
                    message = string(R.string.my_page_empty_list_body_download),
                    icon = drawable(R.drawable.ic_download_16dp)
                )
            )
        )

    /**
     * Each retry restarts collection of up to 100 played episodes; rows come from
     * HistoryItemsMapper and failures go to HistoryErrorHandler.
     */
    internal val historyItems = retrier.getValue(TabItem.HISTORY)
        .transformLatest {
            emitAll(
                episodesRepository.getPlayed(limit = 100)
                    .mapLatest { HistoryItemsMapper(this@MyContentViewModel).map(it) }
                    .catch { HistoryErrorHandler(this@MyContentViewModel).handle(this, it) }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = listOf(
                ProgressIndicatorItemViewModel(
                    size = ProgressIndicatorItemViewModel.Size.DEFAULT,
                    padding = dimension(R.dimen.keyline_24)
                )
            )
        )
    val items = selectedTabPosition
        .transformLatest { TabFlowSelector(this@MyContentViewModel).emit(this, it) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

    /**
     * Only spot items get the primary divider; every other row and any out-of-range position gets
     * none.
     */
    val itemDividerMapper: (position: Int) -> (DrawableResource) = { position ->
        if (items.value.getOrNull(position) is BaseSpotItemViewModel) {
            DividerResources.PRIMARY
        } else {
            DrawableResource.NONE
        }
    }

    init {
        // Slide the list in the direction of the tab change
        selectedTabPosition.runningReduce { accumulator, next ->
            if (accumulator != TabLayout.Tab.INVALID_POSITION) {
                when {
                    // Moving to a lower index, e.g. 2 to 0, uses NATURAL; a higher index uses
                    // INVERSE; reselecting the same index leaves the direction unchanged.
                    next < accumulator -> itemAnimator.direction =
                        ViewPagerishItemAnimator.Direction.NATURAL

                    next > accumulator -> itemAnimator.direction =
                        ViewPagerishItemAnimator.Direction.INVERSE
                }
            }
            // Returning next makes it the accumulator for the following comparison.
            return@runningReduce next
        }.launchIn(viewModelScope)
    }

    /**
     * Position indexes the current tab's own list value. If the row there is not the expected
     * type, nothing happens and canceller is not run. In the followings tab neither branch
     * matches.
     */
    fun onDeleteItem(position: Int, canceller: Runnable) {
        when {
            selectedTabPosition.value == TABS.indexOf(TabItem.DOWNLOADS) -> (downloadItems.value[position] as? DownloadsItemViewModel)?.also { item ->
                showDeleteDialog(
                    episodeIds = item.episodeIds,
                    seriesId = item.series?.id,
                    canceler = canceller
                )
            }

            selectedTabPosition.value == TABS.indexOf(TabItem.HISTORY) -> (historyItems.value[position] as? EpisodeSpotItemViewModel)?.also { item ->
                viewModelScope.launch {
                    deleteProgress(item.stringId, position)
                }
            }
        }
    }

    /**
     * Removal is delegated to DownloadService through an intent carrying every episode id and the
     * optional series id.
     */
    private fun deleteEpisodes(episodeIds: Array<String>, seriesId: String?) {
        startService(
            DownloadService.buildRemoveMultipleDownloadsIntent(
                context = application,
                ids = episodeIds,
                seriesId = seriesId
            )
        )
    }

    private suspend fun deleteProgress(id: String, position: Int) {
        // Tracking uses a one-based index: swiped position 0 is reported as 1.
        tracker.history.trackProgressRemoved(
            oneBasedIndex = position + 1,
            tab = DRTracker.Feature.Tab.YOUR_PAGE,
            spotTrackingType = DRTracker.Feature.SpotTrackingType.EPISODE
        )
        // Tracking happens before deletion; if deleteProgress throws, the snackbar below is not
        // shown.
        mediaManager.deleteProgress(id)
        showSnackbar(
            message = string(R.string.snackbar__history__message__delete_success),
            icon = drawable(R.drawable.ic_remove_24dp)
        )
    }

    private fun showDeleteDialog(
        episodeIds: Array<String>,
        seriesId: String?,
        canceler: Runnable
    ) {
        // quantity picks the plural form of both texts and is also the body's format argument.
        val quantity = episodeIds.count()
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                headerResource = plurals(
                    R.plurals.my_page_dialog_delete_downloads_title,
                    quantity
                ),
                bodyResource = plurals(
                    R.plurals.my_page_dialog_delete_downloads_message,
                    quantity, quantity
                ),
                positiveResource = string(R.string.my_page_dialog_delete_downloads_pos_button),
                negativeResource = string(R.string.my_page_dialog_delete_downloads_neg_button)
            )
        ) { _, bundle ->
            if (DRDialogResult.requireFromBundle(bundle).response == DRDialogResult.Response.POSITIVE) {
                deleteEpisodes(episodeIds, seriesId)
            } else {
                canceler.run()
            }
        }
    }

    /**
     * The retry button dispatches to the given retrier, restarting only that tab's flow.
     */
    internal fun createErrorItemViewModel(
        throwable: Throwable,
        retrier: RetryStateFlow
    ): ErrorItemViewModel = ErrorItemViewModel(
        title = string(R.string.error_title_generic),
        message = string(R.string.error_body_cant_fetch_content),
        primaryAction = string(R.string.error_button_try_again),
        secondaryAction = when {
            // A connection-related RepositoryException yields TextResource.EMPTY, which is
            // non-null, so the elvis fallback is skipped. Any other error yields null and falls
            // back to the report-error label.
            throwable is RepositoryException && throwable.isCauseConnectionRelated() -> TextResource.EMPTY
            else -> null
        } ?: string(R.string.error_button_report_error),
        padding = dimension(R.dimen.keyline_24),
        onPrimaryClicked = {
            retrier.dispatchRetry()
        },
        onSecondaryClicked = {
            reportErrorUseCase()
        }
    )

    /**
     * Inner class so its constructor can use the outer offlineImageManager, navigateTo and
     * showDeleteDialog. Title rule: an empty series title becomes "-", and a missing series or
     * title becomes the no-series collection label. The image is the series' square asset with an
     * offline fallback URI looked up by series id, and null without a series. Metadata is, e.g.,
     * the plural for 3 episodes followed by the byte size formatted short, prefixed with a pipe.
     */
    internal inner class DownloadsItemViewModel(
        val episodeIds: Array<String>,
        val series: SeriesModel?,
        bytes: Long
    ) : BaseSpotItemViewModel(
        title = series?.title?.let {
            when {
                it.isNotEmpty() -> it
                else -> "-"
            }
        }?.let { string(it) }
            ?: string(R.string.my_page_download__no_series_collection_title),
        size = BaseSpotItemViewModel.Size.LIST,
        image = series?.let { seriesModel ->
            seriesModel.imageAssets
                ?.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                ?.toImage()
                ?.copy(
                    fallbackImageUri = offlineImageManager.getImage(
                        id = seriesModel.id
                    )
                )
        },
        padding = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
        metadata = plurals(
            R.plurals.my_page_download_episodes_downloaded,
            episodeIds.size,
            episodeIds.size
        ) + string(DataUnit.of(bytes).format(MeasureFormat.FormatWidth.SHORT)).prefixPipe(),
        contentDescription = if (series == null) {
            plurals(
                R.plurals.accessibility_download_collection_label__no_series,
                episodeIds.size, episodeIds.size
            )
        } else {
            plurals(
                R.plurals.accessibility_download_collection_label,
                episodeIds.size,
                series.title, episodeIds.size
            )
        },
        clickAccessibilityLabel = string(R.string.accessibility_download_collection_btn),
        longClickAccessibilityLabel = string(R.string.accessibility_download_delete_collection_btn),
        onClicked = {
            navigateTo(
                MyContentFragmentDirections.actionNavigationItemMyContentToMyDownloadScreen(
                    series?.id, series?.title
                )
            )
        },
        onLongClicked = {
            showDeleteDialog(
                episodeIds, series?.id, Runnable { }
            )
            true
        }
    ) {

        // Identity is the series id alone, so two collections without a series count as the same
        // item.
        override fun isSameItemAs(other: ItemViewModel): Boolean {
            return (other as? DownloadsItemViewModel)?.series?.id == series?.id
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DownloadsItemViewModel) return false
            if (!super.equals(other)) return false
            // Arrays compare by reference with ==, so episodeIds uses contentEquals to compare
            // elements.
            return series == other.series
                    && episodeIds.contentEquals(other.episodeIds)
        }

        // Mirrors equals: series hash plus the array's content hash, keeping equal items' hashes
        // equal.
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + (series?.hashCode() ?: 0)
            result = 31 * result + episodeIds.contentHashCode()
            return result
        }
    }
}
