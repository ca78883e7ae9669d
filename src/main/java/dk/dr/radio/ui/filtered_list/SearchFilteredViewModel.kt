/*
 * Builds the paged list of results for one filtered search screen as a StateFlow of item view
 * models. The first page is fetched from args.url with a page size of 16. While overScrolledLast
 * is true, the next URL of the latest collection is fetched and its items are appended to the spot
 * models already shown, with a progress row while the page loads. A paging failure keeps the
 * earlier spots, adds an error row and waits on its own retrier. A first-page failure replaces the
 * whole list and waits on the class-level retrier.
 */
package dk.dr.radio.ui.filtered_list

import android.content.Context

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
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.runningFoldFlatMapLatest
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.flowOnce
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.search.SearchTrackingManager
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SearchFilteredViewModel(
    private val args: SearchFilteredFragmentArgs,
    context: Context,
    private val searchTrackingManager: SearchTrackingManager,
    private val pageTrackingManager: PageTrackingManager,
    searchRepository: SearchRepository,
) : DRViewModel2(), ColumnItemViewModel {
    /**
     * Resolved through Koin with this view model as its parameter; the error item's secondary
     * action calls it.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    
    // Marker item shown as a progress indicator while the next page loads
    private val progressIndicatorPlaceholder = Any()
    
    /**
     * Resolved to plain text once, at construction, and passed as the page title to every spot
     * click event.
     */
    private val trackingTitle = args.title.asText(context).toString()
    /**
     * Retry signal for the first-page load; the outer retryWhen waits on it.
     */
    private val retrier = retryFlow()
    
    override val title = MutableStateFlow<CollectionItemViewModel.TitleItemViewModel>(
        CollectionItemViewModel.TitleItemViewModel(
            text = args.title,
            onClick = { navigateUp() },
        )
    )
    
    /**
     * Paging trigger read by the items pipeline; a true value asks for the next page of the
     * current collection.
     */
    override val overScrolledLast = MutableStateFlow(false)
    /**
     * If args.url is null nothing is emitted, so items keeps its initial progress-indicator value.
     */
    override val items: StateFlow<List<BaseItemViewModel>> = flowOnce {
        val urlModel = args.url ?: return@flowOnce
        @Suppress("UNCHECKED_CAST")
        emit(searchRepository.searchUrl(urlModel, 16) as CollectionModel<Any>)
    }.transformLatest { modelFlow ->
        val pagingRetrier = retryFlow()
        
        // A fresh pagingRetrier is made for each first-page model, so retries of page loads never
        // restart the first-page fetch.
        emitAll(
            overScrolledLast.runningFoldFlatMapLatest(modelFlow) { model: CollectionModel<Any>, overScrolled: Boolean ->
                flow<CollectionModel<Any>> {
                    // When overScrolled is false the inner flow emits nothing, and the list stays
                    // as it is.
                    if (overScrolled) {
                        // On the last page there is no next URL, so nothing is emitted and no
                        // progress row appears.
                        val nextUrl = model.next ?: return@flow
                        // Keeping only SpotModel entries drops an earlier placeholder or error so
                        // they never pile up in the list.
                        val items = model.items
                            .filterIsInstance<SpotModel>()
                        emit(model.copy(items = items + progressIndicatorPlaceholder))
                        @Suppress("UNCHECKED_CAST")
                        val nextModel: CollectionModel<Any> = searchRepository.searchUrl(nextUrl) as CollectionModel<Any>
                        // For example, 16 shown spots plus a next page of 16 items give a list of
                        // 32 items, with no progress row.
                        emit(nextModel.copy(items = items + nextModel.items))
                    }
                }
                    .retryWhen { e, _ ->
                        val items = model.items
                            .filterIsInstance<SpotModel>()
                        // The throwable becomes the last list entry, and toItemViewModel turns it
                        // into an error row bound to pagingRetrier.
                        emit(model.copy(items = items + e))
                        
                        // drop(1) skips the value the retrier already holds, so first() suspends
                        // until a new retry is dispatched.
                        pagingRetrier.drop(1).first()
                        // Returning true resubscribes the page flow for the same model, which
                        // fetches the next URL again.
                        return@retryWhen true
                    }
            }
                .mapLatest { it.toItemViewModel(pagingRetrier) }
        )
    }
        .retryWhen { e, _ ->
            emit(listOf(createErrorItemViewModel(e, retrier)))
            // After the error list is emitted, this waits for the retry button; returning true
            // then restarts from the first-page fetch.
            retrier.drop(1).first()
            return@retryWhen true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, listOf(ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24))))
    
    /**
     * The index counts every entry, including those mapped to null, and is reported as the click
     * position; types that are not handled produce no row.
     */
    private fun Iterable<Any>.toItemViewModel(retrier: RetryStateFlow): List<BaseItemViewModel> = mapIndexedNotNull { index, item ->
        when (item) {
            is SpotModel -> when (item) {
                is SeriesModel -> get<SeriesSpotItemViewModel> {
                    // The parameter order here (owner, scope, model, size, null) must match the
                    // Koin definition of the spot item view model.
                    parametersOf(this@SearchFilteredViewModel, viewModelScope, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    setOnClicked {
                        searchTrackingManager.trackSearchResultClick(item, args.query, args.totalResultSize)
                        // Series clicks are tracked with the SearchSeriesResults screen type, and
                        // episode clicks with SearchResults.
                        pageTrackingManager.trackSpotClicked(
                            item, trackingTitle, SpotModel.DisplayTypeModel.UNKNOWN, null, rowIndex ?: 0, index, SegmentTracker.ScreenType.SearchSeriesResults(args.query), null
                        )
                    }
                }
                is EpisodeModel -> get<EpisodeSpotItemViewModel> {
                    parametersOf(this@SearchFilteredViewModel, viewModelScope, item, BaseSpotItemViewModel.Size.LIST, null)
                }.apply {
                    setOnClicked {
                        searchTrackingManager.trackSearchResultClick(item, args.query, args.totalResultSize)
                        pageTrackingManager.trackSpotClicked(
                            item, trackingTitle, SpotModel.DisplayTypeModel.UNKNOWN, null, rowIndex ?: 0, index, SegmentTracker.ScreenType.SearchResults(args.query), null
                        )
                    }
                }
                else -> null
            }
            is Throwable -> createErrorItemViewModel(item, retrier)
            // Matched by equality against the marker instance, so only the placeholder added while
            // paging becomes a progress row.
            progressIndicatorPlaceholder -> ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24))
            else -> null
        }
    }
    
    /**
     * Every row gets a primary divider except the last one in the current items value.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<*>, position: Int): DrawableResource =
        if (position != items.value.lastIndex) DividerResources.PRIMARY else DrawableResource.NONE
    
    /**
     * A NoInternetException cause hides the report action, because secondaryAction is
     * TextResource.EMPTY; try again dispatches on whichever retrier is passed in.
     */
    private fun createErrorItemViewModel(throwable: Throwable, retrier: RetryStateFlow) = ErrorItemViewModel(
        title = string(R.string.error_title_generic),
        message = string(R.string.error_body_cant_fetch_content),
        primaryAction = string(R.string.error_button_try_again),
        secondaryAction = if (throwable.cause is NoInternetException) TextResource.EMPTY
        else string(R.string.error_button_report_error),
        padding = dimension(R.dimen.keyline_24),
        onPrimaryClicked = { retrier.dispatchRetry() },
        onSecondaryClicked = {
            reportErrorUseCase()
        },
    )
    
    private companion object
}
