/*
 * Builds a screen that lists remembered episodes and series, limited to the ids passed in the
 * navigation arguments, and lets the user swipe rows away. The `items` state flow starts with a
 * progress indicator. It turns the id array into a `getRemembered` query and maps each returned
 * model to a spot row whose click sends two tracking events. When the list comes back empty, the
 * screen pops itself off the back stack. A load failure swaps the list for an error row and waits
 * on the shared `retrier` before loading again. Swiping a row calls `forget` on the repository
 * with that row's string id.
 */
package dk.dr.radio.ui.filtered_list

import android.app.Application
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.asUnit
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.stateIn2
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.learnId
import dk.dr.radio.repository2.model.productionNumber
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

/**
 * Acts both as the screen's view model and as the column model the layout binds to, so `title`,
 * `items` and the swipe callbacks all come from here.
 */
class FilteredRememberedViewModel(
    args: FilteredRememberedFragmentArgs,
    koin: Koin,
    private val tracker: DRTracker,
    private val application: Application,
    private val searchRepository: SearchRepository,
) : DRViewModel2(), ColumnItemViewModel {
    /**
     * Resolved lazily from Koin with this view model as its parameter, so the error-report action
     * is tied to this screen.
     */
    private val reportErrorUseCase by koin.inject<ReportErrorUseCase> { parametersOf(this) }
    /**
     * Shared retry signal: the error row's primary button fires it, and the `retryWhen` block
     * suspends on it until that happens.
     */
    private val retrier = retryFlow()

    /**
     * Tapping the title navigates up.
     */
    override val title = MutableStateFlow(
        CollectionItemViewModel.TitleItemViewModel(
            text = args.title,
            onClick = { navigateUp() },
        )
    )

    /**
     * When no ids were passed, the query runs with an empty set. Until the first mapped list
     * arrives, subscribers see a single progress indicator as the initial value.
     */
    override val items: StateFlow<List<BaseItemViewModel>> = flowFromSuspend { args.filteredIds ?: emptyArray() }
        .stateIn2(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = listOf(
                ProgressIndicatorItemViewModel(
                    ProgressIndicatorItemViewModel.Size.DEFAULT,
                    padding = dimension(R.dimen.keyline_24),
                ),
            ),
        ) {
            // Because Kotlin arrays compare by identity, `distinctUntilChanged` only drops the
            // very same array instance. `flatMapLatest` cancels the previous `getRemembered`
            // collection whenever a new id array arrives. On failure, the error row offers "report
            // error" unless the cause's cause is a `NoInternetException`; in that case the
            // secondary action is left empty.
            it.distinctUntilChanged()
                .flatMapLatest { ids ->
                    searchRepository.getRemembered(ids = ids.toSet())
                        .mapLatest { models ->
                            models.mapIndexedNotNull<SpotModel, BaseItemViewModel> { index, item ->
                                when (item) {
                                    is EpisodeModel -> koin.get<EpisodeSpotItemViewModel> {
                                        // The argument order is this view model, the scope, the
                                        // episode model and the list size; it must match what the
                                        // Koin definition of `EpisodeSpotItemViewModel` expects.
                                        parametersOf(
                                            this@FilteredRememberedViewModel,
                                            viewModelScope,
                                            item,
                                            BaseSpotItemViewModel.Size.LIST
                                        )
                                    }.apply {
                                        // Each click sends two tracking calls: an
                                        // internal-promotion event and a search-results event.
                                        setOnClicked {
                                            // `to` binds more loosely than `+`, so placement is
                                            // the pair (`args.index`, `index + 1`). The index
                                            // counts every model, including those mapped to null.
                                            // For example, if model 1 is neither an episode nor a
                                            // series, the episode at index 2 still reports
                                            // placement (`args.index`, 3).
                                            tracker.trackInternalPromotionEpisode(
                                                tab = args.tab,
                                                splitTestId = args.splitTestId,
                                                title = item.title,
                                                seriesTitle = item.series?.title ?: "",
                                                titleBand = args.title.asText(application),
                                                isTitleBandSub = false,
                                                placement = args.index to index + 1,
                                            )
                                            // `count` is the size of the whole model list,
                                            // including models that produced no row. A missing
                                            // series is sent as the text "null".
                                            // `productionNumber` is added only when it is present.
                                            tracker.trackEvent(
                                                eventType = EventType.SEARCH_RESULTS,
                                                eventData = buildMap<String, Any?> {
                                                    this["count"] = models.size
                                                    this["hit"] = item.title
                                                    this["series"] = item.series?.title ?: "null"
                                                    this["slug"] = item.slug
                                                    this["type"] = "episode"
                                                    if (item.productionNumber != null) {
                                                        this["productionNumber"] =
                                                            item.productionNumber
                                                    }
                                                },
                                                learnId = item.learnId,
                                            )
                                        }
                                    }

                                    is SeriesModel -> koin.get<SeriesSpotItemViewModel> {
                                        // This is the same parameter order as for episodes, with a
                                        // `SeriesModel` in third position.
                                        parametersOf(
                                            this@FilteredRememberedViewModel,
                                            viewModelScope,
                                            item,
                                            BaseSpotItemViewModel.Size.LIST
                                        )
                                    }.apply {
                                        setOnClicked {
                                            // The channel slug and name are passed as null when
                                            // the series has no channel.
                                            tracker.trackInternalPromotion(
                                                tab = args.tab,
                                                splitTestId = args.splitTestId,
                                                title = item.title,
                                                titleBand = args.title.asText(application),
                                                isTitleBandSub = false,
                                                type = "series",
                                                placement = args.index to index + 1,
                                                channelSlug = item.channel?.slug,
                                                channelName = item.channel?.title,
                                            )
                                            // Unlike the episode event, this map has no `series`
                                            // key.
                                            tracker.trackEvent(
                                                eventType = EventType.SEARCH_RESULTS,
                                                eventData = buildMap<String, Any?> {
                                                    this["count"] = models.size
                                                    this["hit"] = item.title
                                                    this["slug"] = item.slug
                                                    this["type"] = "series"
                                                    if (item.productionNumber != null) {
                                                        this["productionNumber"] =
                                                            item.productionNumber
                                                    }
                                                },
                                                learnId = item.learnId,
                                            )
                                        }
                                    }

                                    else -> null
                                }
                            }
                        }
                        .onEach { models ->
                            if (models.isEmpty()) {
                                // Remembered list is empty so pop back stack
                                popBackStack()
                            }
                        }
                        .retryWhen { cause, _ ->
                            emit(
                                listOf(
                                    ErrorItemViewModel(
                                        title = string(R.string.error_title_generic),
                                        message = string(R.string.error_body_cant_fetch_content),
                                        primaryAction = string(R.string.error_button_try_again),
                                        secondaryAction = if (cause.cause !is NoInternetException) string(R.string.error_button_report_error) else TextResource.EMPTY,
                                        padding = dimension(R.dimen.keyline_24),
                                        onPrimaryClicked = {
                                            retrier.dispatchRetry()
                                        },
                                        onSecondaryClicked = { reportErrorUseCase() },
                                    )
                                )
                            )
                            // `drop(1)` discards the first value `retrier` hands this collector.
                            // `first()` therefore suspends until a later emission, which
                            // `onPrimaryClicked` triggers through `dispatchRetry`.
                            retrier.drop(1).first()
                            // The progress row replaces the error row while the upstream query is
                            // collected again.
                            emit(
                                listOf(
                                    ProgressIndicatorItemViewModel(
                                        ProgressIndicatorItemViewModel.Size.DEFAULT,
                                        padding = dimension(R.dimen.keyline_24)
                                    )
                                )
                            )
                            // Returning true makes `retryWhen` resubscribe to `getRemembered` and
                            // the mapping. Because every failure returns true, retries continue
                            // for as long as the user keeps tapping "try again".
                            true
                        }
                }
        }

    /**
     * Uses the default binding that `ColumnItemViewModel` supplies, named explicitly through
     * `super<ColumnItemViewModel>`.
     */
    override val itemBinding: ItemBinding<ItemViewModel> = super<ColumnItemViewModel>.itemBinding

    /**
     * The repository call is launched in `viewModelScope`, and `asUnit` turns the resulting `Job`
     * into the `Unit` the override returns. The row disappears only when the refreshed list from
     * `getRemembered` no longer contains it. When that list becomes empty, the `onEach` step pops
     * the screen.
     */
    override fun onItemSwiped(
        adapter: RecyclerView.Adapter<*>,
        position: Int,
        direction: Int,
        canceller: Runnable,
    ) = viewModelScope.launch {
        // Reads the current snapshot of `items`. If an error or progress row is showing, that row
        // is checked, and it is forgotten only if it is `StringIdentifiable`.
        val item = items.value[position]
        if (item is StringIdentifiable) {
            searchRepository.forget(item.stringId)
        }
    }.asUnit()

    /**
     * Every row allows only a swipe toward the start edge.
     */
    override fun onSwipeDirections(adapter: RecyclerView.Adapter<*>, position: Int): Int {
        return ItemTouchHelper.START
    }

    /**
     * Every position gets the primary divider.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<*>, position: Int): DrawableResource =
        DividerResources.PRIMARY
}
