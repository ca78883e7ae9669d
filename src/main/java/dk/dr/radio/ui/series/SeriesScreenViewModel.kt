/*
 * Drives the series screen, serving both ordinary series, whose episodes are shown in paged
 * groups, and umbrella series, whose child series are shown. The page is loaded once by series id,
 * and series, groups, filter, follow state, episode paging, search paging and umbrella-children
 * paging are all derived from it as flows scoped to viewModelScope. These flows meet in uiState,
 * which stays Loading until the page, the follow state and the filter have each emitted. The UI
 * never writes the flows directly: it calls SeriesUiEvents or UmbrellaUiEvents, whose handlers set
 * private MutableStateFlows (group index, filter, tab, search toggle), and the derived flows pick
 * up those changes. When loading fails, a non-cancelable dialog is shown and the page load waits
 * until the user picks try again.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.core.navigateTo
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business.series.SeriesUrlToId
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.format
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.GroupModel
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.FavoriteState
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SeriesPageModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.cleanForRecommendedContentRow
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.component.spot.SpotEpisodeCell
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.page.model.ItemModelParser
import dk.dr.radio.ui.series.model.FilterState
import dk.dr.radio.ui.series.model.SeriesGroup
import dk.dr.radio.ui.series.model.SeriesUiState
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.OpenInteractionUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.usecase.ShareUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The constructor parameters without val (pageRepository, loginManager, moEngageManager,
 * application) are read only while the properties and init block are being set up, so they are not
 * kept as fields.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class, ExperimentalFoundationApi::class)
class SeriesScreenViewModel(
    private val args: SeriesFragmentArgs,
    pageRepository: PagesRepository,
    private val seriesRepository: SeriesRepository,
    private val episodeRepository: EpisodesRepository,
    private val searchRepository: SearchRepository,
    private val audioConnection: AudioServiceConnection,
    private val pageTrackingManager: PageTrackingManager,
    private val followManager: FollowManager,
    loginManager: LoginManager,
    moEngageManager: MoEngageManager,
    application: Application,
) : DRViewModel2() {

    companion object {
        /**
         * All episodes, newest first. It serves as the fallback filter, and pagingFlows compares
         * against it to decide whether a group may start from the item ids already in the page.
         */
        private val DEFAULT_FILTER_STATE = FilterState(
            FilterState.FilterType.ALL,
            FilterState.SortingType.NEWEST
        )
    }

    /**
     * Koin's inject is lazy, so each use case is created on first use and receives this view model
     * as its parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    private val shareUseCase: ShareUseCase by inject { parametersOf(this) }
    private val followUseCase: FollowUseCase by inject { parametersOf(this) }
    /**
     * The same contract instance is registered in init through RegisterContract and is also handed
     * to GetNotifiedUseCase, so the permission request that use case makes goes through the
     * registered contract.
     */
    private val requestPermission = ActivityResultContracts.RequestPermission()
    private val getNotifiedUseCase: GetNotifiedUseCase by inject { parametersOf(this, requestPermission) }
    private val openInteractionUseCase: OpenInteractionUseCase by inject { parametersOf(this) }

    /**
     * The argument may hold an id or a slug. The resolved value is the key for the page,
     * episode-group and search queries.
     */
    private val seriesId: String = SeriesUrlToId()(args.seriesIdOrSlug)

    /**
     * Holds the retry signal. The page load waits on it after an error, and favoriteState restarts
     * its collection whenever it emits.
     */
    private val retrier: RetryStateFlow = retryFlow()
    /**
     * Null until the first page arrives. A failed load opens the error dialog and then suspends
     * inside retryWhen, so collectors keep the last value, or null, until a retry succeeds.
     */
    val seriesPage: StateFlow<SeriesPageModel?> = pageRepository.getSeriesPage(seriesId)
        .retryWhen { cause, _ ->
            navigateToActionsDialog(cause)
            // The first emission, which is the value already held, is skipped, so the wait lasts
            // until dispatchRetry emits again. If the user picks downloads or report instead, the
            // load stays suspended here.
            retrier.drop(1).first()
            // Returning true resubscribes to getSeriesPage, and there is no limit on the number of
            // attempts.
            true
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = null,
        )

    /**
     * The page's series, or null before the page loads.
     */
    private val series: StateFlow<SeriesModel?> = seriesPage.map { it?.series }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = null,
    )

    /**
     * Emits the constant once the first series is non-null and then stays silent, because
     * distinctUntilChanged drops every repeat. Anything that combines it, selectedFilter included,
     * therefore emits nothing until a series has loaded.
     */
    private val defaultFilter: Flow<FilterState> =
        series.filterNotNull()
            .map { DEFAULT_FILTER_STATE }
            .distinctUntilChanged()

    /**
     * Null until the user picks a filter in the filter sheet.
     */
    private val _selectedFilter: MutableStateFlow<FilterState?> = MutableStateFlow(null)

    // A filter picked by the user wins over the default filter of the series
    private val selectedFilter: Flow<FilterState> = combine(
        _selectedFilter,
        defaultFilter,
    ) { selected, fallback -> selected ?: fallback }

    /**
     * Set to true by onInitialLoadCompleted and never set back to false.
     */
    private val hasFinishedInitialLoad: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Only the first page for each series id gets through, so later page emissions for the same
     * series keep the groups seen first. While the page is null the id is null and the list is
     * empty.
     */
    private val groups: StateFlow<List<GroupModel>> = seriesPage.distinctUntilChangedBy { page ->
        page?.series?.id
    }.map { it?.groups.orEmpty() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = emptyList(),
    )

    /**
     * Each time the retrier emits or the series id changes, the previous favorite-state collection
     * is cancelled and a new one starts. The state is keyed by umbrellaIdOrSeriesId, so a child
     * series reads its umbrella's follow state when it has one.
     */
    private val favoriteState: StateFlow<FavoriteState?> = combineTransformLatest(
        retrier,
        series.filterNotNull().distinctUntilChangedBy { it.id },
    ) { _, series -> emitAll(followManager.favoriteState(series.umbrellaIdOrSeriesId)) }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = null,
    )

    /**
     * Index into groups. It starts at 0, and onGroupSelected sets it to -1 when the requested
     * group id is not in the list.
     */
    private val selectedGroupIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Public and mutable: the UI reads it to show the sheet, and the event handlers open or close
     * it.
     */
    val groupPickerSheetOpen: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val filterSheetOpen: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * A negative index is dropped, which keeps the previous group selected. mapNotNull waits until
     * groups has an entry at the index: index 2 with two groups emits nothing until a third group
     * appears.
     */
    private val selectedGroup: Flow<GroupModel> = selectedGroupIndex
        .filter { it >= 0 }
        .flatMapLatest { index -> groups.mapNotNull { it.getOrNull(index) } }
        .distinctUntilChanged()

    /**
     * Latest total reported by the paging source through onTotalSize. It is null until the first
     * report and replaces the page's own total only for the selected group.
     */
    private val currentGroupSize: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Rebuilt whenever groups or the filter changes, with one paging flow per group id. Building
     * the map starts no loading; only the flow that currentPagingFlow picks for the selected group
     * is collected.
     */
    private val pagingFlows: Flow<Map<String, Flow<PagingData<EpisodeModel>>>> = combine(
        groups,
        selectedFilter,
        defaultFilter,
    ) { groups, selectedFilter, defaultFilter ->
        groups.associate {
            // The sort query and the not-played flag come from the current filter, so changing the
            // filter creates new paging flows for every group.
            it.groupId to episodeRepository.getEpisodesFromGroup(
                seriesId = seriesId,
                groupId = it.groupId,
                sort = selectedFilter.sortingType.query,
                onlyNotPlayed = selectedFilter.filterType == FilterState.FilterType.NOT_PLAYED,
                totalSize = it.totalSize,
                initialItemIds = if (selectedFilter != defaultFilter) {
                    // Any filter other than the default starts with no preloaded ids, so the first
                    // items are fetched with the chosen sort and filter. For example,
                    // NOT_PLAYED/NEWEST differs from ALL/NEWEST and lands here, while the default
                    // reuses the ids that came with the page.
                    emptyList()
                } else {
                    it.itemIds
                },
                initialNext = it.next,
                onTotalSize = {
                    currentGroupSize.value = it.toInt()
                },
            )
        }
    }

    /**
     * Switches to the selected group's flow and cancels the previous collection whenever the group
     * or the map changes. If the map has no entry for that group id, nothing is emitted and the
     * last paging data stays.
     */
    private val currentPagingFlow: StateFlow<PagingData<EpisodeModel>> = combineTransformLatest(
        selectedGroup,
        pagingFlows,
    ) { group, flows ->
        flows[group.groupId]?.let { emitAll(it) }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = PagingData.empty(),
    )

    /**
     * Each episode is wrapped through SpotEpisodeCell. cachedIn keeps loaded pages in
     * viewModelScope, so a UI that collects again does not restart paging.
     */
    val episodeItems: Flow<PagingData<EpisodeCell>> =
        currentPagingFlow.map { data -> data.map { it.toEpisodeItem(viewModelScope) } }.cachedIn(viewModelScope)

    /**
     * Passed as-is to SeriesReady so the text field edits it directly. The search pipeline reads
     * its text through snapshotFlow.
     */
    private val searchQuery: TextFieldState = TextFieldState()
    private val searchBarToggled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Blank text is filtered out, so clearing the field leaves the last results in place. Repeated
     * text is skipped, typing must pause for 500 ms before a search runs, and a new query cancels
     * the previous search. Because the flow starts lazily, it keeps running once first collected.
     */
    val searchItems: StateFlow<PagingData<EpisodeCell>> = snapshotFlow { searchQuery.text }
        .filter { it.isNotBlank() }
        .distinctUntilChanged()
        .debounce(500L)
        .onEach {
            // Logs each debounced query as a crash-report breadcrumb before the search runs.
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this@SeriesScreenViewModel,
                "searchQuery changed",
                it.toString(),
            )
        }
        .flatMapLatest { query -> searchRepository.searchInSeries(seriesId, query.toString()) }
        .map { data -> data.map { it.toEpisodeItem(viewModelScope) } }
        .cachedIn(scope = viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = PagingData.empty(),
        )

    /**
     * 0 selects the episodes tab and 1 the extra tab, as set by the two tab handlers.
     */
    private val selectedTabIndex = MutableStateFlow(0)

    /**
     * Two values are packed into one anonymous object so that uiStateFeeder and uiState each
     * combine no more than five flows, the largest typed combine overload. Because the property is
     * private, the object's fields stay readable from outside it.
     */
    private val groupFeeder = combine(
        currentGroupSize,
        selectedGroupIndex,
    ) { size, index ->
        object {
            val currentGroupSize = size
            val selectedGroupIndex = index
        }
    }

    /**
     * Waits for a non-null favorite state, so the screen stays Loading until the follow state is
     * known.
     */
    private val uiStateFeeder = combine(
        favoriteState.filterNotNull(),
        selectedTabIndex,
        groupFeeder,
        searchBarToggled,
        hasFinishedInitialLoad,
    ) { favorite, tabIndex, groupFeed, searchToggled, initialLoad ->
        object {
            val favoriteState = favorite
            val selectedTabIndex = tabIndex
            val currentGroupSize = groupFeed.currentGroupSize
            val selectedGroupIndex = groupFeed.selectedGroupIndex
            val searchBarToggled = searchToggled
            val hasFinishedInitialLoad = initialLoad
        }
    }

    /**
     * Emits only after every input has emitted at least once. seriesPage must be non-null and
     * selectedFilter needs a loaded series, so until then the value stays SeriesUiState.Loading.
     */
    val uiState: StateFlow<SeriesUiState> = combine(
        seriesPage.filterNotNull(),
        uiStateFeeder,
        selectedFilter,
        loginManager.loggedInState,
        application.isTalkbackEnabled,
    ) { page, feeder, selectedFilter, loggedIn, isTalkbackEnabledOnDevice ->

        val series: SeriesModel = page.series
        val umbrellaSlug: String? = series.umbrella?.slug
        // Passed to the click-tracking and title-click handlers of the extra rows.
        val featureName = "serie-${series.slug}"
        // Each row is cleaned, and rows left empty are dropped. The result is null when the page
        // has no extra rows.
        val extraContentRows = page.extraContentRows?.mapNotNull { row ->
            row.cleanForRecommendedContentRow().takeIf { it.isNotEmpty() }
        }?.let { rows ->
            with(ItemModelParser) {
                // The second lambda is true for every list when TalkBack is on; otherwise it is
                // true only for the list whose slug equals the umbrella's slug.
                rows.mapPage(
                    { list, spot, absRow, absCol -> onItemClick(list, spot, absRow, absCol, featureName) },
                    { isTalkbackEnabledOnDevice || it.slug == umbrellaSlug },
                    { listModel, absRow -> onExtraContentRowTitleClick(listModel, absRow, featureName) },
                    SpotModel.DisplayTypeModel.SPOT_ROW,
                )
            }
        }

        // Local copy taken so the action buttons below show the values from this emission.
        val favoriteState = feeder.favoriteState
        // Holds the values that both branches share. with(commonFields) below brings them into
        // scope.
        val commonFields = object {
            val title = series.title
            val tagline = series.description
            val seriesImage = series.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage()
            val seriesColor = series.visualIdentity?.darkColor
            // The share button appears only when the series has a presentation URL. A series
            // without one gets just [GET_NOTIFIED, FOLLOW], whose checked flags come from the
            // favorite state.
            val actions = series.presentationUrl?.let {
                listOf(ActionButton(ActionType.SHARE, simpleAction = ::onShareSeries))
            }.orEmpty() + listOf(
                ActionButton(
                    ActionType.GET_NOTIFIED,
                    checked = favoriteState.notify,
                    action = ::onGetNotifiedToggled
                ),
                ActionButton(
                    ActionType.FOLLOW,
                    checked = favoriteState.isFavorite,
                    action = ::onFollowToggled
                ),
            )
        }
        with(commonFields) {
            // Umbrella series get their own state without groups, filter or search. Their children
            // arrive separately through seriesChildrenItems.
            if (series.isUmbrella) {
                SeriesUiState.UmbrellaReady(
                    title = title,
                    metadata = string(ChannelUtils.channelSlugToChannelName(series.channel?.slug.orEmpty())).pipeBetweenNonEmpty(
                        string(series.categories.firstOrNull()?.title.orEmpty())
                    ),
                    description = tagline.orEmpty(),
                    image = seriesImage,
                    gradientStart = seriesColor,
                    nextSeriesAt = page.nextSeriesStartTime?.format(skeleton = "yMMMd")?.toString(),
                    primaryActions = actions.toList(),
                    extraContentRows = extraContentRows,
                )
            } else {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                val episodeCount = plurals(R.plurals.episode_count__fmt, series.childCount, series.childCount)
                // Uses the page's own group list, so an index of -1 or one past the end yields a
                // null selected id.
                val selectedGroupId = page.groups.getOrNull(feeder.selectedGroupIndex)?.groupId
                // Shadows the title in commonFields with the same value.
                val title = series.title
                SeriesUiState.SeriesReady(
                    title = title,
                    umbrellaTitle = series.umbrella?.title,
                    description = tagline.orEmpty(),
                    metadata = string(series.categories.firstOrNull()?.title).pipeBetweenNonEmpty(episodeCount),
                    image = seriesImage,
                    episodeCountString = episodeCount,
                    gradientStart = seriesColor,
                    accentColor = series.visualIdentity?.lightColor,
                    nextEpisodeAt = page.nextEpisodeStartTime?.format(skeleton = "yMMMd")?.toString(),
                    primaryActions = (actions + series.interaction?.let {
                        // The interact button is added after the shared actions, and only when the
                        // series has an interaction.
                        listOf(ActionButton(ActionType.INTERACT, simpleAction = ::onInteractionClicked))
                    }.orEmpty()).toList(),
                    selectedTabIndex = feeder.selectedTabIndex,
                    groups = page.groups.map { group ->
                        SeriesGroup(
                            title = group.title,
                            groupId = group.groupId,
                            totalSize = feeder.currentGroupSize?.takeIf {
                                // Only the selected group shows the live total. For example, if
                                // the selected group reports 42 and the page said 40, it shows 42,
                                // while every other group keeps its page total.
                                selectedGroupId == group.groupId
                            } ?: group.totalSize,
                        )
                    },
                    selectedGroupId = selectedGroupId,
                    filterButtonText = if (!loggedIn) {
                        // Logged-out users get sorting only: this label, plus an empty list of
                        // filter types below.
                        string(R.string.sorting_only_button_text)
                    } else {
                        string(
                            R.string.filter_and_sorting_button_text,
                            string(selectedFilter.filterType.stringRes),
                            string(selectedFilter.sortingType.stringRes),
                        )
                    },
                    selectedSortingType = selectedFilter.sortingType,
                    selectedFilterType = selectedFilter.filterType,
                    availableFilterTypes = if (loggedIn) {
                        // Every filter type is offered, but only to logged-in users.
                        FilterState.FilterType.entries
                    } else {
                        emptyList()
                    },
                    availableSortingTypes = FilterState.SortingType.entries,
                    searchQuery = searchQuery,
                    isSearchBarToggled = feeder.searchBarToggled,
                    hasFinishedInitialLoad = feeder.hasFinishedInitialLoad,
                    extraContentRowsTitle = page.extraContentRowsTitle,
                    extraContentRows = extraContentRows,
                )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = SeriesUiState.Loading,
    )

    /**
     * Registers the permission contract and sends a single analytics event once a series is known.
     */
    init {
        addOnEachCreateAction(
            OnEachCreateAction.RegisterContract(requestPermission)
        )
        viewModelScope.launch {
            // first() makes the event fire once per view model, even if the page reloads after a
            // retry.
            series.filterNotNull().first().let { model ->
                val event = if (model.isUmbrella) {
                    MoEngageManager.Event.ON_UMBRELLA_SERIES
                } else {
                    MoEngageManager.Event.ON_SERIES
                }
                // The event type depends on whether the series is an umbrella, and it carries the
                // series' production number.
                moEngageManager.onEvent(event, model.productionNumber)
            }
        }
    }

    /**
     * Shared base for both event classes, which delegate these two calls to this object.
     */
    private val uiEvents: UiEvents = object : UiEvents {
        override fun onReportError() {
            reportErrorUseCase()
        }

        override fun onNavigationClicked() {
            // The qualified receiver makes this the view model's navigateUp, not a call on the
            // anonymous object.
            this@SeriesScreenViewModel.navigateUp()
        }
    }

    val seriesUiEvents: SeriesUiEvents = object : SeriesUiEvents(uiEvents) {
        override fun onGroupSelected(groupId: String) {
            // indexOfFirst gives -1 for an unknown id, and selectedGroup ignores that value. The
            // picker sheet closes either way.
            selectedGroupIndex.value = groups.value.indexOfFirst { it.groupId == groupId }
            groupPickerSheetOpen.value = false
        }

        override fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, index: Int) {
            navigateTo(NavGraphDirections.actionEpisode(episodeCell.id))
        }

        override fun onEpisodePlayClicked(episodeId: String) {
            // Playback starts through the audio service's transport controls, with the episode id
            // as the media id.
            audioConnection.transportControls.playFromMediaId(episodeId)
        }

        override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell) {
            navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(episodeCell.id))
        }

        override fun onGroupPickerToggled(show: Boolean) {
            groupPickerSheetOpen.value = show
        }

        override fun onFilterSheetToggled(show: Boolean) {
            filterSheetOpen.value = show
        }

        override fun onFilterSelected(
            filterType: FilterState.FilterType,
            sortingType: FilterState.SortingType,
        ) {
            // The user's filter replaces the default in selectedFilter, which rebuilds pagingFlows
            // and the filter button text. The filter sheet then closes.
            _selectedFilter.value = FilterState(filterType, sortingType)
            filterSheetOpen.value = false
        }

        override fun onUmbrellaSeriesClicked() {
            // Does nothing when the series has no umbrella.
            series.value?.umbrella?.let { navigateTo(NavGraphDirections.actionSeries(it.id)) }
        }

        override fun onEpisodesTabClicked() {
            selectedTabIndex.value = 0
        }

        override fun onExtraTabClicked() {
            selectedTabIndex.value = 1
        }

        override fun onSearchBarToggled(show: Boolean) {
            searchBarToggled.value = show
        }

        override fun onInitialLoadCompleted() {
            hasFinishedInitialLoad.value = true
        }
    }

    val umbrellaUiEvents: UmbrellaUiEvents = object : UmbrellaUiEvents(uiEvents) {
        override fun onSeriesClicked(umbrellaSeriesItem: UmbrellaSeriesItem, index: Int) {
            // Tracks the click with row 0 and the child's index as the column, tagged with the
            // current series' title and URL.
            pageTrackingManager.trackSeriesSpotClicked(
                umbrellaSeriesItem,
                series.value?.title.orEmpty(),
                0,
                index,
                SegmentTracker.ScreenType.Series(
                    series.value?.title,
                    series.value?.presentationUrl?.let { Uri.parse(it) },
                ),
            )
            navigateTo(NavGraphDirections.actionSeries(umbrellaSeriesItem.id))
        }

        override fun onReportError() {
            // Overrides the delegated method but ends in the same reportErrorUseCase call.
            this@SeriesScreenViewModel.onReportError()
        }
    }

    /**
     * Loads the umbrella's child series and restarts only when the series id changes. It starts
     * from the children ids, total count and next cursor already in the page.
     */
    private val seriesPagingFlow: Flow<PagingData<SeriesModel>> = seriesPage.filterNotNull()
        .distinctUntilChangedBy { it.series.id }
        .flatMapLatest { page ->
            seriesRepository.getUmbrellaChildren(
                page.series.id,
                page.totalSeriesChildren,
                page.seriesChildren?.map(SeriesModel::id) ?: emptyList(),
                page.next,
            )
        }

    /**
     * Each child becomes an UmbrellaSeriesItem, and cachedIn keeps the loaded pages across UI
     * re-collection.
     */
    val seriesChildrenItems: StateFlow<PagingData<UmbrellaSeriesItem>> = seriesPagingFlow
        .map { data -> data.map { it.toUmbrellaSeriesItem() } }
        .cachedIn(viewModelScope)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = PagingData.empty(),
        )

    /**
     * Wraps the episode through SpotEpisodeCell, which receives this view model and the given
     * scope, and returns that cell's item.
     */
    internal fun EpisodeModel.toEpisodeItem(coroutineScope: CoroutineScope): EpisodeCell {
        return SpotEpisodeCell(this, this@SeriesScreenViewModel, coroutineScope).item
    }

    /**
     * Uses the child's wide image, where the series header uses a square one.
     */
    internal fun SeriesModel.toUmbrellaSeriesItem(): UmbrellaSeriesItem {
        return UmbrellaSeriesItem(
            id = id,
            title = title,
            learnId = learnId,
            metadata = getMetadata(BaseSpotItemViewModel.Size.SMALL),
            hasVideo = hasVideo,
            contentDescription = getContentDescription(),
            image = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.toImage(),
        )
    }

    /**
     * Navigates either to the umbrella series or to the page list corresponding
     * to the section.
     */
    private fun onExtraContentRowTitleClick(
        list: ListModel,
        rowIndex: Int,
        featureName: String,
    ) {
        val umbrella = series.value?.umbrella // try to navigate to the "series tile" for the umbrella series
        // The match is made by slug. Any other row, or any row when the series has no umbrella,
        // opens a page list built from that row.
        if (umbrella != null && list.slug == umbrella.slug) {
            navigateTo(NavGraphDirections.actionSeries(umbrella.id))
        } else {
            val title = string(list.title)
            // Carries the row's index, URL and recommendation ids, so the page list screen can
            // track where it was opened from.
            val screenTrackingData = PageTrackingData(
                contentType = SegmentTracker.ScreenType.ContentType.SERIES,
                rowIndex = rowIndex,
                featureName = featureName,
                presentationUrl = list.presentationUrl?.let { Uri.parse(it) },
                thinkUseCaseId = list.thinkUseCaseId,
                thinkUseCaseVariantId = list.thinkUseCaseVariantId,
            )
            // Items without an id are skipped, so the page list can hold fewer ids than the row
            // has items.
            val productionNumbers = list.items.mapNotNull { it.id }.toTypedArray()
            val direction = NavGraphDirections.actionPageList(
                title = title,
                pageTrackingData = screenTrackingData,
                mediaItemIds = productionNumbers,
            )
            navigateTo(direction)
        }
    }

    private fun onItemClick(
        listModel: ListModel,
        spotModel: SpotModel,
        absRow: Int,
        absCol: Int,
        featureName: String,
    ) {
        // Every click is tracked before navigating, whatever the spot type.
        pageTrackingManager.trackSpotClicked(
            spotModel,
            listModel.title,
            listModel.displayType,
            listModel,
            absRow,
            absCol,
            SegmentTracker.ScreenType.Series(
                series.value?.title,
                series.value?.presentationUrl?.let { Uri.parse(it) },
            ),
            featureName,
            1,
        )
        // Only episodes and series navigate; any other spot type is only tracked.
        if (spotModel is EpisodeModel) {
            navigateTo(NavGraphDirections.actionEpisode(spotModel.id))
        } else if (spotModel is SeriesModel) {
            navigateTo(NavGraphDirections.actionSeries(spotModel.id))
        }
    }

    /**
     * Builds the error dialog that retryWhen shows, and maps its buttons to downloads, retry or
     * error report.
     */
    private fun navigateToActionsDialog(throwable: Throwable) {
        val action1 = string(R.string.error_button_go_to_downloads)
        val action2 = string(R.string.error_button_try_again)
        // For a connection-related RepositoryException the third button gets TextResource.EMPTY;
        // for any other error it gets the report-error label.
        val action3 = (throwable as? RepositoryException)?.takeIf { it.isCauseConnectionRelated() }
            ?.let { TextResource.EMPTY }
            ?: string(R.string.error_button_report_error)
        // The dialog cannot be cancelled, so the result callback receives one of the button
        // results from the bundle.
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                cancelable = false,
                titleText = string(R.string.error_title_generic),
                messageText = string(R.string.error_body_try_again),
                primaryActionText = action1,
                secondaryActionText = action2,
                tertiaryActionText = action3,
            )
        ) { _, bundle ->
            when (ActionsDialogFragment.Result.fromBundle(bundle)?.action) {
                // Downloads and report do not dispatch a retry, so the page load keeps waiting.
                // Only BUTTON_NEGATIVE reloads it.
                DialogInterface.BUTTON_POSITIVE -> navigateTo(NavGraphDirections.actionDownloads())
                DialogInterface.BUTTON_NEGATIVE -> retrier.dispatchRetry()
                DialogInterface.BUTTON_NEUTRAL -> reportErrorUseCase()
                else -> {
                    // don't care
                }
            }
        }
    }

    internal fun onShareSeries() {
        series.value?.takeUnless { it.presentationUrl == null }?.also {
            // The check just above means presentationUrl is non-null here.
            shareUseCase(it.id, it.presentationUrl!!)
        }
    }

    /**
     * Requests the opposite of the current state. An unknown (null) state counts as not following,
     * so the toggle then asks to follow.
     */
    private fun onFollowToggled(resultCallback: (Boolean) -> Unit = {}) {
        series.value?.also { s ->
            viewModelScope.launch {
                followUseCase(s.umbrellaIdOrSeriesId, favoriteState.value?.isFavorite != true, resultCallback)
            }
        }
    }

    private fun onGetNotifiedToggled(resultCallback: (Boolean) -> Unit = {}) {
        series.value?.also { s ->
            viewModelScope.launch {
                // notify is the inverse of the current flag, or null when the favorite state is
                // not known yet.
                getNotifiedUseCase(
                    seriesIdOrSlug = s.umbrellaIdOrSeriesId,
                    notify = favoriteState.value?.notify?.not(),
                    resultCallback = resultCallback,
                )
            }
        }
    }

    internal fun onInteractionClicked() {
        // Opens the interaction only when the series has one; otherwise nothing happens.
        series.value?.takeUnless { it.interaction == null }?.also {
            openInteractionUseCase(it)
        }
    }

    private fun onReportError() {
        reportErrorUseCase()
    }

    /**
     * Screen events for an ordinary series. Navigation and error reporting are delegated to the
     * UiEvents instance passed in.
     */
    abstract class SeriesUiEvents(
        uiEvents: UiEvents,
    ) : UiEvents by uiEvents {

        abstract fun onGroupSelected(groupId: String)

        abstract fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, index: Int)

        abstract fun onEpisodePlayClicked(episodeId: String)

        abstract fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell)

        abstract fun onGroupPickerToggled(show: Boolean)

        abstract fun onFilterSheetToggled(show: Boolean)

        abstract fun onFilterSelected(
            filterType: FilterState.FilterType,
            sortingType: FilterState.SortingType,
        )

        abstract fun onUmbrellaSeriesClicked()

        abstract fun onEpisodesTabClicked()

        abstract fun onExtraTabClicked()

        abstract fun onSearchBarToggled(show: Boolean)

        abstract fun onInitialLoadCompleted()
    }

    /**
     * Events for the umbrella layout: child-series clicks, plus the shared UiEvents through
     * delegation.
     */
    abstract class UmbrellaUiEvents(
        uiEvents: UiEvents,
    ) : UiEvents by uiEvents {

        abstract fun onSeriesClicked(umbrellaSeriesItem: UmbrellaSeriesItem, index: Int)
    }

    /**
     * Events that both screen variants share.
     */
    interface UiEvents {

        fun onNavigationClicked()

        fun onReportError()
    }
}
