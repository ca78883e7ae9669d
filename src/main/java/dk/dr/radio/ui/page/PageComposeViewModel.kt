/*
 * Builds the state for one page of rows: a content source is picked from the page type, the newest
 * page is held in a StateFlow, and each nested ListModel becomes a RowComposeItem whose row flow
 * the UI collects. Load errors don't end the flow. Instead they open an actions dialog, and the
 * page flow is re-subscribed only after a retry button feeds the retrier. When the last list on
 * the page has the extended-list display type, it is split off into a paging flow and a title.
 * Video teasers are registered as one ordered URI list, with a (row, spot) map that lets the UI
 * pick the active teaser. Clicks lead to navigation, playback or spot tracking.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.navigateTo
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import androidx.media3.common.Player
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.api2.model.CategoryPageDto
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.tracking.toScreenType
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.ui.model.RowComposeItem
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.TeaserPlayerContainer
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel
import dk.dr.radio.repository2.model.SpotModel.ListTypeModel
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.repository2.model.toModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.openEPGDetailDialog
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.CategoryRow
import dk.dr.radio.ui.page.model.FixedGridSpotRow
import dk.dr.radio.ui.page.model.HeroRow
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.NumberedGridSpotRow
import dk.dr.radio.ui.page.model.RecentSearchesSpotRow
import dk.dr.radio.ui.page.model.SpotRow
import dk.dr.radio.ui.page.model.VideoTeaserInfo
import dk.dr.radio.ui.page.model.categoryItems
import dk.dr.radio.ui.page.model.categoryRow
import dk.dr.radio.ui.page.model.fixedGridItems
import dk.dr.radio.ui.page.model.fixedGridRow
import dk.dr.radio.ui.page.model.heroItems
import dk.dr.radio.ui.page.model.heroRow
import dk.dr.radio.ui.page.model.largeSpotItem
import dk.dr.radio.ui.page.model.largeSpotRow
import dk.dr.radio.ui.recent.RecentSubComposeItem
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.WeakHashMap

/**
 * The constructor values stay fixed for the life of the ViewModel: pageType picks the content
 * source, rowIndexOffset is added to each row's position for tracking and the title-click list
 * screen, and listUri, when set, takes the place of the page's presentation URL in click tracking.
 */
@OptIn(KoinInternalApi::class, ExperimentalCoroutinesApi::class)

class PageComposeViewModel(
    val featureName: String,
    internal val pageType: PageType,
    internal val pageHeader: PageHeader?,
    private val rowIndexOffset: Int,
    internal val listUri: Uri?,
) :
    DRViewModel2() {

    /**
     * Koin resolves these dependencies lazily, through the inject delegates, the first time each
     * one is accessed.
     */
    private val application: Application by inject()
    private val pageRepository: PagesRepository by inject()
    private val audioServiceConnection: AudioServiceConnection by inject()

    @Suppress("MemberVisibilityCanBePrivate") /* is internal */
    internal val pageTrackingManager: PageTrackingManager by inject()
    private val scheduledNotificationManager: ScheduledNotificationManager by inject()
    internal val mediaRepository: MediaRepository by inject()
    private val followManager: FollowManager by inject()
    /**
     * The container gets viewModelScope as a Koin parameter, so its work is tied to this
     * ViewModel's lifetime.
     */
    val teaserPlayerContainer: TeaserPlayerContainer by inject { parametersOf(viewModelScope) }

    /**
     * Page types without an id (explore and search) give null here, so they are never the front
     * page.
     */
    internal val isFrontPage: Boolean = pageType.id == "forside"

    /**
     * Both use cases get this ViewModel as a parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject(parameters = { parametersOf(this) })
    private val followUseCase: FollowUseCase by inject(parameters = { parametersOf(this) })

    /**
     * The page's retryWhen suspends on this flow, and the dialog buttons call dispatchRetry on it
     * to resume loading.
     */
    private val retrier: RetryStateFlow = retryFlow()

    /**
     * Recent-playing rows are kept by list id. A rebuild of the rows, such as one caused by a
     * TalkBack change, then reuses the existing RecentSubComposeItem instead of resolving a new
     * one. Entries can drop once a key string is no longer strongly referenced.
     */
    private val cachedRecent =
        WeakHashMap<String, RecentSubComposeItem>()

    val teaserPlayer: Player = teaserPlayerContainer.exoPlayer

    /**
     * setAllTeasers fills this map and setActiveTeaser reads it, turning a row and spot position
     * into an index in the player's URI list.
     */
    private val teaserIndexMap = mutableMapOf<Pair<Int, Int>, Int>() // (rowIndex, spotIndex), teaserIndex

    /**
     * Holds the page's last list and the page's last item index when that list uses
     * EXTENDED_LIST_VIEW, and null otherwise.
     */
    private val _extendedListModel: MutableStateFlow<Pair<ListModel, Int /* Index */>?> =
        MutableStateFlow(null)

    /**
     * Comparison uses the set of item ids, so a new page with the same ids in another order
     * doesn't restart paging. For example, ids {a, b} followed by {b, a} emit only once, and two
     * nulls in a row count as equal.
     */
    private val extendedListModel: Flow<Pair<ListModel, Int /* Index */>?> =
        _extendedListModel.distinctUntilChangedBy {
            it?.first?.items?.map { it.id }?.toSet() // ensure replays skip duplicates
        }

    /** A failed fetch is shared as its Result: shareIn would drop the error and leave the page waiting. */
    private val categoryPage: SharedFlow<Result<CategoryPageDto>> =
        (if (pageType is PageType.CategoryPage) {
            // Only the first collector starts the fetch, because of SharingStarted.Lazily. Replay
            // of 1 then gives the same Result to category and to the content lambda in pageFlow.
            flowFromSuspend {
                kotlin.runCatching { pageRepository.getCategoryPage(pageType.slug) }
            }
        } else {
            // For other page types nothing is emitted, so category stays silent and toolbarTitle
            // keeps its initial value.
            emptyFlow<Result<CategoryPageDto>>()
        }).shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * Failed fetches are dropped here, so no category title is shown after an error.
     */
    val category: Flow<CategoryModel> =
        categoryPage.mapNotNull { it.getOrNull()?.category1() }

    /**
     * Starts from the Toolbar header's title, or null for a Row header or no header, and switches
     * to the category title once it loads.
     */
    val toolbarTitle: StateFlow<String?> =
        category
            .mapLatest { it.title }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                (pageHeader as? PageHeader.Toolbar)?.title
            )

    /**
     * Each page type reads a different repository source, and TabPage is keyed by its id.
     */
    private val pageFlow: Flow<ListModel> =
        when (pageType) {
            is PageType.TabPage -> pageRepository.get(pageType.id)
            is PageType.CategoryPage -> pageRepository.getCategoryPageContent(pageType.slug) {
                // Reads the content from the shared category fetch, so no second request is made.
                // This lambda is only reached for CategoryPage, where categoryPage emits. After a
                // failed fetch it fetches anew, and a failure is thrown here, so the page's
                // retryWhen shows its error dialog and "Prøv igen" tries again.
                categoryPage.first().getOrElse { pageRepository.getCategoryPage(pageType.slug) }.content
            }

            is PageType.ExplorePage -> pageRepository.getExplorePage()
            is PageType.SearchPage -> pageRepository.getSearchLanding()
        }

    /**
     * Stays null until the first page arrives. A failure never reaches stateIn, so the last good
     * page, or null, remains in place.
     */
    private val page: StateFlow<ListModel?> =
        pageFlow.mapLatest { it }
            .onEach {
                // Example: page items [A SPOT_ROW, B SPOT_ROW, C EXTENDED_LIST_VIEW] give (C, 2).
                // If C were SPOT_ROW the result would be null, even if an earlier list is
                // extended, because only the last ListModel is checked.
                val lastListModel =
                    it.items.filterIsInstance<ListModel>().lastOrNull()?.takeIf { last ->
                        last.displayType == DisplayTypeModel.EXTENDED_LIST_VIEW
                    }?.let { listModel ->
                        listModel to it.items.lastIndex
                    }
                // Writing null on pages without an extended list clears any earlier one, so the
                // paging data and its title reset.
                _extendedListModel.value = lastListModel
            }
            .retryWhen { throwable, _ ->
                navigateToActionsDialog(throwable)
                // drop(1) ignores the first value the retrier delivers when collection starts, so
                // only a later dispatchRetry from a dialog button ends the wait.
                retrier.drop(1).first() // wait for click before retrying
                // Returning true re-subscribes pageFlow each time, so loading repeats for as long
                // as the user keeps choosing retry.
                true // always retry
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Recomputed whenever the page or the TalkBack flag changes, and each run builds new row
     * items, except cached recent rows. The lambda gives every list the TalkBack flag as
     * canBeClickable, so with TalkBack on every title can be clicked, whatever the item-count
     * thresholds in mapList.
     */
    val items: StateFlow<List<StateFlow<BaseSpotRow?>>?> =
        combine(
            page.filterNotNull(),
            application.isTalkbackEnabled
        ) { page, isTalkbackEnabled ->
            page.items.filterIsInstance<ListModel>().mapPage(viewModelScope, page, {
                isTalkbackEnabled
            })
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * transformLatest cancels the work for a previous extended list when a new one arrives.
     * cachedIn keeps the paged data in viewModelScope across collectors, and PagingData.empty() is
     * shown until then.
     */
    val extendedListPagingData: StateFlow<PagingData<ListItem>> =
        extendedListModel
            .transformLatest(PageFlatMapLatest(this)::invoke)
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PagingData.empty())

    /**
     * Null both when there is no extended list and when that list has no title.
     */
    val extendedListTitle: StateFlow<String?> =
        extendedListModel
            .mapLatest { it?.first?.title }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Episodes and series open their detail screens and live events open the EPG dialog. Channels
     * start playback directly, with no navigation. Categories navigate with slug, title and the
     * parsed presentation URL, or null when there is none.
     */
    internal fun onItemClick(spotModel: SpotModel) {
        when (spotModel) {
            is EpisodeModel -> navigateTo(NavGraphDirections.actionEpisode(spotModel.id))
            is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(spotModel.id))
            is LiveEventModel -> openEPGDetailDialog(spotModel)
            is ChannelModel -> {
                audioServiceConnection.transportControls.playFromMediaId(spotModel.id)
            }

            is CategoryModel -> {
                val slug = spotModel.slug
                val title = spotModel.title
                val uri = spotModel.presentationUrl?.let(Uri::parse)
                Timber.d("onItemClick - category ${spotModel.presentationUrl} 🪲")
                navigateTo(NavGraphDirections.actionCategory(slug, title, uri))
            }
        }
    }

    /**
     * Opens the full-list screen for a row. Tracking data is taken from the list and the page
     * type, and the list's item ids go along as an array, with items whose id is null left out.
     */
    private fun onTitleClick(pageId: String?, list: ListModel, rowIndex: Int) {
        val contentType = pageType.contentType

        val title = string(list.title)
        val trackingData = PageTrackingData(
            contentType = contentType,
            rowIndex = rowIndex,
            featureName = featureName,
            presentationUrl = list.presentationUrl?.let(Uri::parse),
            thinkUseCaseId = list.thinkUseCaseId,
            thinkUseCaseVariantId = list.thinkUseCaseVariantId
        )

        navigateTo(
            NavGraphDirections.actionPageList(
                title = title,
                pageTrackingData = trackingData,
                pageId = pageId,
                listId = list.id,
                mediaItemIds = list.items.mapNotNull { it.id }.toTypedArray()
            )
        )
    }

    /**
     * All row items share one pipeline: itemsToFlow emits item lists, the first mapLatest builds
     * UI items from them, and the second wraps those items in a row only when the original list is
     * non-empty, or emits null otherwise.
     */
    inner class CategoryRowItem(
        list: ListModel,
        isScrollable: Boolean,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit
    ) :
        RowComposeItem(viewModelScope) {
        /**
         * isScrollable goes straight to categoryRow and is true only for CATEGORY_SLIM_ROW, as
         * chosen in mapList.
         */
        override val row: StateFlow<CategoryRow?> =
            list.itemsToFlow()
                .mapLatest {
                    categoryItems(it, trackingClick, this@PageComposeViewModel)
                }
                .mapLatest { items ->
                    list.takeUnless {
                        it.items.isEmpty()
                    }?.run {
                        categoryRow(items, this, isScrollable)
                    }
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    inner class LargeSpotItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit
    ) : RowComposeItem(viewModelScope) {
        /**
         * This is the same pipeline as the category row, but it produces a single large-spot item
         * instead of a list.
         */
        override val row =
            list.itemsToFlow().mapLatest {
                largeSpotItem(it, trackingClick, this@PageComposeViewModel)
            }.mapLatest { item ->
                list.takeUnless {
                    it.items.isEmpty()
                }?.run {
                    largeSpotRow(item, this)
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    inner class FixedGridItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit
    ) :
        RowComposeItem(viewModelScope) {
        /**
         * The fixed grid follows the same pipeline, and any trimming or layout is left to
         * fixedGridItems and fixedGridRow.
         */
        override val row =
            list.itemsToFlow()
                .mapLatest {
                    fixedGridItems(it, trackingClick, this@PageComposeViewModel)
                }.mapLatest { items ->
                    list.takeUnless {
                        it.items.isEmpty()
                    }?.run {
                        fixedGridRow(items, this)
                    }
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    inner class NumberedGridItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit
    ) :
        RowComposeItem(viewModelScope) {
        /**
         * The numbered grid follows the same pipeline, using the two list extension steps in turn.
         */
        override val row =
            list.itemsToFlow()
                .mapLatest {
                    it.numberedGridItemRow1(this@PageComposeViewModel, trackingClick)
                }.mapLatest { items ->
                    list.takeUnless {
                        it.items.isEmpty()
                    }?.run {
                        items.numberedGridItemRow2(this)
                    }
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    inner class HeroItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit,
        onTitleClick: () -> Unit,
        rowIndex: Int
    ) :
        RowComposeItem(viewModelScope) {
        /**
         * This is the only row that gets rowIndex and the title-click callback along with its
         * items.
         */
        override val row =
            list.itemsToFlow()
                .mapLatest {
                    heroItems(it, trackingClick, this@PageComposeViewModel)
                }.mapLatest { heroSpot ->
                    list.takeUnless {
                        it.items.isEmpty()
                    }?.run {
                        heroRow(heroSpot, this, rowIndex, onTitleClick, this@PageComposeViewModel)
                    }
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * Callbacks from the page UI into the ViewModel. onNavigationClicked does nothing by default,
     * and the implementation below overrides it to navigate up.
     */
    interface UiEvents {
        fun onActiveVideoTeaser(rowIndex: Int?, spotIndex: Int?)
        fun onNavigationClicked() {}

        fun onReportError()

        fun setAllTeaserUris(teaserInfoList: List<VideoTeaserInfo>?)
    }

    /**
     * Each event is forwarded to the matching private method, so the UI never reaches the teaser
     * container or the use cases directly.
     */
    val uiEvents: UiEvents = object : UiEvents {
        override fun onNavigationClicked() {
            this@PageComposeViewModel.navigateUp()
        }

        override fun onReportError() {
            reportErrorUseCase()
        }

        override fun onActiveVideoTeaser(rowIndex: Int?, spotIndex: Int?) {
            setActiveTeaser(rowIndex, spotIndex)
        }

        override fun setAllTeaserUris(teaserInfoList: List<VideoTeaserInfo>?) {
            setAllTeasers(teaserInfoList)
        }
    }

    /**
     * The URIs go to the player container first, and then the map is rebuilt so that each entry's
     * position in the list becomes its teaser index. Example: [(row 0, spot 2), (row 3, spot 0)]
     * map to indices 0 and 1. Null clears the map and sets no active teaser.
     */
    private fun setAllTeasers(teaserInfoList: List<VideoTeaserInfo>?) {
        teaserPlayerContainer.setAllUris(teaserInfoList?.mapTo(ArrayList()) { Uri.parse(it.videoTeaserUrl) })
        teaserIndexMap.clear()
        if (teaserInfoList == null) {
            setActiveTeaser(rowIndex = null, spotIndex = null)
        } else {
            teaserIndexMap.putAll(
                teaserInfoList.mapIndexed { index, videoTeaserInfo ->
                    (videoTeaserInfo.rowIndex to videoTeaserInfo.spotIndex) to index
                }
            )
        }
    }

    /**
     * The content type feeds tracking and the title-click data. The id drives isFrontPage and the
     * TabPage source, and CategoryPage uses its slug as the id.
     */
    sealed class PageType(
        open val contentType: SegmentTracker.ScreenType.ContentType,
        open val id: String?
    ) {
        data class TabPage(
            override val contentType: SegmentTracker.ScreenType.ContentType,
            override val id: String
        ) : PageType(contentType, id)

        data class CategoryPage(val slug: String) :
            PageType(SegmentTracker.ScreenType.ContentType.CATEGORY, slug)

        data object ExplorePage : PageType(SegmentTracker.ScreenType.ContentType.EXPLORE_PAGE, null)
        data object SearchPage : PageType(SegmentTracker.ScreenType.ContentType.SEARCH, null)
    }

    /**
     * A Toolbar title sets the initial toolbarTitle and is used as the title in click-tracking
     * screen types.
     */
    sealed class PageHeader {
        data class Toolbar(val title: String) : PageHeader()
        data class Row(val title: String) : PageHeader()
    }

    /**
     * Lists of type RECENT_PLAYING are kept even when empty, and all other lists need at least one
     * item. Row indices count positions after this filter, plus rowIndexOffset. Example: with
     * lists [empty, A, B] and an offset of 1, A gets index 1 and B gets index 2. B stays at 2 even
     * if A maps to null and is dropped.
     */
    private fun List<ListModel>.mapPage(
        coroutineScope: CoroutineScope,
        page: ListModel,
        canBeClickable: (ListModel) -> Boolean = { false },
        fallbackDisplayType: DisplayTypeModel = DisplayTypeModel.SPOT_ROW
    ): List<StateFlow<BaseSpotRow?>> {
        return filter { it.listType == ListTypeModel.RECENT_PLAYING || it.items.isNotEmpty() }
            .mapIndexedNotNull { index, list ->
                mapList(
                    list = list,
                    coroutineScope = coroutineScope,
                    page = page,
                    rowIndex = index + rowIndexOffset,
                    canBeClickable = canBeClickable(list),
                    onTitleClick = { onTitleClick(page.id, list, index + rowIndexOffset) },
                    fallbackDisplayType = fallbackDisplayType
                )?.row
            }
    }

    private fun mapList(
        list: ListModel,
        coroutineScope: CoroutineScope,
        page: ListModel,
        rowIndex: Int,
        canBeClickable: Boolean,
        onTitleClick: () -> Unit,
        fallbackDisplayType: DisplayTypeModel
    ): RowComposeItem? {
        // UNKNOWN display types fall back to fallbackDisplayType, which is SPOT_ROW unless the
        // caller passes another.
        val type = list.displayType.takeUnless { it == DisplayTypeModel.UNKNOWN } ?: fallbackDisplayType

        // Built once per row but evaluated at each click. listUri takes precedence over the page's
        // presentation URL when the destination screen type is built for tracking.
        val itemTrackingClick = { spotModel: SpotModel, itemIndex: Int ->
            val contentType = pageType.contentType
            val pageId = page.id
            val featureHeader = (pageHeader as? PageHeader.Toolbar)?.title
            val pageUri = listUri ?: page.presentationUrl?.let(Uri::parse)

            val destination = contentType.toScreenType(
                id = pageId,
                presentationUrl = pageUri,
                title = featureHeader
            )

            Timber.d("mapList - listUri click ${listUri} ${list.splitTestId}🪲")

            pageTrackingManager.trackSpotClicked(
                item = spotModel,
                rowTitle = list.title,
                displayType = list.displayType,
                list = list,
                rowIndex = rowIndex,
                itemIndex = itemIndex,
                screenType = destination,
                featureName = featureName
            )
        }

        // Previous searches are checked before the display type, so whatever display type they
        // carry is ignored. The row shows at most 3 items, so the title is clickable when there
        // are more than 3, or when canBeClickable is true.
        if (list.listType == ListTypeModel.PREVIOUS_SEARCHES) {
            val isClickable = list.items.size > 3 || canBeClickable
            return RecentSearchesItem(list, itemTrackingClick, onTitleClick, isClickable)
        }

        return when (type) {
            DisplayTypeModel.HERO ->
                HeroItem(list, itemTrackingClick, onTitleClick, rowIndex)

            DisplayTypeModel.FIXED_GRID ->
                FixedGridItem(list, itemTrackingClick)

            DisplayTypeModel.NUMBERED_GRID ->
                NumberedGridItem(list, itemTrackingClick)

            DisplayTypeModel.LARGE_SPOT ->
                LargeSpotItem(list, itemTrackingClick)

            // Only CATEGORY_SLIM_ROW passes true as the scrollable flag, and CATEGORY_FLOW_ROW
            // passes false.
            DisplayTypeModel.CATEGORY_FLOW_ROW, DisplayTypeModel.CATEGORY_SLIM_ROW -> run {
                val lazyGrid =
                    type == DisplayTypeModel.CATEGORY_SLIM_ROW
                CategoryRowItem(list, lazyGrid, itemTrackingClick)
            }

            DisplayTypeModel.SPOT_ROW, DisplayTypeModel.LARGE_SPOT_ROW -> {
                if (list.listType == ListTypeModel.RECENT_PLAYING) {
                    // The first mapping of a recent-playing list resolves its item, and later
                    // mappings of the same list id return the cached instance.
                    cachedRecent.getOrPut(key = list.id) {
                        // The lookup uses this object's own Koin scope when it is a
                        // KoinScopeComponent, and the root scope otherwise.
                        val scope = (this as? KoinScopeComponent)?.scope
                            ?: getKoin().scopeRegistry.rootScope

                        // These parameters are positional, so their order has to match how
                        // RecentSubComposeItem is declared for Koin. The trailing comments name
                        // each slot.
                        scope.get<RecentSubComposeItem> {
                            parametersOf(
                                list, // ListModel
                                coroutineScope,
                                this@PageComposeViewModel, // SingleEventActionHandler
                                TrackingExtra.Builder()
                                    .setListIndex(rowIndex)
                                    .setListTitle(list.title)
                                    .setListType(list.displayType.name)
                                    .setPageId(page.id)
                                    .setPageTitle(page.title)
                                    .setSource(DRTracker.Feature.Tab.PODCASTS.value)
                                    .build(),  // TrackingExtra
                                PageTrackingData(
                                    contentType = pageType.contentType,
                                    rowIndex = rowIndex,
                                    featureName = featureName,
                                    presentationUrl = null,
                                    thinkUseCaseId = list.thinkUseCaseId,
                                    thinkUseCaseVariantId = list.thinkUseCaseVariantId
                                ) // PageTrackingData
                            )
                        }
                    }
                } else {
                    // Example: a list of 13 items makes the title clickable, and SpotRowItem shows
                    // 10 of them. A list of 12 stays unclickable unless canBeClickable is true,
                    // and all 12 are shown.
                    val isClickable = list.items.size > 12 || canBeClickable
                    val isLarge = type == DisplayTypeModel.LARGE_SPOT_ROW
                    SpotRowItem(list, itemTrackingClick, onTitleClick, isLarge, isClickable)
                }
            }


            else -> null
        }
    }

    inner class SpotRowItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit,
        onTitleClick: () -> Unit,
        isLarge: Boolean,
        isTitleClickable: Boolean
    ) : RowComposeItem(viewModelScope) {
        /**
         * Lists longer than 12 are cut to their first 10 items, while shorter lists pass through
         * whole. This matches the clickable-title threshold in mapList.
         */
        override val row =
            list.copy(items = if (list.items.size > 12) list.items.take(10) else list.items).itemsToFlow()
                .mapLatest {
                    // An empty emission from itemsToFlow yields a null row, so nothing is drawn
                    // for it.
                    it.takeUnless { items -> items.isEmpty() }
                        ?.let {
                            list.takeUnless { model -> model.items.isEmpty() }?.run {
                                it.spotRowItemRow1(
                                    viewModel = this@PageComposeViewModel,
                                    isLarge = isLarge,
                                    trackingClick = trackingClick,
                                    listModel = this,
                                    isTitleClickable = isTitleClickable,
                                    onTitleClick = onTitleClick,
                                )
                            }
                        }
                }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * A pair that setAllTeasers never registered makes the lookup return null, which leaves no
     * teaser active, the same as passing null positions. Example: with (0, 2) mapped to 0,
     * setActiveTeaser(0, 2) activates index 0, while (1, 1) activates none.
     */
    private fun setActiveTeaser(rowIndex: Int?, spotIndex: Int?) {
        if (rowIndex != null && spotIndex != null) {
            val teaserIndex = teaserIndexMap[rowIndex to spotIndex]
            teaserPlayerContainer.setActiveIndex(teaserIndex)
        } else {
            teaserPlayerContainer.setActiveIndex(null)
        }
    }

    internal inner class RecentSearchesItem(
        list: ListModel,
        trackingClick: (SpotModel, index: Int /* within list */) -> Unit,
        onTitleClick: () -> Unit,
        isTitleClickable: Boolean
    ) : RowComposeItem(viewModelScope) {
        /**
         * Only the first 3 searches are shown, which is why mapList makes the title clickable for
         * more than 3.
         */
        override val row =
            list.copy(items = list.items.take(3)).itemsToFlow()
                .mapLatest {
                    it.takeUnless { items -> items.isEmpty() }
                        ?.recentSearchesItemRow1(this@PageComposeViewModel, this@RecentSearchesItem, trackingClick)
                        ?.let {
                            list.takeUnless { model -> model.items.isEmpty() }?.run {
                                it.recentSearchesItemRow2(this, isTitleClickable, onTitleClick)
                            }
                        }
                }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * Series follow the umbrella id when there is one and the series id otherwise. The flow starts
     * from the spot's own favorite state. Each call creates a new StateFlow, and non-series spots
     * give null.
     */
    internal fun isFollowing(spot: SpotModel) = when (spot) {
        is SeriesModel ->
            followManager.favoriteState(spot.umbrella?.id ?: spot.id).mapLatest {
                it.isFavorite
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), spot.favorite.isFavorite)

        else -> null
    }

    /**
     * Launched in viewModelScope, so a toggle still running is cancelled when the ViewModel is
     * cleared.
     */
    fun onFollowToggled(series: SeriesModel, follow: Boolean) {
        viewModelScope.launch {
            followUseCase(series.umbrellaIdOrSeriesId, follow)
        }
    }

    /**
     * Only episodes get a long-click action, which starts playback, and other spots return null.
     */
    internal fun getOnLongClick(
        spot: SpotModel
    ): (() -> Unit)? = when (spot) {
        is EpisodeModel -> ({
            audioServiceConnection.transportControls.playFromMediaId(spot.id)
        })

        else -> null
    }

    /**
     * Clears the URI list, the index map and the active teaser, all through setAllTeasers.
     */
    fun stopTeasers() {
        setAllTeasers(null)
    }

    /**
     * Only audio is turned off, and the URIs and active index stay as they are.
     */
    fun muteTeasers() {
        teaserPlayerContainer.enableAudio(false)
    }

    /** Navigates to the actions dialog, which will allow the user to report the error or retry */
    private fun navigateToActionsDialog(throwable: Throwable) {
        // Logged before the dialog opens, so the error is recorded even if the user dismisses the
        // dialog by reporting or going away.
        Timber.e(throwable, "PageComposeViewModel: Error loading page")
        // Tab pages get a dialog with a route to downloads, and all other page types get the
        // generic one.
        when (pageType) {
            is PageType.TabPage -> navigateToPageActionsDialog(throwable)
            else -> navigateToGenericActionsDialog()
        }
    }

    /** Navigates to the actions dialog with a few more options */
    private fun navigateToPageActionsDialog(throwable: Throwable) {
        val title = string(R.string.error_title_generic)
        val message = string(R.string.error_body_try_again)
        val actionOk = string(R.string.error_button_go_to_downloads)
        val actionCancel = string(R.string.error_button_try_again)
        // A connection-related RepositoryException yields TextResource.EMPTY, which is non-null
        // and so survives the elvis. Every other case yields null, which the elvis replaces with
        // the report-error label.
        val actionAlternative = when (throwable) {
            is RepositoryException -> {
                if (throwable.isCauseConnectionRelated()) {
                    TextResource.EMPTY
                } else {
                    null
                }
            }

            else -> null
        } ?: string(R.string.error_button_report_error)

        // cancelable = false, so the user has to pick a button, and the result arrives in the
        // callback below.
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                cancelable = false,
                titleText = title,
                messageText = message,
                primaryActionText = actionOk,
                secondaryActionText = actionCancel,
                tertiaryActionText = actionAlternative,
            )
        ) { _, bundle ->
            val returnValue = ActionsDialogFragment.Result.fromBundle(bundle)
            // The primary button, labelled go to downloads, navigates away. The secondary,
            // labelled try again, resumes the waiting retryWhen, and the tertiary reports the
            // error.
            when (returnValue?.action) {
                DialogInterface.BUTTON_POSITIVE -> navigateTo(NavGraphDirections.actionDownloads())
                DialogInterface.BUTTON_NEGATIVE -> retrier.dispatchRetry()
                DialogInterface.BUTTON_NEUTRAL -> reportErrorUseCase()
            }
        }
    }

    /** Presents the user with the option to retry or report the error */
    private fun navigateToGenericActionsDialog() {
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                cancelable = false,
                titleText = string(R.string.error_title_generic),
                messageText = string(R.string.error_message_generic),
                primaryActionText = string(R.string.error_button_try_again),
                secondaryActionText = string(R.string.error_button_report_error),
            )
        ) { _, bundle ->
            val returnValue = ActionsDialogFragment.Result.fromBundle(bundle)
            // Here the primary button retries and the secondary reports. This is the reverse of
            // the tab-page dialog's button roles.
            when (returnValue?.action) {
                DialogInterface.BUTTON_POSITIVE -> retrier.dispatchRetry()
                DialogInterface.BUTTON_NEGATIVE -> reportErrorUseCase()
            }
        }
    }

    /**
     * When a scheduled reminder is cancelled from the EPG dialog, the callback gets the live event
     * id and cancels that notification.
     */
    private fun openEPGDetailDialog(liveEventModel: LiveEventModel) {
        openEPGDetailDialog(liveEvent = liveEventModel) {
            scheduledNotificationManager.cancelScheduledNotification(liveEventId = it)
        }
    }
}
