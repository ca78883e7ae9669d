/*
 * Turns the page loaded for one id into the list of row view models that a column screen binds,
 * and keeps scroll, playback and hero-carousel state alive across page refreshes. Each repository
 * emission is paired with the page before it. Rows whose id or spot ids changed are emitted first
 * with a pending flag, and after a short pause the same page is emitted again without it. mapRow
 * picks one inner row class per display type; the row classes build their spots through the
 * Koin-resolved factories below, and most of them store scroll positions in the shared
 * positionsAndOffsets cache keyed by list id hash. Load errors open an actions dialog whose retry
 * button resubscribes the whole chain. HeroRowItemViewModel drives three stacked background
 * layers, and onPageSelected rotates their gradients, images, alphas and depths as the carousel
 * scrolls.
 */
package dk.dr.radio.ui.page

import android.app.Application
import android.content.DialogInterface
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel.TitleItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.ui.model.RowItemViewModel
import dk.dr.radio.core.ui.model.ToolbarItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.catchMemoized
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.graphics.GradientTransformation
import dk.dr.radio.graphics.HeroGradientDrawable
import dk.dr.radio.kotlin.IntPair
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.kotlin.intTo
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel
import dk.dr.radio.repository2.model.countdownFlow
import dk.dr.radio.repository2.model.getOnClickTracking
import dk.dr.radio.repository2.model.hasEndedFlow
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.CategorySpotItemViewModel
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.LiveEventSpotItemViewModel
import dk.dr.radio.ui.component.PaddingResource
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import dk.dr.radio.ui.component.openEPGDetailDialog
import dk.dr.radio.ui.page.model.ItemModelParser
import dk.dr.radio.ui.recent.RecentSubViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import io.brivafen.mvvm.list.ItemViewModel
import java.util.WeakHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Constructor arguments are fixed for the view model's life. id selects the page, and a non-empty
 * header adds a toolbar row. preferVariantA turns hero lists into single large spots and makes the
 * hero pool the same object as the spot pool. featureName and tracker feed click tracking and
 * see-all navigation.
 */
class PageViewModel(
    id: String,
    private val featureName: String,
    header: String,
    private val preferVariantA: Boolean,
    private val application: Application,
    pagesRepository: PagesRepository,
    private val audioServiceConnection: AudioServiceConnection,
    private val tracker: DRTracker,
    val liveChannelsManager: LiveChannelsManager,
    val liveEventRepository: LiveEventRepository,
    private val scheduledNotificationManager: ScheduledNotificationManager
) : DRViewModel2(), ColumnItemViewModel {

    /**
     * Koin's inject is lazy, so this use case is created on first use, which is only when the
     * dialog's neutral button is pressed. This view model is passed to it as its parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject {
        parametersOf(this@PageViewModel)
    }

    /* ---------------------------------------------------------------------
     *  View
     * ---------------------------------------------------------------------*/
    private val toolbarItemViewModel = if (header.isNotEmpty()) ToolbarItemViewModel(string(header)) else null
    /**
     * One pool shared by every spot row, so card views that leave one row can be reused in
     * another. It keeps up to 10 recycled views of the small/medium card layout.
     */
    private val spotRowRecycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(R.layout.component__card_small_medium, 10)
    }
    /**
     * With preferVariantA the hero pool is the very same object as the spot pool; otherwise hero
     * rows get a pool of their own.
     */
    private val heroRowRecycledViewPool =
        if (preferVariantA) spotRowRecycledViewPool else RecyclerView.RecycledViewPool()

    /* ---------------------------------------------------------------------
     *  Recent
     * ---------------------------------------------------------------------*/
    // keyed by list title
    private val cachedRecent = WeakHashMap<String?, RecentSubViewModel>()

    /* ---------------------------------------------------------------------
     *  View / Adapter State
     * ---------------------------------------------------------------------*/
    private val defaultPositionAndOffset = ShortQuadruple(-1, 0, 0, 0)
    /**
     * Scroll state for every row that restores it, keyed by the hash of the list id. When the id
     * is null the key is 0, so id-less lists share one slot. The first component is used as the
     * adapter position; the other three are stored and restored as given. The whole map is cleared
     * whenever a refreshed page changes any row.
     */
    val positionsAndOffsets = SparseArrayCompat<ShortQuadruple>()

    /* ---------------------------------------------------------------------
     *  Items
     * ---------------------------------------------------------------------*/
    private val retrier: RetryStateFlow = retryFlow()

    /**
     * Reads the interface's binding once into a stored property, so every later read returns this
     * same instance.
     */
    override val itemBinding: ItemBinding<ItemViewModel> = super.itemBinding

    /**
     * Data goes from the repository page to a mapped ListModel, then to a (previous, next) pair,
     * then to row view models. runningFold first emits its (null, null) seed and then shifts each
     * new page into the second slot: the first real emission is (null, page1), the next is (page1,
     * page2). Failures reach retryWhen. stateIn stops upstream as soon as the last collector
     * leaves and starts with a full-size progress indicator.
     */
    override val items: StateFlow<List<ItemViewModel>> = pagesRepository.get(id)
        .mapLatest(pageItemsMapLatest())
        .runningFold(null to null) { (_, previous): Pair<ListModel?, ListModel?>, next -> previous to next }
        .transformLatest<Pair<ListModel?, ListModel?>, List<ItemViewModel>> {
            // current is the page shown before, and update is the page just received.
            val (current, update) = it
            // Skips the (null, null) seed that runningFold emits before any page.
            if (update == null) return@transformLatest

            // indices of rows whose content changed since the prior page
            val changed = update.items
                .mapIndexedNotNull { index, model ->
                    val prior = current?.items?.getOrNull(index)
                    // A row counts as changed when its id differs from the row at the same index
                    // of the previous page. This includes the case where the previous page had no
                    // row there and this row has an id. On the very first page current is null, so
                    // this test is false, prior is null, and no row is flagged.
                    if (current != null && prior?.id != model.id) index
                    else if (prior is ListModel && model is ListModel) {
                        // Same id and both are nested lists, so the ordered spot ids are compared.
                        // Example: prior ids [1,2,3] and new ids [1,3,2] differ, so a reorder
                        // keeps the index; the same ids in the same order give null.
                        val currentItems = prior.items.map(SpotModel::id)
                        val updatedItems = model.items.map(SpotModel::id)
                        if (updatedItems != currentItems) index else null
                    }
                    else null
                }

            // Example: rows A, B, C become A', B, D, where A' keeps A's id but has new spot ids.
            // changed is [0, 2], so indices is {0, 2}.
            val indices = changed.toSet()
            // In the first emission the rows at these indices are built pending. Only hero rows
            // use the flag: they get isListStale = true, which sets show to false and makes
            // onPageSelected return at once.
            emit(mapPage(update, indices))

            // if so, clear all cached positions and emit again without pending rows
            if (indices.isNotEmpty()) {
                // clear all cached positions
                positionsAndOffsets.clear()
                // reset the scroll position of the column
                currentPositionAndOffset?.value = ShortQuadruple(0, 0, 0, 0)
                // Runs inside transformLatest, so a newer page that arrives within these 300 ms
                // cancels this block. In that case the unflagged emission for this page never
                // happens.
                delay(300L)
                // Emits the same page again with nothing pending. Hero rows are rebuilt non-stale,
                // and their isSameContentAs, which compares the stale flag, reports a change so
                // they get rebound.
                emit(mapPage(update, emptySet()))
            }
        }
        .catchMemoized(pageItemsCatch())
        .retryWhen { throwable, _ ->
            navigateToActionsDialog(throwable)
            // The retrier is a state flow that already holds a value. drop(1) skips that value, so
            // this suspends until the dialog's try-again result calls dispatchRetry.
            retrier.drop(1).first() // wait for the next retry dispatch
            // Always retries after that wait. There is no attempt limit, so the chain from
            // pagesRepository.get is resubscribed every time the user presses retry.
            true
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = listOf(ProgressIndicatorItemViewModel(ProgressIndicatorItemViewModel.Size.MATCH_PARENT))
        )

    /**
     * Holds the last alphas applied to the three hero layers, keyed by row index rather than list
     * id. A new HeroRowItemViewModel at the same index starts from these values. This matters most
     * for stale rows, because their onPageSelected returns before it can overwrite them.
     */
    private var heroStartAlpha = SparseArrayCompat<Triple<Float, Float, Float>>()

    /**
     * Builds the column: the toolbar first when there is one, then one row per nested ListModel.
     * Rows for which mapRow returns null are dropped.
     */
    private fun mapPage(page: ListModel, indexOfPending: Set<Int>): List<BaseItemViewModel> {
        val toolbar = toolbarItemViewModel?.let { listOf<BaseItemViewModel>(it) }.orEmpty()
        // Entries of the page that are not ListModel are skipped, and the index passed on counts
        // only the ListModel entries.
        val rows = page
            .filterIsInstance<ListModel>()
            .mapIndexedNotNull { index, it ->
                mapRow(it, index, page, indexOfPending.contains(index))
            }

        return toolbar + rows
    }

    /**
     * Chooses the row class for one nested list. It returns null, which drops the row, for an
     * unknown display type, an empty hero list, or a numbered grid without any series. Every
     * display type not named below becomes a spot row: MEDIUM cards for LARGE_SPOT_ROW and SMALL
     * cards otherwise.
     */
    private fun mapRow(list: ListModel, index: Int, page: ListModel, overrideWithProgressIndicator: Boolean): RowItemViewModel? {
        return when {
            // Recent rows are matched by listType before displayType is looked at. One
            // RecentSubViewModel per title (null for an empty title) is kept and reused across
            // page refreshes. Its tracking extra is built only when it is first created, so later
            // changes to the index or page do not reach it. WeakHashMap lets an entry go once
            // nothing else holds its key string.
            list.listType == SpotModel.ListTypeModel.RECENT_PLAYING -> cachedRecent.getOrPut(list.title.takeIf(String::isNotEmpty)) {
                get<RecentSubViewModel> {
                    parametersOf(
                        viewModelScope,
                        this@PageViewModel,
                        TrackingExtra.Builder()
                            .setListIndex(index)
                            .setListTitle(list.title.takeIf(String::isNotEmpty))
                            .setListType(list.displayType.name)
                            .setPageId(page.id)
                            .setPageTitle(page.title)
                            .setSource(DRTracker.Feature.Tab.PODCASTS.value)
                            .build(),
                        list.title.takeIf { it.isNotEmpty() }
                    )
                }
            }

            // This null is removed by mapIndexedNotNull in mapPage.
            list.displayType == DisplayTypeModel.UNKNOWN -> null

            else -> when (list.displayType) {
                // Both category display types share one compose-backed row.
                DisplayTypeModel.CATEGORY_FLOW_ROW,
                DisplayTypeModel.CATEGORY_SLIM_ROW -> CategoryRowItemViewModel(list, index)

                DisplayTypeModel.FIXED_GRID -> FixedGridItemViewModel(list, index)

                // Grid rows receive the page's split test id for their see-all navigation; spot
                // and hero rows read splitTestId from their own list.
                DisplayTypeModel.GRID -> GridRowItemViewModel(list, index, page.splitTestId)

                // Example: a HERO list with 5 items and preferVariantA = true becomes a single
                // large spot built from the first item. With false it becomes a carousel row whose
                // pending flag comes from the diff above.
                DisplayTypeModel.HERO -> if (list.items.isEmpty()) null else when (preferVariantA) {
                    true -> LargeSpotContainerViewModel(index, list.take(1))
                    else -> HeroRowItemViewModel(list, index, overrideWithProgressIndicator)
                }

                // Only the first item of the list is shown.
                DisplayTypeModel.LARGE_SPOT -> LargeSpotContainerViewModel(index, list.take(1))

                // Kept only when at least one item is a SeriesModel; the row itself then keeps
                // only series, at most 12 of them.
                DisplayTypeModel.NUMBERED_GRID ->
                    if (list.filterIsInstance<SeriesModel>().isNotEmpty())
                        NumberedGridItemViewModel(list, index)
                    else null

                else -> SpotRowItemViewModel(
                    rowIndex = index,
                    size =
                        if (list.displayType == DisplayTypeModel.LARGE_SPOT_ROW) BaseSpotItemViewModel.Size.MEDIUM
                        else BaseSpotItemViewModel.Size.SMALL,
                    list = list
                )
            }
        }
    }

    // remembers the scroll position of a row across page refreshes, keyed by the list id
    private fun createCurrentPositionHandler(list: ListModel): MutableStateFlow<ShortQuadruple> {
        // Lists without an id all map to key 0 and so share one saved position.
        val hashCode = list.id?.hashCode() ?: 0
        // Starts from the saved entry, or (-1, 0, 0, 0) when there is none. drop(1) stops that
        // starting value from being written back; every later value the view sets is saved. The
        // collector runs in viewModelScope until that scope is cancelled.
        return MutableStateFlow(positionsAndOffsets[hashCode] ?: defaultPositionAndOffset).also { flow ->
            flow
                .drop(1)
                .onEach { positionsAndOffsets.put(hashCode, it) }
                .launchIn(viewModelScope)
        }
    }

    /* ---------------------------------------------------------------------
     *  Error Navigation
     * ---------------------------------------------------------------------*/
    private fun navigateToActionsDialog(throwable: Throwable) {
        // Logs the failure before any dialog is shown.
        Timber.e(throwable, "PageViewModel: Error loading page")
        // The report-error label becomes empty text when the failure is a RepositoryException
        // whose cause is connection related; every other throwable gets the label. If the dialog
        // returns no known action, no branch runs and the page flow stays suspended in retryWhen.
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                false,
                string(R.string.error_title_generic),
                string(R.string.error_body_try_again),
                string(R.string.error_button_go_to_downloads),
                string(R.string.error_button_try_again),
                if (throwable is RepositoryException && throwable.isCauseConnectionRelated()) TextResource.EMPTY
                else string(R.string.error_button_report_error),
            )
        ) { _, bundle ->
            when (ActionsDialogFragment.Result.fromBundle(bundle)?.action) {
                // The positive result opens downloads. No retry is dispatched, so the page flow
                // keeps waiting.
                DialogInterface.BUTTON_POSITIVE -> navigateTo(NavGraphDirections.actionDownloads())
                // The negative result releases the wait in retryWhen, which then resubscribes the
                // page flow.
                DialogInterface.BUTTON_NEGATIVE -> retrier.dispatchRetry()
                // The neutral result reports the error through the lazily created use case.
                DialogInterface.BUTTON_NEUTRAL -> reportErrorUseCase.invoke()
            }
        }
    }

    /* ---------------------------------------------------------------------
     *  Item Model Mapping
     * ---------------------------------------------------------------------*/
    private fun createItemViewModel(
        model: SpotModel,
        list: ListModel,
        size: BaseSpotItemViewModel.Size,
        order: IntPair,
        rowIndex: Int
    ): BaseItemViewModel? = when {
        // Dispatches by model type. Any other type returns null, and the callers drop it through
        // mapIndexedNotNull. order holds the 1-based row and item numbers, for example second row,
        // third item gives (2, 3), and it is passed on as a new pair with the same values.
        model is CategoryModel ->
            createCategoryItemViewModel(model, list, size, order.first intTo order.second, rowIndex)

        model is EpisodeModel ->
            createEpisodeItemViewModel(model, list, size, order.first intTo order.second, rowIndex)

        model is LiveEventModel ->
            createLiveEventSpotItemViewModel(model, list, size, order.first intTo order.second, rowIndex)

        model is SeriesModel ->
            createSeriesItemViewModel(model, list, size, order.first intTo order.second, rowIndex)

        else -> null
    }

    /**
     * Category spots are resolved through Koin without viewModelScope, unlike the episode, live
     * event and series factories below.
     */
    private fun createCategoryItemViewModel(
        model: CategoryModel,
        list: ListModel,
        size: BaseSpotItemViewModel.Size,
        order: IntPair,
        rowIndex: Int
    ): CategorySpotItemViewModel {
        return get<CategorySpotItemViewModel> {
            parametersOf(
                this@PageViewModel,
                model,
                size,
                rowIndex
            )
        }.apply {
            // The click handler comes from getOnClickTracking, built from the list, the 1-based
            // order, the tracker and featureName. It is assigned after Koin has built the item.
            onClicked = model.getOnClickTracking(list, order, tracker, featureName)
        }
    }

    /**
     * Episode, live event and series spots also receive viewModelScope, so any work they start in
     * it ends when this view model is cleared.
     */
    private fun createEpisodeItemViewModel(
        model: EpisodeModel,
        list: ListModel,
        size: BaseSpotItemViewModel.Size,
        order: IntPair,
        rowIndex: Int
    ): EpisodeSpotItemViewModel {
        return get<EpisodeSpotItemViewModel> {
            parametersOf(
                this@PageViewModel,
                viewModelScope,
                model,
                size,
                rowIndex
            )
        }.apply {
            onClicked = model.getOnClickTracking(list, order, tracker, featureName)
        }
    }

    private fun createLiveEventSpotItemViewModel(
        model: LiveEventModel,
        list: ListModel,
        size: BaseSpotItemViewModel.Size,
        order: IntPair,
        rowIndex: Int
    ): LiveEventSpotItemViewModel {
        return get<LiveEventSpotItemViewModel> {
            parametersOf(
                this@PageViewModel,
                viewModelScope,
                model,
                size,
                rowIndex
            )
        }.apply {
            onClicked = model.getOnClickTracking(list, order, tracker, featureName)
        }
    }

    private fun createSeriesItemViewModel(
        model: SeriesModel,
        list: ListModel,
        size: BaseSpotItemViewModel.Size,
        order: IntPair,
        rowIndex: Int
    ): SeriesSpotItemViewModel {
        return get<SeriesSpotItemViewModel> {
            parametersOf(
                this@PageViewModel,
                viewModelScope,
                model,
                size,
                rowIndex
            )
        }.apply {
            onClicked = model.getOnClickTracking(list, order, tracker, featureName)
        }
    }

    /**
     * Pairs an episode id with a playback fraction; progressFlow produces it.
     */
    data class ProgressInfo(
        val episodeId: String,
        val progressFraction: Float
    )

    /**
     * Maps each playback state to the pair of that state and this list's episode model or null,
     * which progressFlow destructures. mapLatest drops an unfinished mapping when a newer state
     * arrives.
     */
    private fun playbackFlow(
        list: ListModel
    ) = audioServiceConnection
        .playbackState
        .mapLatest(playbackFlowMapper(list))

    /**
     * Each call creates a separate flow with its own stateIn in viewModelScope, so every row that
     * calls it gets its own sharing.
     */
    private fun progressFlow(
        list: ListModel
    ): StateFlow<ProgressInfo?> = playbackFlow(list)
        .transformLatest<Pair<AudioServiceConnection.Companion.PlaybackState, EpisodeModel?>, ProgressInfo?> { (state, model) ->
            when {
                // The list has no matching episode, so progress becomes null.
                model == null -> emit(null)
                // While playing, it follows stream info with nulls skipped and maps it to progress
                // for this model. transformLatest cancels that inner collection as soon as the
                // playback pair changes. When playback is stopped and a model is present, nothing
                // is emitted and the last value stays.
                state.isPlaying -> emitAll(
                    audioServiceConnection.streamInfo
                        .filterNotNull()
                        .mapLatest(progressStreamMapper(model))
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Grid row of series only, at most 12, shown in the compact list size.
     */
    inner class GridRowItemViewModel(list: ListModel, rowIndex: Int, splitTestId: String?) : RowItemViewModel {
        // The stable id comes from the list id hash. Rows with no id get 0, so two id-less rows of
        // the same class match each other in isSameItemAs.
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        override val currentPositionAndOffset = createCurrentPositionHandler(list)

        // The title is rebuilt whenever the talkback setting changes. Until the first value
        // arrives it assumes talkback is off.
        override val title = application
            .isTalkbackEnabled
            .mapLatest { createTitle(list, it, rowIndex, splitTestId) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = createTitle(list, false, rowIndex, splitTestId)
            )

        // Example: 20 items, 15 of them series, give the first 12 series with orders (row+1, 1)
        // through (row+1, 12).
        override val items = MutableStateFlow(
            list
                .filterIsInstance<SeriesModel>()
                .take(12)
                .mapIndexedNotNull { aIndex, it ->
                    createItemViewModel(
                        model = it,
                        list = list,
                        size = BaseSpotItemViewModel.Size.COMPACT_LIST,
                        order = (rowIndex + 1) intTo (aIndex + 1),
                        rowIndex = rowIndex
                    )
                }
        )

        // Removes only the end padding and keeps the interface default for the other sides.
        override val padding = super.padding.copy(end = DimensionResource.ZERO)

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is GridRowItemViewModel && stableId == other.stableId

        // Compares the built item view models by equality.
        override fun isSameContentAs(other: ItemViewModel): Boolean =
            items.value == (other as GridRowItemViewModel).items.value

        // Replaces all extras, sets the grid layout and binds the item count capped at 3.
        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__grid)
                .bindExtra(79, minOf(items.value.size, 3))
        }

        // The see-all flag is set when the list has more than 12 items, counting every item type
        // and not only series, or when talkback is on. For example, 13 items give true, and 12
        // items with talkback off give false.
        private fun createTitle(list: ListModel, isTalkbackEnabled: Boolean, rowIndex: Int, splitTestId: String?) = TitleItemViewModel(
            string(list.title),
            list.items.size > 12 || isTalkbackEnabled
        ) {
            // Opens the full list for this row with the page's split test id and the row index.
            navigateTo(
                NavGraphDirections.actionPageList(
                    string(list.title),
                    featureName,
                    splitTestId,
                    rowIndex,
                    list.presentationUrl,
                    list.id!!
                )
            )
        }
    }

    /**
     * Horizontal row of spot cards of one size; it shares spotRowRecycledViewPool with every other
     * spot row.
     */
    inner class SpotRowItemViewModel(
        rowIndex: Int,
        size: BaseSpotItemViewModel.Size,
        list: ListModel
    ) : RowItemViewModel {
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        override val currentPositionAndOffset = createCurrentPositionHandler(list)

        /**
         * Also true for an empty list, because all() holds when there are no elements.
         */
        private val categoriesOnly = list.all { value -> value is CategoryModel }
        /**
         * More than 12 items turns on the 10-item cap and the see-all title, unless the row holds
         * only categories.
         */
        private val needsCap = list.count() > 12

        /**
         * Hero and large sizes have zero padding; other sizes use the interface default.
         */
        override val padding = when {
            size == BaseSpotItemViewModel.Size.HERO -> PaddingResource.ZERO
            size == BaseSpotItemViewModel.Size.LARGE -> PaddingResource.ZERO
            else -> super.padding
        }

        /**
         * As in the grid row, the title is rebuilt on talkback changes and assumes talkback is off
         * at first.
         */
        override val title = application
            .isTalkbackEnabled
            .mapLatest { createTitle(size, list, it, rowIndex) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = createTitle(size, list, false, rowIndex)
            )

        override val itemBinding: ItemBinding<ItemViewModel> = super.itemBinding

        /**
         * Example: 15 episodes give the first 10, 15 categories give all 15, and 8 items of any
         * kind give all 8.
         */
        override val items = MutableStateFlow(list
            .take(
                when {
                    categoriesOnly -> list.count()
                    needsCap -> 10
                    else -> list.count()
                }
            )
            .mapIndexedNotNull { itemIndex, it ->
                createItemViewModel(it, list, size, (rowIndex + 1) intTo (itemIndex + 1), rowIndex)
            }
        )

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is SpotRowItemViewModel && stableId == other.stableId

        override fun isSameContentAs(other: ItemViewModel): Boolean =
            items.value == (other as SpotRowItemViewModel).items.value

        /**
         * Keeps the default binding and adds the shared recycled pool.
         */
        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            super.bind(itemBinding)
            itemBinding.bindExtra(76, spotRowRecycledViewPool)
        }

        /**
         * Adds the 16 keyline before every item except the first, which gets no start offset.
         */
        override fun onItemOffsetStart(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): DimensionResource =
            if (position > 0) dimension(R.dimen.keyline_16) else DimensionResource.ZERO

        /**
         * Large and hero sizes get empty title text. See-all is never offered for rows that hold
         * only categories; otherwise it shows when the cap applied or talkback is on.
         */
        private fun createTitle(
            size: BaseSpotItemViewModel.Size,
            list: ListModel,
            isTalkbackEnabled: Boolean,
            rowIndex: Int
        ) = TitleItemViewModel(
            when (size) {
                BaseSpotItemViewModel.Size.LARGE, BaseSpotItemViewModel.Size.HERO -> TextResource.EMPTY
                else -> string(list.title)
            },
            !categoriesOnly && (needsCap || isTalkbackEnabled)
        ) {
            navigateTo(
                NavGraphDirections.actionPageList(
                    string(list.title),
                    featureName,
                    list.splitTestId,
                    rowIndex,
                    list.presentationUrl,
                    list.id!!
                )
            )
        }
    }

    /**
     * Category row drawn by a compose layout. Its items come from ItemModelParser, and only
     * category clicks navigate.
     */
    inner class CategoryRowItemViewModel(
        private val list: ListModel,
        private val rowIndex: Int
    ) : RowItemViewModel {
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        override val currentPositionAndOffset = createCurrentPositionHandler(list)

        /**
         * Mapped once when the row is constructed and never changed afterwards.
         */
        val categoryRow = MutableStateFlow(mapItems(list))
            .asStateFlow()

        /**
         * Binds this row itself, through categoryBindExtra, as the compose extra.
         */
        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__compose)
                .bindExtra(15, categoryBindExtra(this))
        }

        private fun mapItems(list: ListModel) = with(ItemModelParser) {
            list.mapList(rowIndex, tracker, featureName, this@CategoryRowItemViewModel::onItemClick)
        }

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is CategoryRowItemViewModel && stableId == other.stableId

        /**
         * Compares the raw list items, not the mapped ones.
         */
        override fun isSameContentAs(other: ItemViewModel): Boolean =
            list.items == (other as CategoryRowItemViewModel).list.items

        /**
         * Opens the category page with the item's slug and title; any other model is ignored.
         */
        fun onItemClick(list: ListModel, item: SpotModel) {
            when (item) {
                is CategoryModel -> navigateTo(NavGraphDirections.actionCategory(item.slug, item.title))
                else -> Unit
            }
        }
    }

    inner class FixedGridItemViewModel(
        val list: ListModel,
        private val rowIndex: Int
    ) : RowItemViewModel {
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        /**
         * A state flow whose upstream emits one mapping. mapItems runs once for the initial value
         * and again each time the flow is started.
         */
        private val spotRow = flow { emit(mapItems()) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = mapItems()
            )

        /**
         * Each time the grid or this list's progress changes, the pair goes through
         * fixedGridSpotRowMapper. Until then the grid itself is the value.
         */
        val fixedGridSpotRow = spotRow
            .combine(progressFlow(list)) { value, next -> value to next }
            .mapLatest(fixedGridSpotRowMapper())
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = spotRow.value
            )

        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__compose)
                .bindExtra(15, fixedGridBindExtra(this))
        }

        /**
         * Defaults to this row's list, but callers may pass another list.
         */
        fun mapItems(list: ListModel = this.list) = with(ItemModelParser) {
            list.mapList(rowIndex, tracker, featureName, this@FixedGridItemViewModel::onItemClick)
        }

        /**
         * Episodes and series open their pages, a channel starts playback of its id through the
         * media transport controls, and other items do nothing.
         */
        fun onItemClick(list: ListModel, model: SpotModel) {
            when (model) {
                is EpisodeModel -> navigateTo(NavGraphDirections.actionEpisode(model.id))
                is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(model.id))
                is ChannelModel -> audioServiceConnection.transportControls.playFromMediaId(model.id)
                else -> Unit
            }
        }

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is FixedGridItemViewModel && stableId == other.stableId

        override fun isSameContentAs(other: ItemViewModel): Boolean =
            list.items == (other as FixedGridItemViewModel).list.items
    }

    /**
     * Shows a single spot, the first item of the list, and rebuilds it whenever playback progress
     * or the list's live event state changes.
     */
    inner class LargeSpotContainerViewModel(
        private val rowIndex: Int,
        val list: ListModel
    ) : RowItemViewModel {
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        private val spot = flow { emit(list.first()) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = list.first()
            )

        /**
         * Progress and live state only act as triggers. Every combination rebuilds the same spot
         * from scratch, so each countdown tick or progress update causes a fresh mapping.
         */
        val largeSpot = combine(spot, progressFlow(list), liveSpotFlow(list)) { value, next, event -> Triple(value, next, event) }
            .mapLatest { (value, _, _) -> createSpotRow(value) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = createSpotRow(spot.value)
            )

        private fun mapItems(list: ListModel) = with(ItemModelParser) {
            list.mapList(rowIndex, tracker, featureName, this@LargeSpotContainerViewModel::onItemClick)
        }

        /**
         * Maps a copy of the list reduced to this one model, keeping the list's other fields.
         */
        fun createSpotRow(model: SpotModel) = mapItems(list.copy(items = listOf(model)))

        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__compose)
                .bindExtra(15, largeSpotBindExtra(this))
        }

        /**
         * Live events open the detail dialog through the one-argument wrapper below; episodes and
         * series navigate.
         */
        fun onItemClick(list: ListModel, model: SpotModel) {
            when (model) {
                is EpisodeModel -> navigateTo(NavGraphDirections.actionEpisode(model.id))
                is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(model.id))
                is LiveEventModel -> openEPGDetailDialog(model)
                else -> Unit
            }
        }

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is LargeSpotContainerViewModel && stableId == other.stableId

        /**
         * Treated as equal when the first items are equal, whatever else the lists hold.
         */
        override fun isSameContentAs(other: ItemViewModel): Boolean =
            list.firstOrNull() == (other as LargeSpotContainerViewModel).list.firstOrNull()
    }

    /* ---------------------------------------------------------------------
     *  Live Spot State
     * ---------------------------------------------------------------------*/
    private fun liveSpotFlow(list: ListModel): StateFlow<Any?> {
        // There is something to watch only when the list holds a LiveEventModel. In that case the
        // list's first item is read as a LiveEventModel and its ended and countdown flows are
        // merged.
        val flow: Flow<Any?> =
            if (list.filterIsInstance<LiveEventModel>().isNotEmpty()) {
                val model = list.first() as LiveEventModel
                merge(model.hasEndedFlow, model.countdownFlow)
            } else emptyFlow()

        // Starts at Unit, and for lists without live events the empty upstream leaves it at Unit.
        // combine in LargeSpotContainerViewModel therefore always has a value from this flow and
        // is not held back.
        return flow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = Unit
            )
    }

    /**
     * Opens the detail dialog; its callback cancels the scheduled notification for the id it
     * reports.
     */
    private fun openEPGDetailDialog(liveEventModel: LiveEventModel) {
        openEPGDetailDialog(liveEventModel) { id ->
            scheduledNotificationManager.cancelScheduledNotification(id)
        }
    }

    /**
     * Numbered grid of at most 12 series; items of other types are removed before mapping.
     */
    inner class NumberedGridItemViewModel(
        private val list: ListModel,
        private val rowIndex: Int
    ): RowItemViewModel {
        override val stableId = list.id?.hashCode()?.toLong() ?: 0L
        override val currentPositionAndOffset = createCurrentPositionHandler(list)

        /**
         * Built once from a copy of the list whose items are its first 12 series.
         */
        val numberedGridSpotRow = MutableStateFlow(
            mapItems(
                list.copy(
                    items = list
                        .filterIsInstance<SeriesModel>()
                        .take(12)
                )
            )
        ).asStateFlow()

        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__compose)
                .bindExtra(15, numberedGridBindExtra(this))
        }

        private fun mapItems(list: ListModel) = with(ItemModelParser) {
            list.mapList(rowIndex, tracker, featureName, this@NumberedGridItemViewModel::onItemClick)
        }

        /**
         * Only series items navigate.
         */
        fun onItemClick(list: ListModel, model: SpotModel) {
            when (model) {
                is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(model.id))
                else -> Unit
            }
        }

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is NumberedGridItemViewModel && stableId == other.stableId

        override fun isSameContentAs(other: ItemViewModel): Boolean =
            list.items == (other as NumberedGridItemViewModel).list.items
    }

    /**
     * Endless hero carousel with three stacked background layers, A, B and C. Each layer shows the
     * gradient and image of one item. Which item goes to which layer follows the adapter position
     * modulo 3, so as the position moves by one, the roles of previous, current and next item
     * rotate through the layers.
     */
    inner class HeroRowItemViewModel(
        val list: ListModel,
        private val rowIndex: Int,
        private val isListStale: Boolean
    ) : RowItemViewModel {
        /**
         * While stale the row exposes show = false and ignores every onPageSelected call.
         */
        val show = !isListStale
        /**
         * Items are repeated 50 times and scrolling starts in the middle. For example, 4 items
         * give 200 entries starting at 100, so there are about 25 list lengths to scroll in each
         * direction.
         */
        private val listMultiplier = 50

        /* ---------------------------------------------------------------------
         *  HeroRowItemViewModel State Values
         * ---------------------------------------------------------------------*/
        private val gradientBG = list.items.map { item ->
            item.visualIdentity?.gradient?.run { intArrayOf(first, second) } ?: intArrayOf(0, 0)
        }
        /**
         * For each item, the id of the image asset that firstMatchingRatio finds for WIDE and the
         * given key, or null. gradientBG above holds each item's two gradient colours, or 0, 0
         * when the item has none.
         */
        private val imageIdBG = list.items.map { item ->
            item.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE, "HeroBackground")?.id
        }
        /**
         * Working values for layers A, B and C. init and onPageSelected write them, and they are
         * then pushed into the flows below. Image ids stay null until the first onPageSelected.
         */
        private val imageIdsPlaceholder = mutableListOf<String?>(null, null, null)
        private val gradientsPlaceholder = mutableListOf(
            intArrayOf(),
            intArrayOf(),
            intArrayOf()
        )
        /**
         * Layer alphas: the layer holding the next item gets a tiny non-zero value rather than 0,
         * and the others get 1.
         */
        private val alphasPlaceholder = mutableListOf(0f, 0f, 0f)

        /**
         * Depth values 0, 1 and 2, handed out to the three layers.
         */
        private val translateZPlaceholder = mutableListOf(0, 0, 0)

        //setup initial state for first three hero items. List multiplied by 50 and the position in middle list is initial position
        init {
            // Middle of the repeated items. Example: 4 items give 4 * 50 / 2 = 100, and 100 % 3 =
            // 1. So layer B holds item 100 % 4 = 0 (current), layer C holds item 101 % 4 = 1
            // (next) and layer A holds item 99 % 4 = 3 (previous). mapRow builds hero rows only
            // for non-empty lists, so the modulo by gradientBG.size never divides by zero.
            val index = (list.items.count() * listMultiplier) / 2

            //first
            gradientsPlaceholder[(index + 2) % 3] =
                if (index == 0) gradientBG.last() else gradientBG[(index - 1) % gradientBG.size]
            //second
            gradientsPlaceholder[(index + 1) % 3] = gradientBG[(index + 1) % gradientBG.size]
            //third
            gradientsPlaceholder[index % 3] = gradientBG[index % gradientBG.size]

            //alphas
            alphasPlaceholder[(index + 2) % 3] = 1f
            // In the example this is layer C, the next item, which is nearly transparent.
            alphasPlaceholder[(index + 1) % 3] = 0.00000001f
            alphasPlaceholder[index % 3] = 1f

            //first item z 0, second item z 2 and third item z 1
            translateZPlaceholder[(index + 2) % 3] = 0
            // In the example layer C (next) gets 2, layer B (current) gets 1 and layer A
            // (previous) gets 0.
            translateZPlaceholder[(index + 1) % 3] = 2
            translateZPlaceholder[index % 3] = 1
        }

        /**
         * These flows are declared after init, so they start from the placeholder state just
         * computed; image ids are still null here.
         */
        private val imageA = MutableStateFlow(imageIdsPlaceholder[0])
        private val imageB = MutableStateFlow(imageIdsPlaceholder[1])
        private val imageC = MutableStateFlow(imageIdsPlaceholder[2])
        private val gradientA = MutableStateFlow(HeroGradientDrawable(gradientsPlaceholder[0]))
        private val gradientB = MutableStateFlow(HeroGradientDrawable(gradientsPlaceholder[1]))
        private val gradientC = MutableStateFlow(HeroGradientDrawable(gradientsPlaceholder[2]))
        private val alphaA = MutableStateFlow(alphasPlaceholder[0])
        private val alphaB = MutableStateFlow(alphasPlaceholder[1])
        private val alphaC = MutableStateFlow(alphasPlaceholder[2])

        /**
         * Start alphas come from heroStartAlpha for this row index when present, and otherwise
         * from 1, 0 and 1.
         */
        private var startAlphaA: Float =
            heroStartAlpha[rowIndex]?.first ?: 1f //first value from heroStartAlpha
        private var startAlphaB: Float = heroStartAlpha[rowIndex]?.second ?: 0f
        private var startAlphaC: Float = heroStartAlpha[rowIndex]?.third ?: 1f

        private val translateZA = MutableStateFlow(translateZPlaceholder[0])
        private val translateZB = MutableStateFlow(translateZPlaceholder[1])
        private val translateZC = MutableStateFlow(translateZPlaceholder[2])

        /* ---------------------------------------------------------------------
         *  HeroRowItemViewModel Public Method Variables
         * ---------------------------------------------------------------------*/
        fun getImageA(): MutableStateFlow<String?> = imageA
        fun getImageB(): MutableStateFlow<String?> = imageB
        fun getImageC(): MutableStateFlow<String?> = imageC
        fun getGradientA(): MutableStateFlow<HeroGradientDrawable> = gradientA
        fun getGradientB(): MutableStateFlow<HeroGradientDrawable> = gradientB
        fun getGradientC(): MutableStateFlow<HeroGradientDrawable> = gradientC
        fun getAlphaA(): MutableStateFlow<Float> = alphaA
        fun getAlphaB(): MutableStateFlow<Float> = alphaB
        fun getAlphaC(): MutableStateFlow<Float> = alphaC
        /**
         * Start alphas are plain fields, not flows, so a reader sees only the value at the moment
         * of reading.
         */
        fun getStartAlphaA(): Float = startAlphaA
        fun getStartAlphaB(): Float = startAlphaB
        fun getStartAlphaC(): Float = startAlphaC
        fun getTranslateZA(): MutableStateFlow<Int> = translateZA
        fun getTranslateZB(): MutableStateFlow<Int> = translateZB
        fun getTranslateZC(): MutableStateFlow<Int> = translateZC
        fun getGradientTransformation(): GradientTransformation = this.gradientTransformation
        fun isFirstCollection(): Boolean = isFirstCollection
        fun getIndicatorPos(): StateFlow<Int> = indicatorPos
        fun getIndicatorStartPos(): Int = indicatorStartPos
        fun getIndicatorCount(): Int = indicatorCount

        /**
         * Each start-alpha setter updates the stored value and the matching alpha flow together.
         */
        fun setStartAlphaA(value: Float) {
            startAlphaA = value
            alphaA.value = value
        }
        /**
         * Set from outside; indicatorPos also overwrites it on every emission while collected.
         */
        fun setIndicatorStartPos(indicatorStartPos: Int) {
            this.indicatorStartPos = indicatorStartPos
        }
        fun setStartAlphaB(value: Float) {
            startAlphaB = value
            alphaB.value = value
        }
        fun setStartAlphaC(value: Float) {
            startAlphaC = value
            alphaC.value = value
        }

        override val itemBinding: ItemBinding<ItemViewModel> = super.itemBinding

        // the row items are repeated to allow endless scrolling in both directions
        override val items = MutableStateFlow(
            list.items
                .mapIndexedNotNull { innerIndex, it ->
                    createItemViewModel(
                        model = it,
                        list = list,
                        size = BaseSpotItemViewModel.Size.HERO,
                        order = (rowIndex + 1) intTo (innerIndex + 1),
                        rowIndex = rowIndex
                    )
                }
                .let { rowItems -> buildList { repeat(listMultiplier) { addAll(rowItems) } } }
        )

        /**
         * The hero title always offers see-all, whatever the item count.
         */
        override val title = MutableStateFlow(
            TitleItemViewModel(string(list.title), true) {
                navigateTo(
                    NavGraphDirections.actionPageList(
                        string(list.title),
                        featureName,
                        list.splitTestId,
                        rowIndex,
                        list.presentationUrl,
                        list.id!!
                    )
                )
            }
        )

        override fun isSameItemAs(other: ItemViewModel): Boolean =
            other is HeroRowItemViewModel && stableId == other.stableId

        /**
         * Equal only when the gradients match element by element, the image ids match and the
         * stale flag matches. The unflagged re-emission of a page therefore replaces a stale row
         * even when its data is unchanged.
         */
        override fun isSameContentAs(other: ItemViewModel): Boolean {
            other as HeroRowItemViewModel
            return areGradientBGEqual(other.gradientBG) && other.imageIdBG == imageIdBG &&
                other.isListStale == isListStale
        }

        /**
         * IntArray uses identity equality, so the arrays are compared with contentEquals; lists of
         * different length are unequal at once.
         */
        private fun areGradientBGEqual(otherGradientBG: List<IntArray>): Boolean {
            if (otherGradientBG.size != gradientBG.size) return false
            otherGradientBG.forEachIndexed { index, other ->
                if (!other.contentEquals(gradientBG[index])) return false
            }
            return true
        }

        /* ---------------------------------------------------------------------
         *  BindingAdapter setup
         * ---------------------------------------------------------------------*/
        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            // Hero layout with heroRowRecycledViewPool, which is the spot pool when preferVariantA
            // is set.
            itemBinding
                .clearExtras()
                .set(101, R.layout.feed_item__hero)
                .bindExtra(76, heroRowRecycledViewPool)
        }

        /* ---------------------------------------------------------------------
         *  HeroRowItemViewModel State Flow Values
         * ---------------------------------------------------------------------*/
        private var priorOffset = -1f

        /**
         * One transformation object per row, returned by getGradientTransformation.
         */
        private val gradientTransformation = GradientTransformation()

        /**
         * True only for the row at index 0 of the page.
         */
        private val isFirstCollection = rowIndex == 0
        override val stableId: Long = list.id?.hashCode()?.toLong() ?: 0L
        /**
         * The saved position for this list if there is one, otherwise the middle of the repeated
         * items, e.g. 4 items give (100, 0, 0, 0). The cache is cleared whenever a page refresh
         * changes any row, so the carousel then restarts in the middle.
         */
        private val initPosition = MutableStateFlow(positionsAndOffsets[list.id?.hashCode() ?: 0] ?: ShortQuadruple(
            (list.items.count() * listMultiplier / 2).toShort(), 0, 0, 0
        ))

        /**
         * Same save-on-change pattern as createCurrentPositionHandler, but with the middle
         * position as the default.
         */
        override val currentPositionAndOffset: MutableStateFlow<ShortQuadruple> =
            MutableStateFlow(initPosition.value).also { flow ->
                flow
                    .drop(1) // skip the initial value
                    .onEach { positionsAndOffsets.put(list.id?.hashCode() ?: 0, it) }
                    .launchIn(viewModelScope)
            }

        /**
         * Example with 4 items: position 100 gives indicator 0 and position 103 gives 3.
         */
        private val _indicatorPos = MutableStateFlow( //used for showing indicator state
            // % maps the position onto 0 until list.items.count()
            currentPositionAndOffset.value.first % list.items.count()
        )

        /**
         * While collected, every indicator value is also copied into indicatorStartPos.
         */
        private val indicatorPos = _indicatorPos
            .onEach {
                indicatorStartPos = it
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                initialValue = currentPositionAndOffset.value.first % list.items.count()
            )
        /**
         * Starts at the same item as the indicator; setIndicatorStartPos can overwrite it.
         */
        private var indicatorStartPos: Int = currentPositionAndOffset.value.first % list.items.count()
        /**
         * Number of real items, not the 50-fold repeated count.
         */
        private val indicatorCount: Int = list.items.count()

        /**
         * Runs after every field above is set, including priorOffset = -1. That lets this first
         * call with offset 0 pass the unchanged-page check and fill gradients, images, alphas and
         * depths. maxOf turns a negative saved position into 0.
         */
        init {
            onPageSelected(
                position = maxOf(currentPositionAndOffset.value.first.toInt(), 0), // never negative
                offset = 0.0f
            )
        }

        /* ---------------------------------------------------------------------
         *  RecyclerView trackers
         * ---------------------------------------------------------------------*/
        fun onPageSelected(position: Int, offset: Float) {

            // Receives the position and the fraction toward the next page. Placeholders change in
            // only three cases: settling at offset 0, crossing 0.5 forward, and crossing back
            // below 0.5. Every other call still pushes the unchanged placeholders into the flows
            // and records the offset.
            if (isListStale) return

            //modulus is used to get values from 0..2 range, one for each of the three placeholders
            if (offset == 0.0f) {
                //nothing changed since the last settled page
                if (priorOffset == 0.0f) return
                // Settled: the indicator shows the current item p. The previous, current and next
                // items go to layers (p+2)%3, p%3 and (p+1)%3.
                _indicatorPos.value =
                    position % list.items.count()
                // Position 0 wraps to the last item as previous; elsewhere the previous item is (p
                // - 1) % size.
                gradientsPlaceholder[(position + 2) % 3] =
                    if (position == 0) gradientBG.last() else gradientBG[(((position - 1) % gradientBG.size))]
                gradientsPlaceholder[(position + 1) % 3] = gradientBG[(position + 1) % gradientBG.size]
                gradientsPlaceholder[position % 3] = gradientBG[position % gradientBG.size]

                // Images follow the same layer assignment as the gradients.
                imageIdsPlaceholder[(position + 2) % 3] =
                    if (position == 0) imageIdBG.lastOrNull() else imageIdBG[(position - 1) % imageIdBG.size]
                imageIdsPlaceholder[(position + 1) % 3] = imageIdBG[(position + 1) % imageIdBG.size]
                imageIdsPlaceholder[position % 3] = imageIdBG[position % imageIdBG.size]

                // Same alphas as in init, with the next item's layer nearly transparent.
                alphasPlaceholder[(position + 2) % 3] = 1f
                alphasPlaceholder[(position + 1) % 3] = 0.00000001f
                alphasPlaceholder[position % 3] = 1f

                // If the swipe that settled here had passed its midpoint, the current item's layer
                // goes on top and the next item's layer to the bottom; otherwise the next item's
                // layer is on top. Example with p = 100: B = 2, A = 1, C = 0 in the first case,
                // and C = 2, B = 1, A = 0 in the second.
                if (priorOffset > 0.5f) {
                    translateZPlaceholder[(position + 2) % 3] = 1
                    translateZPlaceholder[(position + 1) % 3] = 0
                    translateZPlaceholder[position % 3] = 2
                } else {
                    translateZPlaceholder[(position + 2) % 3] = 0
                    translateZPlaceholder[(position + 1) % 3] = 2
                    translateZPlaceholder[position % 3] = 1
                }

            } else if (offset >= 0.5f && priorOffset < 0.5f) {
                // Forward past the midpoint: the indicator moves to the next item, e.g. p = 100
                // with 4 items gives 1. The layers now hold items p, p+1 and p+2, so the item
                // after next is loaded into the layer that held the previous item.
                _indicatorPos.value = (position + 1) % list.items.count() // next pages assignment

                gradientsPlaceholder[(position + 2) % 3] = gradientBG[(position + 2) % gradientBG.size]
                gradientsPlaceholder[(position + 1) % 3] = gradientBG[(position + 1) % gradientBG.size]
                gradientsPlaceholder[position % 3] = gradientBG[position % gradientBG.size]

                imageIdsPlaceholder[(position + 2) % 3] = imageIdBG[(position + 2) % imageIdBG.size]
                imageIdsPlaceholder[(position + 1) % 3] = imageIdBG[(position + 1) % imageIdBG.size]
                imageIdsPlaceholder[position % 3] = imageIdBG[position % imageIdBG.size]

                // (p + 3) % 3 equals p % 3. The current item's layer stays opaque, the newly
                // loaded layer is nearly transparent and the next item's layer is opaque.
                alphasPlaceholder[(position + 3) % 3] = 1f
                alphasPlaceholder[(position + 2) % 3] = 0.00000001f
                alphasPlaceholder[(position + 1) % 3] = 1f

                // The next item's layer goes on top, the current one below it, and the newly
                // loaded one to the bottom.
                translateZPlaceholder[(position + 2) % 3] = 0
                translateZPlaceholder[(position + 1) % 3] = 2
                translateZPlaceholder[position % 3] = 1

            } else if (offset < 0.5f && priorOffset >= 0.5f) {
                // Back below the midpoint: restores the settled assignment for p with the default
                // depth order, undoing the forward branch.
                _indicatorPos.value = position % list.items.count()

                gradientsPlaceholder[(position + 2) % 3] =
                    if (position == 0) gradientBG.last() else gradientBG[(((position - 1) % gradientBG.size))]
                gradientsPlaceholder[(position + 1) % 3] = gradientBG[(position + 1) % gradientBG.size]
                gradientsPlaceholder[position % 3] = gradientBG[position % gradientBG.size]

                imageIdsPlaceholder[(position + 2) % 3] =
                    if (position == 0) imageIdBG.lastOrNull() else imageIdBG[(position - 1) % imageIdBG.size]
                imageIdsPlaceholder[(position + 1) % 3] = imageIdBG[(position + 1) % imageIdBG.size]
                imageIdsPlaceholder[position % 3] = imageIdBG[position % imageIdBG.size]

                alphasPlaceholder[(position + 2) % 3] = 1f
                alphasPlaceholder[(position + 1) % 3] = 0.00000001f
                alphasPlaceholder[position % 3] = 1f

                translateZPlaceholder[(position + 2) % 3] = 0
                translateZPlaceholder[(position + 1) % 3] = 2
                translateZPlaceholder[position % 3] = 1
            }


            // Recorded before the flows are updated; the next call compares against it to detect
            // settling and crossings.
            priorOffset = offset
            // update returns the same drawable instance after setColors, so StateFlow sees an
            // equal value and emits nothing new. The new colours reach views only through the
            // mutated drawable itself.
            gradientA.update { it.apply { setColors(gradientsPlaceholder[0]) } }
            gradientB.update { it.apply { setColors(gradientsPlaceholder[1]) } }
            gradientC.update { it.apply { setColors(gradientsPlaceholder[2]) } }

            //set images

            imageA.value = imageIdsPlaceholder[0]
            imageB.value = imageIdsPlaceholder[1]
            imageC.value = imageIdsPlaceholder[2]

            //set alphas
            setStartAlphaA(alphasPlaceholder[0])
            setStartAlphaB(alphasPlaceholder[1])
            setStartAlphaC(alphasPlaceholder[2])

            // Saves the alphas per row index, so a row rebuilt at this index starts from them.
            heroStartAlpha.put(
                rowIndex,
                Triple(alphasPlaceholder[0], alphasPlaceholder[1], alphasPlaceholder[2])
            )

            //set translateZ
            translateZA.value = translateZPlaceholder[0]
            translateZB.value = translateZPlaceholder[1]
            translateZC.value = translateZPlaceholder[2]
        }
    }
}
