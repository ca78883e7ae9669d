/*
 * Builds the search screen's list of rows from the text in input. Each throttled, distinct query
 * loads either the search landing page (blank query) or search results, and each returned row
 * becomes a history column, a fixed row, a paged row or an empty-state item in items. currentState
 * switches between R.id.start and R.id.end as the user types, focuses, goes back or taps
 * navigation. Paged rows fetch further pages through maybePaginate when their overScrolledLast
 * flag turns true, keeping a marker object and caught exceptions in the loaded list, which
 * toItemViewModel turns into progress and error items. Spot clicks report an internal promotion
 * with a (row + 2, spot + 1) position, and the retrier re-runs a failed load.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.search2

import dk.dr.radio.BR
import android.app.Application

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.hoc081098.flowext.ThrottleConfiguration
import com.hoc081098.flowext.flowFromSuspend
import com.hoc081098.flowext.throttleTime

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.bind
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.ui.model.RowItemViewModel
import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.Sizable
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.Titlable
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.stateIn2
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.color
import dk.dr.radio.resource.colorThemeResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.CategorySpotItemViewModel
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import io.brivafen.mvvm.list.ItemViewModel

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

/**
 * Koin resolves the spot view models and the report-error use case from its root scope. The
 * repositories supply the landing page, search results, further pages and the remembered ids.
 */
class Search2ViewModel(
    args: Search2FragmentArgs,
    private val koin: Koin,
    pagesRepository: PagesRepository,
    private val searchRepository: SearchRepository,
    private val tracker: DRTracker,
    private val context: Application,
) : DRViewModel2() {
    // Scroll positions of the paged rows, keyed by the hash of the row title
    private val positionsAndOffsets: SparseArrayCompat<ShortQuadruple> = SparseArrayCompat()

    /**
     * Reads items.value each time it is called, not when it is built. Out-of-range positions, a
     * list with one item, and collection items at even positions get color(0). All others get the
     * primary component theme colour. Example: with three items where index 2 is a
     * CollectionItemViewModel, position 2 gets color(0) and position 1 gets the theme colour.
     */
    val rowBackgroundMapper: (Int) -> ColorResource = { position ->
        if (position < 0 || position > items.value.lastIndex) {
            color(0)
        } else {
            with(items.value[position]) {
                // && binds tighter than ||, so a single-item list gets color(0) whatever the
                // item's type.
                if (items.value.size == 1 || position % 2 == 0 && this is CollectionItemViewModel) {
                    color(0)
                } else {
                    colorThemeResource(R.attr.colorDRComponentPrimary)
                }
            }
        }
    }

    val overScrolledFirst: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val overScrolledLast: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Passed to every item through itemBinding, so all rows share one pool. Up to 10 recycled
     * views are kept under the small/medium card layout id.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(R.layout.component__card_small_medium, 10)
    }

    /**
     * Holds R.id.start or R.id.end. Focus and non-blank input move it to end. Back from end and
     * navigation clicks move it to start.
     */
    val currentState: MutableStateFlow<Int> = MutableStateFlow(R.id.start)

    /**
     * Starts with the search term from the navigation arguments, or empty text when there is none.
     */
    val input: MutableStateFlow<CharSequence> = MutableStateFlow(args.searchTerm ?: "")

    /**
     * compareAndSet switches end to start in one step and returns false in any other state. So
     * back first leaves the end state and clears the text, and only a second back pops the back
     * stack.
     */
    fun onBackPressed() {
        if (!currentState.compareAndSet(R.id.end, R.id.start)) {
            popBackStack()
        } else {
            input.update { "" }
        }
    }

    fun onFocusRequested() {
        currentState.update { R.id.end }
    }

    /**
     * Unlike onBackPressed, this always returns to start and clears the input, then asks the view
     * to hide the keyboard.
     */
    fun onNavigationClicked() {
        currentState.update { R.id.start }
        input.update { "" }
        sendAction(HideKeyboard)
    }

    /**
     * Tracks a promotion only when the search field is empty. It uses the fixed position 1 to 1
     * and no section type.
     */
    fun onSearchSelected() {
        if (input.value.isEmpty()) {
            tracker.trackInternalPromotion(
                context.getString(R.string.menu_search_title),
                splitTestId,
                null,
                "Søg",
                false,
                null,
                1 to 1,
            )
        }
    }

    /**
     * Sent with every promotion this class tracks. It is null unless assigned.
     */
    internal var splitTestId: String? = null

    /**
     * Extras are cleared first so an extra from a previously bound item is not carried over. The
     * shared pool is then bound again for each item.
     */
    val itemBinding: ItemBinding<BaseItemViewModel> = ItemBinding.of<BaseItemViewModel> { itemBinding, _, item ->
        itemBinding.clearExtras()
        itemBinding.bind(item)
        // binding variable id of the recycled view pool in the item layouts
        itemBinding.bindExtra(BR.recycledViewPool, recycledViewPool)
    }

    /**
     * Screen-level retry trigger: the primary action of a whole-screen error item dispatches on
     * it, and each emission re-runs the fetch for the current query through flatMapLatest.
     */
    private val retrier: RetryStateFlow = retryFlow()

    /**
     * The pipeline has five steps. Every input change may move the state to end. throttleTime with
     * TRAILING emits the latest text at the end of each 200 ms window. distinctUntilChanged drops
     * repeats. flatMapLatest cancels an unfinished load when a newer query arrives. A failure
     * becomes a single error item. Until the first result arrives, the list holds one full-size
     * progress indicator.
     */
    val items: StateFlow<List<BaseItemViewModel>> = input
        .onEach {
            // Blank input never moves the state back to start; only back and navigation clicks do
            // that.
            if (!it.isBlank()) {
                currentState.update { R.id.end }
            }
        }
        .throttleTime(200.milliseconds, ThrottleConfiguration.TRAILING)
        .stateIn2(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = listOf(ProgressIndicatorItemViewModel(ProgressIndicatorItemViewModel.Size.MATCH_PARENT)),
            postTransform = { stateInFlow ->
                stateInFlow.distinctUntilChanged().flatMapLatest { query ->
                    retrier.flatMapLatest {
                        // Runs one fetch per retrier emission. The result is typed Iterable<*>
                        // because the landing page and the search results hold different row
                        // types.
                        flowFromSuspend<Iterable<*>> {
                            when {
                                // Only the first value of the landing page flow is taken, so later
                                // changes to that page do not reach the list until the query or
                                // retry changes.
                                query.isBlank() -> pagesRepository.getSearchLanding().first()
                                else -> searchRepository.search(query.toString())
                            }
                        }.map { rows ->
                            val single = rows.count() == 1
                            // single is true when the response has exactly one row; it chooses the
                            // wording of empty-state items. rowIndex is the row's position in the
                            // response and feeds the tracked section index.
                            rows.mapIndexed<Any?, BaseItemViewModel> { rowIndex, row ->
                                when (row) {
                                    is ListModel -> HistoryColumnItemViewModel(row, query, rowIndex, row.count())
                                    is CollectionModel<*> -> when {
                                        // An empty collection shows an empty-state item with the
                                        // collection's title instead of a row.
                                        row.none() -> createEmptyItemViewModel(row, single)
                                        // A blank query (landing page) gives fixed rows, sized by
                                        // totalSize when the row is Sizable and by its element
                                        // count otherwise. A non-blank query gives paged rows
                                        // keyed by the row's self link (empty when null), with a
                                        // title that includes the count.
                                        query.isBlank() -> FixedRowItemViewModel(
                                            row,
                                            (row as? Sizable)?.totalSize ?: row.count(),
                                            query,
                                            rowIndex,
                                        )

                                        else -> @Suppress("UNCHECKED_CAST") PagedRowItemViewModel(
                                            row.self.orEmpty(),
                                            rowIndex,
                                            query,
                                            createTitle(row),
                                            row as CollectionModel<out Any>,
                                            (row as? Sizable)?.totalSize,
                                        )
                                    }

                                    else -> createEmptyItemViewModel(row, single)
                                }
                            }
                        }.catch { emit(listOf(createErrorItemViewModel(it, false, retrier))) }
                    }
                }
            },
        )

    /**
     * A model that is both Titlable and Sizable gets the count format, with a null title as empty
     * text and a null size as 0. Example: title "Jazz" with totalSize 42 formats
     * count_after_word__fmt with "Jazz" and 42. A model that is only Titlable gets its title.
     * Anything else, including null, gets empty text.
     */
    internal fun createTitle(item: Any?): TextResource {
        return when {
            item is Titlable && item is Sizable -> string(
                R.string.count_after_word__fmt,
                item.title ?: "",
                item.totalSize ?: 0,
            )

            item is Titlable -> string(item.title ?: "")
            else -> TextResource.EMPTY
        }
    }

    /**
     * Marker placed at the end of a paged row's loaded list while a page is loading. It is matched
     * by identity, and toItemViewModel turns it into a progress indicator.
     */
    private val progressIndicatorPlaceholder: Any = Any()

    /**
     * The message uses the label string when the response had one row and the longer message
     * string otherwise.
     */
    internal fun createEmptyItemViewModel(item: Any?, single: Boolean): BaseItemViewModel {
        return EmptyItemViewModel(
            title = createTitle(item),
            message = when {
                single -> string(R.string.search_item_header_empty_result_label)
                else -> string(R.string.search_item_header_empty_result_message)
            },
        )
    }

    /**
     * square chooses the compact layout with zero padding; otherwise the item is padded by
     * keyline_24. The primary action dispatches on whichever retrier is passed in: the screen's or
     * a paged row's. The secondary action reports the error.
     */
    internal fun createErrorItemViewModel(
        throwable: Throwable,
        square: Boolean,
        retrier: RetryStateFlow,
    ): ErrorItemViewModel {
        val title = string(R.string.error_title_generic)
        val subtitle = string(R.string.error_body_cant_fetch_content)
        val retryMessage = string(R.string.error_button_try_again)
        // When the throwable's cause is a NoInternetException, the report-error label is empty
        // text.
        val errorMessage = when (throwable.cause) {
            is NoInternetException -> TextResource.EMPTY
            else -> string(R.string.error_button_report_error)
        }

        return ErrorItemViewModel(
            title = title,
            message = subtitle,
            primaryAction = retryMessage,
            secondaryAction = errorMessage,
            isCompact = square,
            padding = when {
                !square -> dimension(R.dimen.keyline_24)
                else -> DimensionResource.ZERO
            },
            onPrimaryClicked = retrier::dispatchRetry,
            onSecondaryClicked = { reportErrorUseCase() },
        )
    }

    /**
     * Resolved lazily from the Koin root scope with this view model as its parameter, so it is
     * first created when a report-error action is clicked.
     */
    private val reportErrorUseCase: ReportErrorUseCase by koin.scopeRegistry.rootScope.inject { parametersOf(this) }

    /**
     * On click, tracks a "category" promotion. The section index is rowIndex + 2, or -1 when
     * rowIndex is null, and the position is spotIndex + 1. Example: rowIndex 0 and spotIndex 3
     * give (2, 4).
     */
    private fun createCategorySpotItemViewModel(
        titleBand: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        model: CategoryModel,
    ): CategorySpotItemViewModel {
        return koin.scopeRegistry.rootScope.get<CategorySpotItemViewModel> { parametersOf(this, model, null, rowIndex) }
            .also { vm ->
                vm.setOnClicked {
                    val title = context.getString(R.string.menu_search_title)
                    val sectionType = "category"
                    val sectionIndex = rowIndex?.plus(2) ?: -1
                    val positionIndex = spotIndex.plus(1)
                    val position = sectionIndex to positionIndex
                    tracker.trackInternalPromotion(title, splitTestId, model.title, titleBand ?: "", false, sectionType, position)
                }
            }
    }

    /**
     * Requests the episode spot with the LIST size and the view model scope. Clicks track an
     * "episode" promotion with the same position rule as category spots.
     */
    private fun createEpisodeListSpotItemViewModel(
        model: EpisodeModel,
        query: CharSequence,
        rememberOnClick: Boolean,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        totalItemCount: Int?,
    ): EpisodeSpotItemViewModel {
        return koin.scopeRegistry.rootScope.get<EpisodeSpotItemViewModel> {
            parametersOf(this, viewModelScope, model, BaseSpotItemViewModel.Size.LIST, rowIndex)
        }.also { vm ->
            vm.setOnClicked {
                // Only spots built by toItemViewModel pass true here. A null id is not stored.
                if (rememberOnClick) {
                    model.id?.let { remember(it) }
                }
                // to has lower precedence than +, so this is (rowIndex + 2 or -1) paired with
                // spotIndex + 1.
                val position = (rowIndex?.plus(2) ?: -1) to spotIndex + 1
                tracker.trackInternalPromotion(
                    context.getString(R.string.menu_search_title),
                    splitTestId,
                    model.title,
                    rowTitle ?: "",
                    false,
                    "episode",
                    position,
                )
            }
        }
    }

    /**
     * Same as the list variant, except that null is passed as the size. The factory receives that
     * null in place of a Size.
     */
    private fun createEpisodeSquareSpotItemViewModel(
        model: EpisodeModel,
        query: CharSequence,
        rememberOnClick: Boolean,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        totalItemCount: Int?,
    ): EpisodeSpotItemViewModel {
        return koin.scopeRegistry.rootScope.get<EpisodeSpotItemViewModel> {
            parametersOf(this, viewModelScope, model, null, rowIndex)
        }.also { vm ->
            vm.setOnClicked {
                if (rememberOnClick) {
                    model.id?.let { remember(it) }
                }
                val position = (rowIndex?.plus(2) ?: -1) to spotIndex + 1
                tracker.trackInternalPromotion(
                    context.getString(R.string.menu_search_title),
                    splitTestId,
                    model.title,
                    rowTitle ?: "",
                    false,
                    "episode",
                    position,
                )
            }
        }
    }

    /**
     * Series counterpart of the episode list spot: LIST size, tracked as "series" with the same
     * position rule.
     */
    private fun createSeriesListSpotItemViewModel(
        model: SeriesModel,
        query: CharSequence,
        rememberOnClick: Boolean,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        totalItemCount: Int?,
    ): SeriesSpotItemViewModel {
        return koin.scopeRegistry.rootScope.get<SeriesSpotItemViewModel> {
            parametersOf(this, viewModelScope, model, BaseSpotItemViewModel.Size.LIST, rowIndex)
        }.also { vm ->
            vm.setOnClicked {
                if (rememberOnClick) {
                    model.id?.let { remember(it) }
                }
                val position = (rowIndex?.plus(2) ?: -1) to spotIndex + 1
                tracker.trackInternalPromotion(
                    context.getString(R.string.menu_search_title),
                    splitTestId,
                    model.title,
                    rowTitle ?: "",
                    false,
                    "series",
                    position,
                )
            }
        }
    }

    /**
     * Series counterpart of the episode square spot: passes a null size, tracked as "series".
     */
    private fun createSeriesSquareSpotItemViewModel(
        model: SeriesModel,
        query: CharSequence,
        rememberOnClick: Boolean,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        totalItemCount: Int?,
    ): SeriesSpotItemViewModel {
        return koin.scopeRegistry.rootScope.get<SeriesSpotItemViewModel> {
            parametersOf(this, viewModelScope, model, null, rowIndex)
        }.also { vm ->
            vm.setOnClicked {
                if (rememberOnClick) {
                    model.id?.let { remember(it) }
                }
                val position = (rowIndex?.plus(2) ?: -1) to spotIndex + 1
                tracker.trackInternalPromotion(
                    context.getString(R.string.menu_search_title),
                    splitTestId,
                    model.title,
                    rowTitle ?: "",
                    false,
                    "series",
                    position,
                )
            }
        }
    }

    /**
     * Chooses the spot factory by model type, and by square for episodes and series. Category
     * spots ignore square and rememberOnClick.
     */
    private fun createItemViewModel(
        model: Any,
        query: CharSequence,
        square: Boolean,
        rememberOnClick: Boolean,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        spotIndex: Int,
        totalItemCount: Int?,
    ): BaseItemViewModel {
        return when (model) {
            is EpisodeModel -> when {
                square -> createEpisodeSquareSpotItemViewModel(model, query, rememberOnClick, rowTitle, rowIndex, spotIndex, totalItemCount)
                else -> createEpisodeListSpotItemViewModel(model, query, rememberOnClick, rowTitle, rowIndex, spotIndex, totalItemCount)
            }

            is SeriesModel -> when {
                square -> createSeriesSquareSpotItemViewModel(model, query, rememberOnClick, rowTitle, rowIndex, spotIndex, totalItemCount)
                else -> createSeriesListSpotItemViewModel(model, query, rememberOnClick, rowTitle, rowIndex, spotIndex, totalItemCount)
            }

            is CategoryModel -> createCategorySpotItemViewModel(rowTitle, rowIndex, spotIndex, model)

            else -> TODO("createItemViewModel failed for model ${model::class}")
        }
    }

    /**
     * Fire-and-forget in viewModelScope, so the write is cancelled if the view model is cleared
     * before it finishes.
     */
    internal fun remember(id: String) {
        viewModelScope.launch {
            searchRepository.remember(id)
        }
    }

    /**
     * Called from a history swipe. Like remember, it runs in viewModelScope without waiting.
     */
    private fun forget(id: String) {
        viewModelScope.launch {
            searchRepository.forget(id)
        }
    }

    /**
     * For each first page it emits that page, then watches both overscroll flags and the retrier.
     * flatMapLatest drops the old page's loading when a new first page arrives. Trace: loaded [a,
     * b], next "u2"; overScrolledLast turns true, giving [a, b, marker], then a page [c, d] with
     * no next, giving [a, b, c, d]. Later emissions return early because next is null.
     */
    internal fun <T> Flow<Iterable<T>>.maybePaginate(
        overScrolledFirst: Flow<Boolean>,
        overScrolledLast: Flow<Boolean>,
        retrier: RetryStateFlow,
    ): Flow<Iterable<T>> {
        // Errors and the progress indicator are only kept at the end of the loaded items
        fun <R> List<R>.filterNotPlaceholders(): List<R> =
            filter { it !is Throwable && it !== progressIndicatorPlaceholder }

        // The cast is needed because the inner flow carries the marker and exceptions, which are
        // not of type T.
        @Suppress("UNCHECKED_CAST")
        return flatMapLatest { firstPage ->
            flow<Iterable<Any?>> {
                // next comes from the first page only if that page is Pageable. Otherwise no
                // further page is ever requested.
                var loaded: List<Any?> = firstPage.toList()
                var next = (firstPage as? Pageable)?.next
                emit(loaded)
                // combine emits only after every source has emitted once. After that, any change
                // to either flag or any retry re-evaluates the condition below.
                combine(overScrolledFirst, overScrolledLast, ::Pair)
                    .combine(retrier) { overScrolled, _ -> overScrolled }
                    .collect { (_, last) ->
                        val url = next ?: return@collect
                        // Only the last edge loads more. The first-edge flag takes part in combine
                        // but is ignored here.
                        if (!last) return@collect
                        // Earlier markers and errors are removed before a new marker is added, so
                        // at most one trailing marker or error is present.
                        loaded = loaded.filterNotPlaceholders() + progressIndicatorPlaceholder
                        emit(loaded)
                        // next is replaced only on success. After a failure it keeps the old link,
                        // so a retry requests the same page again.
                        loaded = try {
                            val page = searchRepository.searchUrl(url)
                            next = (page as? Pageable)?.next
                            loaded.filterNotPlaceholders() + page
                        } catch (e: CancellationException) {
                            // Cancellation from flatMapLatest or the scope must propagate, so it
                            // is rethrown instead of being stored as an error element.
                            throw e
                        } catch (e: Exception) {
                            // The exception is kept as the last element, and toItemViewModel shows
                            // it as an error item with the row's retry action.
                            loaded.filterNotPlaceholders() + e
                        }
                        emit(loaded)
                    }
            }
        } as Flow<Iterable<T>>
    }

    /**
     * Flattens loaded elements into view models. null is skipped and existing view models pass
     * through. Throwables become error items and the marker becomes a progress indicator. Nested
     * iterables are expanded recursively. Other models become spots with rememberOnClick true. The
     * spot index counts within the current iterable, so items inside a nested page restart at 0.
     */
    internal fun Iterable<*>.toItemViewModel(
        query: CharSequence,
        square: Boolean,
        retrier: RetryStateFlow,
        rowTitle: CharSequence?,
        rowIndex: Int?,
        totalItemCount: Int?,
    ): List<BaseItemViewModel> {
        return buildList<BaseItemViewModel> {
            this@toItemViewModel.forEachIndexed { index, it ->
                when (it) {
                    null -> {}
                    is BaseItemViewModel -> {
                        add(it)
                    }

                    is Throwable -> {
                        add(createErrorItemViewModel(it, square, retrier))
                    }

                    // A when branch with a value compares with equals, which for a plain Any() is
                    // identity. Only the marker object matches.
                    progressIndicatorPlaceholder -> {
                        add(
                            ProgressIndicatorItemViewModel(
                                size = when {
                                    square -> ProgressIndicatorItemViewModel.Size.COMPACT
                                    else -> ProgressIndicatorItemViewModel.Size.DEFAULT
                                },
                                padding = when {
                                    square -> DimensionResource.ZERO
                                    else -> dimension(R.dimen.keyline_24)
                                },
                            ),
                        )
                    }

                    is Iterable<*> -> {
                        addAll(it.toItemViewModel(query, square, retrier, rowTitle, rowIndex, totalItemCount))
                    }

                    else -> {
                        add(createItemViewModel(it, query, square, true, rowTitle, rowIndex, index, totalItemCount))
                    }
                }
            }
        }
    }

    /**
     * One-off action telling the view to hide the keyboard; sent by onNavigationClicked.
     */
    object HideKeyboard : SingleEventAction.Custom()

    /**
     * Row used for the landing page. Its spots are built once, square, and without remembering
     * clicks.
     */
    private inner class FixedRowItemViewModel(
        entries: Iterable<*>,
        val totalItemCount: Int,
        val query: CharSequence,
        index: Int,
    ) : RowItemViewModel {
        /**
         * The title is marked clickable only when there are more than 12 entries and none of them
         * is a category. A click tracks (index + 2, 0).
         */
        override val title: MutableStateFlow<TitleItemViewModel> = createTitle(entries).let { title ->
            MutableStateFlow(
                TitleItemViewModel(
                    title,
                    entries.count() > 12 && entries.none { it is CategoryModel },
                    onClick = {
                        tracker.trackInternalPromotion(
                            context.getString(R.string.menu_search_title),
                            splitTestId,
                            null,
                            title.asText(context),
                            false,
                            null,
                            index + 2 to 0,
                        )
                    },
                ),
            )
        }

        /**
         * The first spot has no start offset; every later spot is offset by keyline_16.
         */
        override fun onItemOffsetStart(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = when {
            position > 0 -> dimension(R.dimen.keyline_16)
            else -> DimensionResource.ZERO
        }

        /**
         * Entries must not contain null; !! throws a NullPointerException on one. A row with any
         * non-category spot is cut to 10 spots when it has more than 12, otherwise to at most 12.
         * Example: 15 episodes show 10, 12 show 12. A row with only categories keeps every spot.
         */
        override val items: MutableStateFlow<List<ItemViewModel>> = MutableStateFlow(
            entries.mapIndexed { spotIndex, it ->
                createItemViewModel(
                    model = it!!,
                    query = query,
                    square = true,
                    rememberOnClick = false,
                    rowTitle = createTitle(entries).asText(context),
                    rowIndex = index,
                    spotIndex = spotIndex,
                    totalItemCount = totalItemCount,
                )
            }.let { cachedItems ->
                when {
                    cachedItems.any { it !is CategorySpotItemViewModel } -> cachedItems.take(
                        when {
                            cachedItems.size > 12 -> 10
                            else -> 12
                        },
                    )

                    else -> cachedItems
                }
            },
        )
    }

    /**
     * Column for ListModel rows: list-size spots, at most the first three shown, with each item
     * swipeable toward the start edge.
     */
    private inner class HistoryColumnItemViewModel(
        list: ListModel,
        query: CharSequence,
        rowIndex: Int,
        totalItemCount: Int,
    ) : ColumnItemViewModel {
        /**
         * The title is marked clickable when the list has more than three entries. A click tracks
         * (rowIndex + 2, 0).
         */
        override val title: MutableStateFlow<TitleItemViewModel> = list.title.let { title ->
            MutableStateFlow(
                TitleItemViewModel(
                    string(title),
                    list.count() > 3,
                    onClick = {
                        tracker.trackInternalPromotion(
                            context.getString(R.string.menu_search_title),
                            splitTestId,
                            null,
                            title,
                            false,
                            null,
                            rowIndex + 2 to 0,
                        )
                    },
                ),
            )
        }
        override val items: MutableStateFlow<List<ItemViewModel>> = MutableStateFlow(
            list.mapIndexed { index, it ->
                createItemViewModel(
                    model = it,
                    query = query,
                    square = false,
                    rememberOnClick = false,
                    rowTitle = list.title,
                    rowIndex = rowIndex,
                    spotIndex = index,
                    totalItemCount = totalItemCount,
                )
            }.take(3),
        )

        /**
         * Every item in the column uses the primary divider.
         */
        override fun onItemDivider(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = DividerResources.PRIMARY

        /**
         * Swipe moves the view with id container and reveals the view with id underlying; only the
         * START direction is allowed.
         */
        override fun onItemSwipeTarget(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = R.id.container

        override fun onItemSwipeUnderlyingTarget(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = R.id.underlying

        override fun onSwipeDirections(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = ItemTouchHelper.START

        /**
         * Only view models implementing StringIdentifiable carry an id; their id is forgotten in
         * the repository, and other items are ignored.
         */
        override fun onItemSwiped(
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            position: Int,
            direction: Int,
            canceller: Runnable,
        ) {
            val model = items.value[position]
            if (model is StringIdentifiable) {
                forget(model.stringId)
            }
        }
    }

    /**
     * Delegates all BaseItemViewModel members to source and adds the previous and next page links
     * through Pageable.
     */
    class PageableItemViewModel(
        source: BaseItemViewModel,
        val totalItemCount: Int?,
        override val previous: String?,
        override val next: String?,
    ) : BaseItemViewModel by source, Pageable

    /**
     * Search-result row that loads further pages when scrolled past its last item. Its spots are
     * tracked with a null rowIndex, so their section index is -1.
     */
    inner class PagedRowItemViewModel(
        id: String,
        rowIndex: Int,
        private val query: CharSequence,
        title: TextResource,
        items: CollectionModel<out Any>,
        private val totalItemCount: Int?,
    ) : RowItemViewModel {
        /**
         * The stable id is derived from the row's self link, so recreated rows with the same link
         * keep their identity for the adapter.
         */
        override val stableId: Long = id.hashCode().toLong()

        /**
         * Source of the first page for items. It is replaced with each emitted loaded list, so a
         * restarted collection resumes from what was already loaded.
         */
        private var cachedItems: Iterable<Any> = items

        /**
         * Per-row retry trigger: error items in this row re-run only this row's page load.
         */
        private val retrier = retryFlow()

        /**
         * Scroll state is kept in the shared map, keyed by the title's hash, so rows whose titles
         * hash equally share one entry. The first row with a key stores ShortQuadruple(-1, 0, 0,
         * 0).
         */
        override val currentPositionAndOffset: MutableStateFlow<ShortQuadruple> = positionsAndOffsets.let {
            val key = title.hashCode()
            var value = it.get(key)
            if (value == null) {
                value = ShortQuadruple(-1, 0, 0, 0)
                it.put(key, value)
            }
            // drop(1) skips the initial value, so only real scroll updates are written back. The
            // collector runs in viewModelScope and outlives the row.
            MutableStateFlow(value).apply {
                // Keeps the scroll position when the row is recreated
                drop(1).onEach { position -> positionsAndOffsets.put(title.hashCode(), position) }.launchIn(viewModelScope)
            }
        }

        override val title: MutableStateFlow<TitleItemViewModel> = MutableStateFlow(
            TitleItemViewModel(
                title,
                true,
                onClick = {
                    tracker.trackInternalPromotion(
                        context.getString(R.string.menu_search_title),
                        splitTestId,
                        null,
                        title.asText(context),
                        false,
                        null,
                        rowIndex + 2 to 0,
                    )
                },
            ),
        )

        /**
         * These two flags feed maybePaginate; overScrolledLast turning true asks for the next
         * page, while overScrolledFirst is ignored there.
         */
        override val overScrolledFirst: MutableStateFlow<Boolean> = MutableStateFlow(false)

        override val overScrolledLast: MutableStateFlow<Boolean> = MutableStateFlow(false)

        override fun onItemOffsetStart(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int) = when {
            position > 0 -> dimension(R.dimen.keyline_16)
            else -> DimensionResource.ZERO
        }

        /**
         * The initial value is built directly from the constructor's items, so the row shows its
         * first page before collection starts. Each loaded list is stored in cachedItems and then
         * mapped through toItemViewModel with square spots.
         */
        override val items: StateFlow<List<BaseItemViewModel>> = flowFromSuspend { cachedItems }
            .maybePaginate(
                overScrolledFirst = overScrolledFirst,
                overScrolledLast = overScrolledLast,
                retrier = retrier,
            ).onEach { loaded ->
                cachedItems = loaded
            }.stateIn2(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = items.toItemViewModel(
                    query = query,
                    square = true,
                    retrier = retrier,
                    rowTitle = null,
                    rowIndex = null,
                    totalItemCount = totalItemCount,
                ),
                postTransform = { flow ->
                    flow.map { loaded ->
                        loaded.toItemViewModel(
                            query = query,
                            square = true,
                            retrier = retrier,
                            rowTitle = null,
                            rowIndex = null,
                            totalItemCount = totalItemCount,
                        )
                    }
                },
            )
    }

    /**
     * Item identity uses isSameItemAs and content equality uses isSameContentAs, so the adapter's
     * diff follows the view models' own comparisons.
     */
    val diffConfig: DiffUtil.ItemCallback<BaseItemViewModel> = object : DiffUtil.ItemCallback<BaseItemViewModel>() {
        override fun areItemsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean =
            oldItem.isSameItemAs(newItem)

        override fun areContentsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean =
            oldItem.isSameContentAs(newItem)
    }
}
