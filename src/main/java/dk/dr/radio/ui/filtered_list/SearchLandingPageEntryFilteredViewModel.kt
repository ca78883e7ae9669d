/*
 * Turns one row of the search landing page into a list of series and episode spot items, each of
 * which reports tracking events when clicked. The repository's search landing flow is mapped by
 * picking the row at args.trackingInfo.rowIndex and building a Koin-provided spot view model for
 * each series or episode in it. A failure anywhere upstream is caught by retryWhen, which shows an
 * error item and waits on the shared retrier. The retrier fires when the user taps the error
 * item's primary action, after which a progress item is shown and collection restarts. The result
 * is held as a StateFlow that starts with a progress indicator.
 */
package dk.dr.radio.ui.filtered_list

import android.app.Application

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.learnId
import dk.dr.radio.repository2.model.productionNumber
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

class SearchLandingPageEntryFilteredViewModel(
    private val args: SearchLandingPageEntryFilteredFragmentArgs,
    private val koin: Koin,
    private val tracker: DRTracker,
    private val application: Application,
    pagesRepository: PagesRepository
) : DRViewModel2(), ColumnItemViewModel {

    /**
     * Resolved lazily from Koin with this view model as its parameter, and invoked only from the
     * error item's secondary action.
     */
    private val reportErrorUseCase: ReportErrorUseCase by koin.inject { parametersOf(this) }
    /**
     * Shared by both halves of the retry loop: the error item's primary action calls dispatchRetry
     * on it, and retryWhen suspends until it emits again.
     */
    private val retrier = retryFlow()

    /**
     * The header shows the title passed in the arguments, and tapping it navigates up.
     */
    override val title = MutableStateFlow<CollectionItemViewModel.TitleItemViewModel>(
        CollectionItemViewModel.TitleItemViewModel(
            text = args.title,
            onClick = this::navigateUp
        )
    )

    /**
     * mapLatest cancels the mapping of an older landing page when a newer one arrives. If rowIndex
     * points past the rows, or the row is not Iterable, requireNotNull throws
     * IllegalArgumentException. For example, a rowIndex of 5 with only 3 rows makes getOrNull
     * return null. retryWhen then turns that exception into the error item.
     */
    override val items: StateFlow<List<BaseItemViewModel>> = pagesRepository.getSearchLanding()
        .mapLatest { listModel ->
            val indexedValue =
                requireNotNull(
                    value = listModel.items.getOrNull(args.trackingInfo.rowIndex) as? Iterable<*>,
                    lazyMessage = { "Provided entryIndex ${args.trackingInfo.rowIndex} is invalid." }
                )
            // The index counts every value in the row, including the ones mapped to null and
            // dropped. For a row [series, other, episode] at rowIndex 2, the episode's placement
            // is (2, 2), not (2, 1).
            indexedValue.mapIndexedNotNull<Any?, BaseItemViewModel> { index, value ->
                when (value) {
                    is SeriesModel -> koin.get<SeriesSpotItemViewModel> {
                        // Each spot receives this view model, its scope, the model and the LIST
                        // size as Koin parameters.
                        parametersOf(this, viewModelScope, value, BaseSpotItemViewModel.Size.LIST)
                    }.apply {
                        // A click makes two tracking calls in order: an internal promotion with
                        // the (row, column) placement, then a SEARCH_RESULTS event.
                        setOnClicked {
                            tracker.trackInternalPromotion(
                                tab = args.trackingInfo.tab,
                                splitTestId = args.trackingInfo.splitTestId,
                                title = value.title,
                                titleBand = args.title.asText(application),
                                isTitleBandSub = false,
                                type = "series",
                                placement = args.trackingInfo.rowIndex to index,
                                channelSlug = value.channel?.slug,
                                channelName = value.channel?.title
                            )
                            tracker.trackEvent(
                                eventType = EventType.SEARCH_RESULTS,
                                type = "series",
                                learnId = value.learnId,
                                eventData = buildMap {
                                    // The count is omitted when it is zero or negative, so a
                                    // missing total is never reported as 0.
                                    if (args.trackingInfo.totalSearchResultCount > 0) {
                                        put(
                                            key = "count",
                                            value = args.trackingInfo.totalSearchResultCount
                                        )
                                    }
                                    put(key = "hit", value = value.title)
                                    // The query is sent only when it is non-null and not empty.
                                    if (!args.trackingInfo.query.isNullOrEmpty()) {
                                        put(key = "query", value = args.trackingInfo.query)
                                    }
                                    put(key = "slug", value = value.slug)
                                    put(key = "type", value = "series")
                                    // productionNumber is added only when the model yields one, so
                                    // the key is absent rather than null.
                                    value.productionNumber?.let { productionNumber ->
                                        put(
                                            key = "productionNumber",
                                            value = productionNumber
                                        )
                                    }
                                }
                            )
                        }
                    }

                    is EpisodeModel -> koin.get<EpisodeSpotItemViewModel> {
                        parametersOf(this, viewModelScope, value, BaseSpotItemViewModel.Size.LIST)
                    }.apply {
                        setOnClicked {
                            // The promotion uses an empty string when the episode has no series,
                            // while the event data below uses the literal "null".
                            tracker.trackInternalPromotionEpisode(
                                tab = args.trackingInfo.tab,
                                splitTestId = args.trackingInfo.splitTestId,
                                title = value.title,
                                seriesTitle = value.series?.title ?: "",
                                titleBand = args.title.asText(application),
                                isTitleBandSub = false,
                                placement = args.trackingInfo.rowIndex to index
                            )

                            tracker.trackEvent(
                                eventType = EventType.SEARCH_RESULTS,
                                learnId = value.learnId,
                                type = "episode",
                                eventData = buildMap {
                                    if (args.trackingInfo.totalSearchResultCount > 0) {
                                        put(
                                            key = "count",
                                            value = args.trackingInfo.totalSearchResultCount
                                        )
                                    }
                                    put(key = "hit", value = value.title)
                                    // Unlike the promotion call above, a missing series becomes
                                    // the literal text "null" here.
                                    put(key = "series", value = value.series?.title ?: "null")
                                    if (!args.trackingInfo.query.isNullOrEmpty()) {
                                        put(key = "query", value = args.trackingInfo.query)
                                    }
                                    put(key = "slug", value = value.slug)
                                    put(key = "type", value = "episode")
                                    value.productionNumber?.let { productionNumber ->
                                        put(
                                            key = "productionNumber",
                                            value = productionNumber
                                        )
                                    }
                                }
                            )
                        }
                    }

                    else -> null
                }
            }
        }.retryWhen { exception, _ ->
            // Show the error, wait for the user to retry, then show progress while reloading
            emit(listOf(createErrorItemViewModel(exception, retrier)))
            // drop(1) discards the first value collected from the retrier, so first() suspends
            // until a later emission, which dispatchRetry produces.
            retrier.drop(1).first()
            // The progress item replaces the error while upstream is collected again, so the list
            // does not keep showing the stale error.
            emit(listOf(element = ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24))))
            // Always returning true makes retries unlimited: every failure repeats the error, wait
            // and reload cycle.
            return@retryWhen true
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = listOf(ProgressIndicatorItemViewModel(padding = dimension(R.dimen.keyline_24))),
        )

    /**
     * Every row gets the same primary divider, whatever its position or adapter.
     */
    override fun onItemDivider(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        position: Int
    ): DrawableResource = DividerResources.PRIMARY

    /**
     * Builds the error row whose primary action triggers the retrier and whose secondary action
     * reports the error.
     */
    private fun createErrorItemViewModel(
        throwable: Throwable,
        retrier: RetryStateFlow
    ) = ErrorItemViewModel(
        title = string(R.string.error_title_generic),
        message = string(R.string.error_body_cant_fetch_content),
        primaryAction = string(R.string.error_button_try_again),
        secondaryAction = if (throwable.cause is NoInternetException) {
            // When the throwable's cause is a NoInternetException, the secondary action text is
            // empty. Only the cause is checked, not the throwable itself.
            TextResource.EMPTY
        } else {
            string(R.string.error_button_report_error)
        },
        onPrimaryClicked = { retrier.dispatchRetry() },
        onSecondaryClicked = { reportErrorUseCase() },
        padding = dimension(R.dimen.keyline_24)
    )
}
