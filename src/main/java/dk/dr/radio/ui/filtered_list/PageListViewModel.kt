/*
 * Builds a single-column list screen of spot items, either from a list fetched by page and list id
 * or from a fixed set of media ids, and shows an empty list when neither is given. In list mode,
 * each true value of overScrolledLast fetches the page named by the list's next URL and appends
 * its spots, showing a progress placeholder while the page loads and an inline error with retry if
 * it fails. A failure of the whole list replaces the content with one error item, and tapping its
 * retry action re-runs the fetch. The title starts as args.title, and when that is empty it
 * follows the loaded list's title, which getItemsFromListId publishes through listModel.
 * screenType is lateinit and is read each time models are mapped, so it must be assigned before
 * the first items arrive.
 */
package dk.dr.radio.ui.filtered_list

import android.app.Application

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.util.Pageable
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.runningFoldFlatMapLatest
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.stateIn2
import dk.dr.radio.repository2.ListsRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.ChannelSpotItemViewModel
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.LiveEventSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest

import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class PageListViewModel(
    private val args: PageListFragmentArgs,
    private val application: Application,
    private val listsRepository: ListsRepository,
    private val mediaRepository: MediaRepository,
    private val searchRepository: SearchRepository,
    private val pageTrackingManager: PageTrackingManager
) : DRViewModel2(), ColumnItemViewModel {
    /**
     * Created on first use, with this view model as its parameter; the secondary action of each
     * error item calls it.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    // Marks the spot in a list where a progress indicator is shown while the next page loads
    private val progressIndicatorPlaceholder = object {
        override fun toString() = "Progress indicator"
    }
    /**
     * Retries a failed load of the whole list; the error item created at the retryWhen in
     * getItemsFromListId calls dispatchRetry on it.
     */
    private val retrier = retryFlow()
    override val overScrolledLast = MutableStateFlow(false)

    /**
     * A non-empty listId takes precedence over mediaItemIds; with neither, no loading is started.
     */
    override val items: StateFlow<List<BaseItemViewModel>> = when {
        !args.listId.isNullOrEmpty() -> getItemsFromListId(args.pageId, args.listId)
        !args.mediaItemIds.isNullOrEmpty() -> getItemsFromIds(args.mediaItemIds)
        else -> MutableStateFlow(listOf<BaseItemViewModel>())
    }

    val listModel = MutableStateFlow<ListModel?>(null)
    /**
     * Read by toItemViewModel for tracking and as a fallback title, so it throws if items are
     * mapped before this is assigned.
     */
    lateinit var screenType: SegmentTracker.ScreenType.LandingPage

    /**
     * If args.title is not empty, takeWhile ends the flow at the first model and the initial args
     * title stays; otherwise every loaded list replaces it. Both variants navigate up when
     * clicked.
     */
    override val title: StateFlow<CollectionItemViewModel.TitleItemViewModel> = listModel
        .filterNotNull()
        .takeWhile { args.title.isEmpty }
        .mapLatest { model ->
            CollectionItemViewModel.TitleItemViewModel(
                text = string(model.title),
            ) {
                navigateUp()
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            CollectionItemViewModel.TitleItemViewModel(
                text = args.title
            ) {
                navigateUp()
            }
        )

    /**
     * Compares against the current snapshot: with 5 items, position 4 gets no divider and
     * positions 0 to 3 get the primary one.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): DrawableResource =
        when (position) {
            items.value.lastIndex -> DrawableResource.NONE
            else -> DividerResources.PRIMARY
        }

    /**
     * Shows a progress item until the repository first emits; there is no retry branch here,
     * unlike list mode.
     */
    private fun getItemsFromIds(itemIds: Array<String>): StateFlow<List<BaseItemViewModel>> {
        val retrier = retryFlow()

        return mediaRepository
            .getByIds(*itemIds)
            .stateIn2(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                listOf<BaseItemViewModel>(
                    ProgressIndicatorItemViewModel(
                        padding = dimension(R.dimen.keyline_24)
                    )
                )
            ) {
                // Emissions whose ids match the previous ones in the same order are skipped, so
                // changes to other fields of the same models do not rebuild the items.
                it.distinctUntilChangedBy { models -> models.map { model -> model.id } }
                    .mapLatest { models -> models.toItemViewModel(retrier) }
            }
    }

    /**
     * onEach publishes each fetched list to listModel before mapping, so the title updates with
     * the content.
     */
    private fun getItemsFromListId(pageId: String?, listId: String): StateFlow<List<BaseItemViewModel>> {
        return listsRepository
            .get(pageId, listId)
            .onEach { listModel.value = it }
            .stateIn2(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                listOf<BaseItemViewModel>(ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24)))
            ) {
                // A new initial list cancels the paging of the previous one and restarts from the
                // new list with a fresh paging retrier; the mapping below passes initial so
                // tracking uses its id, title and display type.
                it.distinctUntilChangedBy { models -> models.map { model -> model.id } }
                    .transformLatest { initial ->
                        val pagingRetrier = retryFlow()

                        // Each over-scroll to the end appends the next page to the spots loaded so far
                        emitAll(
                            overScrolledLast
                                .runningFoldFlatMapLatest(initial) { existing: Iterable<Any>, overScrolled: Boolean ->
                                    flow<Iterable<Any>> {
                                        // A false signal makes this flow emit nothing.
                                        if (!overScrolled) return@flow
                                        // Paging only happens while the accumulated value is
                                        // Pageable with a next URL; an initial list that is not
                                        // Pageable never pages.
                                        if ((existing as? Pageable)?.next == null) return@flow

                                        // filterIsInstance drops any earlier placeholder or
                                        // Throwable, so [A, B, error] becomes [A, B, placeholder].
                                        emit(existing.filterIsInstance<SpotModel>() + progressIndicatorPlaceholder)

                                        // The non-null assertion holds because the check above
                                        // returned early when next was null.
                                        val collection = searchRepository.searchUrl((existing as Pageable).next!!)
                                        // Keeps the Pageable behaviour of existing but takes next
                                        // from the fetched collection, and iterates old spots
                                        // followed by the new ones, so the next over-scroll
                                        // fetches the page after; a null next ends paging.
                                        emit(object : Pageable by existing,
                                            Iterable<Any> by existing.filterIsInstance<SpotModel>() + collection {
                                            override val next: String? = collection.next
                                        })
                                    }.retryWhen { cause, attempt ->
                                        Timber.e(cause, "Error fetching next list items")
                                        // The Throwable is placed after the spots and
                                        // toItemViewModel turns it into an error item wired to
                                        // pagingRetrier.
                                        emit(existing.filterIsInstance<SpotModel>() + cause)
                                        // drop(1) skips the retrier's current value, so this waits
                                        // for a new dispatchRetry; returning true re-runs the
                                        // fetch with the same existing spots.
                                        pagingRetrier.drop(1).first()
                                        true
                                    }
                                }
                                .mapLatest { models -> models.toItemViewModel(pagingRetrier, initial) }
                        )
                    }
                    .retryWhen { cause, attempt ->
                        Timber.e(cause, "Error fetching list items for $listId")
                        // Replaces the whole content with a single error item.
                        emit(listOf(createErrorItemViewModel(cause, retrier)))
                        // Suspends until the error item's retry is tapped, then returning true
                        // collects the repository flow again.
                        retrier.drop(1).first()
                        true
                    }
            }
    }

    /**
     * Resolves the current title text with the application context; used as the last fallback
     * tracking title.
     */
    private val titleBand get() = title.value.text.asText(application)

    /**
     * Models of other types map to null and are dropped, but index still counts every element,
     * including placeholders and errors.
     */
    private fun Iterable<Any>.toItemViewModel(retrier: RetryStateFlow, list: ListModel? = null): List<BaseItemViewModel> {
        val screenType = this@PageListViewModel.screenType
        // Only the metadata fields of this copy are read below.
        val model = list?.copy(items = emptyList())
        // Row title precedence: list title, then the screen type's title, then the current title
        // text.
        val title = model?.title ?: screenType.title ?: titleBand.toString()
        val displayType = model?.displayType ?: SpotModel.DisplayTypeModel.UNKNOWN
        // The list's ids win over the ones in the page tracking arguments.
        val thinkUseCaseId: String? = model?.thinkUseCaseId ?: args.pageTrackingData.thinkUseCaseId
        val thinkUseCaseVariantId: String? = model?.thinkUseCaseVariantId ?: args.pageTrackingData.thinkUseCaseVariantId
        val featureName: String? = args.pageTrackingData.featureName

        // Row index is always 0, since the screen shows a single column of items.
        fun trackItemClicked(spotModel: SpotModel, index: Int) {
            pageTrackingManager.trackSpotClicked(
                item = spotModel,
                rowTitle = title,
                displayType = displayType,
                rowIndex = 0,
                itemIndex = index,
                listId = model?.id,
                splitTestId = null,
                thinkUseCaseId = thinkUseCaseId,
                thinkUseCaseVariantId = thinkUseCaseVariantId,
                listTitle = model?.title ?: title,
                screenType = screenType,
                featureName = featureName
            )
        }

        return mapIndexedNotNull { index, item ->
            when (item) {
                is Throwable -> createErrorItemViewModel(cause = item, retrier = retrier)
                progressIndicatorPlaceholder -> ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24))
                is SeriesModel -> get<SeriesSpotItemViewModel> {
                    parametersOf(this@PageListViewModel, viewModelScope, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    // The tracked item index is the element's position in the list being mapped.
                    setOnClicked { trackItemClicked(item, index) }
                }
                is EpisodeModel -> get<EpisodeSpotItemViewModel> {
                    parametersOf(this@PageListViewModel, viewModelScope, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    setOnClicked { trackItemClicked(item, index) }
                }
                is LiveEventModel -> get<LiveEventSpotItemViewModel> {
                    parametersOf(this@PageListViewModel, viewModelScope, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    setOnClicked { trackItemClicked(item, index) }
                }
                is ChannelModel -> get<ChannelSpotItemViewModel> {
                    parametersOf(this@PageListViewModel, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    setOnClicked { trackItemClicked(item, index) }
                }
                else -> null
            }
        }
    }

    /**
     * The report action is hidden when the cause's own cause is a NoInternetException; only that
     * wrapped cause is checked, not the cause itself.
     */
    private fun createErrorItemViewModel(cause: Throwable, retrier: RetryStateFlow) = ErrorItemViewModel(
        title = string(R.string.error_title_generic),
        message = string(R.string.error_body_cant_fetch_content),
        primaryAction = string(R.string.error_button_try_again),
        secondaryAction = if (cause.cause is NoInternetException) TextResource.EMPTY else string(R.string.error_button_report_error),
        padding = dimension(R.dimen.keyline_24),
        onPrimaryClicked = { retrier.dispatchRetry() },
        onSecondaryClicked = { reportErrorUseCase() },
    )
}
