/*
 * Renders a scrollable page of spot rows supplied by PageComposeViewModel, with an optional paged
 * extended list below them, and decides which video teaser should play. The view-model overload
 * collects the row flows and passes a plain list to the stateless PageScreen. That overload keeps
 * the last loaded list, sends every teaser URL to UiEvents and fades between a loading screen and
 * PageReadyScreen. PageReadyScreen adds an optional top bar and a status-bar scrim, then
 * PageColumnList puts the rows, the extended-list title, the paged items and a loading, error or
 * empty footer into one LazyColumn. While Talkback is off, VideoTeaserListener watches scrolling
 * and hero pager pages and reports the most visible teaser back through UiEvents.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import dk.dr.radio.R
import dk.dr.radio.core.theme.color_black
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRScaffoldTopAppBar
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.model.RowItemViewModel
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.kotlin.Quadruple
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.insetsPaddingValues
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.padding
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.HeroRow
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.VideoTeaserInfo
import timber.log.Timber
import kotlin.math.max

/**
 * Side med feed samt kategori indhold.
 */
@Composable
fun PageScreen(
    viewModel: PageComposeViewModel,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onNavigate: ((String) -> Unit)? = null,
    maxWidth: Dp = 0.dp,
) {
    // The outer flow emits a list of per-row flows, so both levels are collected; a row whose flow
    // has not produced a value yet appears as null in this list.
    val items = viewModel.items
        .collectAsStateWithLifecycle().value?.map { it.collectAsStateWithLifecycle().value }
    val uiEvents = viewModel.uiEvents
    val collectAsStateWithLifecycle = viewModel.extendedListTitle.collectAsStateWithLifecycle()
    val listPagingData = viewModel.extendedListPagingData.collectAsLazyPagingItems()

    val exoPlayer = viewModel.teaserPlayer

    // Vis først rækkerne når de alle er indlæst
    val rows = items?.takeIf { list -> list.all { it != null } }?.filterNotNull()

    // Titles are read here as plain values, so the stateless overload below needs no view model
    // and can be driven by any UiEvents.
    PageScreen(
        modifier = modifier,
        items = rows,
        uiEvents = uiEvents,
        lazyListState = lazyListState,
        exoPlayer = exoPlayer,
        toolbarTitle = viewModel.toolbarTitle.collectAsStateWithLifecycle().value,
        extendedListTitle = collectAsStateWithLifecycle.value,
        maxWidth = maxWidth,
        onNavigate = onNavigate,
        extendedListPagingItems = listPagingData,
    )
}

@Composable
fun PageScreen(
    items: List<BaseSpotRow>?,
    uiEvents: PageComposeViewModel.UiEvents,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    exoPlayer: Player? = null,
    toolbarTitle: String? = null,
    extendedListTitle: String? = null,
    extendedListPagingItems: LazyPagingItems<ListItem>? = null,
    emptyText: String? = null,
    maxWidth: Dp = 0.dp,
    onNavigate: ((String) -> Unit)? = null,
) {
    // Keeps the last non-null list. After rows have loaded, a later null keeps the old rows on
    // screen instead of falling back to the loading screen.
    val safeItems = remember { mutableStateOf(items) }
    if (items != null) {
        safeItems.value = items
    }

    // Recomputed only when the kept list changes. A null result means nothing has loaded yet; an
    // empty list means no row has a teaser.
    val allVideoTeaserUri = remember(safeItems.value) {
        safeItems.value?.run {
            // Saml videoer fra hero items og large spots
            val teasers = mutableListOf<VideoTeaserInfo>()

            // Each teaser records its row index and its position inside the row. For example, rows
            // [LargeSpot with a URL, plain row, HeroRow whose items 0 and 2 have URLs] give (0,0),
            // (2,0) and (2,2).
            this.forEachIndexed { rowIndex, row ->
                when (row) {
                    is HeroRow -> {
                        row.items.forEachIndexed { itemIndex, heroItem ->
                            heroItem.videoTeaserUrl?.let { url ->
                                teasers.add(VideoTeaserInfo(rowIndex, itemIndex, url))
                            }

                        }
                    }

                    is LargeSpot -> {
                        // A LargeSpot holds a single item, so its teaser always uses position 0.
                        row.item.videoTeaserUrl?.let { url ->
                            teasers.add(VideoTeaserInfo(rowIndex, 0, url))
                        }
                    }

                    else -> {}
                }

            }

            teasers
        }
    }

    // Runs again whenever the collected teaser list changes, and also passes null before anything
    // has loaded.
    LaunchedEffect(allVideoTeaserUri) {
        uiEvents.setAllTeaserUris(allVideoTeaserUri)
    }

    // contentKey reduces the state to whether it is null, so the fade runs only between loading
    // and loaded; a new list of rows recomposes in place without animating.
    AnimatedContent(
        targetState = safeItems.value,
        contentKey = { it == null },
        label = "LoadingFadeAnimation",
    ) { screenItems ->
        if (screenItems == null) {
            ChangeStatusBarTheme()
            LoadingScreen(modifier)
        } else {
            PageReadyScreen(
                modifier = modifier,
                items = screenItems,
                exoPlayer = exoPlayer,
                uiEvents = uiEvents,
                lazyListState = lazyListState,
                toolbarTitle = toolbarTitle,
                extendedListTitle = extendedListTitle,
                extendedListPagingItems = extendedListPagingItems,
                maxWidth = maxWidth,
                onNavigate = onNavigate,
                emptyText = emptyText,
            )
        }
    }
}

@Composable
private fun PageReadyScreen(
    items: List<BaseSpotRow>,
    uiEvents: PageComposeViewModel.UiEvents,
    onNavigate: ((String) -> Unit)?,
    lazyListState: LazyListState,
    exoPlayer: Player?,
    toolbarTitle: String?,
    modifier: Modifier = Modifier,
    extendedListTitle: String? = null,
    extendedListPagingItems: LazyPagingItems<ListItem>? = null,
    emptyText: String? = null,
    maxWidth: Dp = 0.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The top bar and its navigation callback appear only when a toolbar title is given.
        if (toolbarTitle != null) {
            DRScaffoldTopAppBar(
                topBarTitle = toolbarTitle,
                onNavigationIconClicked = uiEvents::onNavigationClicked,
            )
        }
        Box(
            modifier = Modifier.run {
                if (toolbarTitle != null) {
                    // With a top bar above the list, the status-bar inset is already used up
                    // there, so it is consumed here and the list below does not pad for it a
                    // second time.
                    consumeWindowInsets(WindowInsets.statusBars)
                } else this
            },
            contentAlignment = Alignment.TopStart,
        ) {
            PageColumnList(
                items = items,
                lazyListState = lazyListState,
                exoPlayer = exoPlayer,
                reportError = uiEvents::onReportError,
                onVideoTeaserVisible = uiEvents::onActiveVideoTeaser,
                onNavigate = onNavigate,
                extendedListTitle = extendedListTitle,
                extendedListPagingItems = extendedListPagingItems,
                maxWidth = maxWidth,
                emptyText = emptyText,
            )
            // Without a top bar the content reaches up under the status bar, so the scrim and
            // status-bar theme are handled here; if the status bar reports no height, none of this
            // is added.
            if (toolbarTitle == null) {
                if (insetsPaddingValues(WindowInsets.statusBars).calculateTopPadding() > 0.dp) {
                    val density = LocalDensity.current
                    // 40 dp is converted to pixels once, using the density at first composition.
                    val scrollThreshold = remember { with(density) { 40.dp.toPx() } }

                    // derivedStateOf notifies only when the boolean flips, not on every scrolled
                    // pixel. At density 2.5 the threshold is 100 px: first item with offset 60
                    // gives false, offset 100 gives true, and any first visible index above 0
                    // gives true.
                    val showScrollToTop by remember {
                        derivedStateOf {
                            val index = lazyListState.firstVisibleItemIndex
                            val offset = lazyListState.firstVisibleItemScrollOffset
                            (index == 0 && offset >= scrollThreshold) || (index > 0)
                        }
                    }
                    val displayAppBar = (items.firstOrNull() is HeroRow)
                    // The flag is true in dark theme, when the page opens with a HeroRow, or once
                    // the list is scrolled past the threshold; how the status bar reacts to it is
                    // left to ChangeStatusBarTheme.
                    ChangeStatusBarTheme(isSystemInDarkTheme() || displayAppBar || showScrollToTop)

                    // The Column scope's AnimatedVisibility is used while inside the Box, and the
                    // scrim inside it still aligns to the Box top.
                    this@Column.AnimatedVisibility(
                        visible = showScrollToTop,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // Mørk baggrund bag statusbaren når der er scrollet
                        Box(
                            modifier = Modifier
                                .windowInsetsTopHeight(WindowInsets.statusBars)
                                .fillMaxWidth()
                                .align(Alignment.TopCenter)
                                .background(color_black.copy(alpha = 0.4f)),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PageColumnList(
    items: List<BaseSpotRow>,
    lazyListState: LazyListState,
    exoPlayer: Player?,
    reportError: () -> Unit,
    onVideoTeaserVisible: (rowIndex: Int?, itemIndex: Int?) -> Unit,
    modifier: Modifier = Modifier,
    onNavigate: ((String) -> Unit)? = null,
    extendedListTitle: String? = null,
    extendedListPagingItems: LazyPagingItems<ListItem>? = null,
    emptyText: String? = null,
    maxWidth: Dp = 0.dp,
) {
    // Decides both whether the list reserves room for the status bar and how each row is told that
    // a hero leads the page.
    val isHeroFirst = items.firstOrNull() is HeroRow
    // Only its bottom value is used, as the padding under the empty state.
    val paddingValues = RowItemViewModel.PADDING_DEFAULT
    // En HeroRow øverst går selv ind under statusbaren
    val statusBars = WindowInsets.statusBars.takeUnless { isHeroFirst }

    // PagerState for hver HeroRow sammen med rækkens index
    val heroPagerStates = items.mapIndexedNotNull { index, row ->
        (row as? HeroRow)?.let { index to it.getPagerState() }
    }

    // The row index of the teaser the listener reported last. It is shared with every row through
    // PageColumnListItems, and null means no teaser is active.
    val currentVisibleItemIndex = remember { mutableStateOf<Int?>(null) }

    // Observér tilgængelighedstjenester (Talkback)
    val isTalkbackEnabled = LocalContext.current.isTalkbackEnabled
        .collectAsStateWithLifecycle(false)

    // Når Talkback slås til eller fra nulstilles det aktive index
    LaunchedEffect(isTalkbackEnabled.value) {
        // Also runs on first composition, so the page starts with no active teaser. Any Talkback
        // toggle clears both the view model's active teaser and the local index.
        onVideoTeaserVisible(null, null)
        currentVisibleItemIndex.value = null
    }

    // With Talkback on, the listener is not composed at all, so no teaser is reported as visible.
    if (isTalkbackEnabled.value.not()) {
        VideoTeaserListener(
            listState = lazyListState,
            heroStates = heroPagerStates,
            items = items,
        ) { rowIndex, heroItemIndex, videoUrl ->
            Timber.d("visibleVideoTeaser: ($rowIndex, $heroItemIndex, $videoUrl)")
            // Passes the row index and the hero position; the URL is only logged here.
            onVideoTeaserVisible(rowIndex, heroItemIndex)
            currentVisibleItemIndex.value = rowIndex
        }
    }

    // When a HeroRow comes first, statusBars is null, so the list neither consumes nor pads for
    // the inset and the hero draws behind the status bar.
    val columnModifier = statusBars?.let { modifier.consumeWindowInsets(it) } ?: modifier
    // Otherwise padding taken from the status-bar insets becomes content padding, so the first row
    // starts below the bar yet scrolls under it.
    val contentPadding = statusBars?.let { insetsPaddingValues(it) } ?: PaddingValues(0.dp)

    LazyColumn(
        modifier = columnModifier,
        state = lazyListState,
        contentPadding = contentPadding,
    ) {
        // A row with a null id is keyed by its position. LazyColumn keys must be unique across the
        // whole list, including the paged items and the fixed keys added below.
        itemsIndexed(
            items,
            key = { index, item -> item.id ?: index },
        ) { index, item ->
            with(
                PageColumnListItems(
                    items = items,
                    spotItems = items,
                    availableEmptySpace = 0.dp,
                    isFirstItemHero = isHeroFirst,
                    pagerStates = heroPagerStates,
                    teaserPlayer = exoPlayer,
                    onDeleteItem = { onNavigate?.invoke(it) },
                    currentIndexWithTeaser = currentVisibleItemIndex,
                )
            ) { invoke(index) }
        }
        if (extendedListTitle != null && extendedListPagingItems != null) {

            // The title text doubles as the item key, so a new title counts as a new item.
            this.item(key = extendedListTitle, contentType = "extendedListTitle") {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .background(DRTheme.colors.background.primary),
                ) {
                    FeedItemTitle(
                        title = extendedListTitle,
                    )
                }
            }
            // The empty state is shown when the paged list has no items and its refresh has
            // finished without error.
            if (extendedListPagingItems.itemCount > 0 ||
                extendedListPagingItems.loadState.refresh !is LoadState.NotLoading
            ) {
                // Paged items are keyed by their own id through itemKey.
                items(
                    count = extendedListPagingItems.itemCount,
                    key = extendedListPagingItems.itemKey { it.id },
                ) { index ->
                    val item = extendedListPagingItems[index]!!
                    Column(modifier = Modifier.animateItem(placementSpec = null)) {
                        FeedItemListItem(item, index)
                        // No divider follows the last item once appending has finished. With 3
                        // items and append NotLoading, items 0 and 1 get a divider and item 2 does
                        // not. While append is Loading or Error, item 2 gets one too, above the
                        // footer.
                        if (index < extendedListPagingItems.itemCount.minus(1) ||
                            extendedListPagingItems.loadState.append !is LoadState.NotLoading
                        ) {
                            DRHorizontalDivider()
                        }
                    }
                }
                when {
                    // Loading is checked first, so if refresh is Loading while append is Error,
                    // only the spinner shows.
                    extendedListPagingItems.loadState.refresh is LoadState.Loading ||
                            extendedListPagingItems.loadState.append is LoadState.Loading -> {
                        item(key = "loading") {
                            LoadingScreen()
                        }
                    }

                    extendedListPagingItems.loadState.refresh is LoadState.Error ||
                            extendedListPagingItems.loadState.append is LoadState.Error -> {
                        // Try again re-runs the failed page load through retry; the secondary
                        // button goes to the reportError callback.
                        item(key = "error") {
                            ErrorState(
                                title = stringResource(id = R.string.error_title_generic),
                                description = stringResource(id = R.string.error_body_cant_fetch_content),
                                primaryButtonText = stringResource(id = R.string.error_button_try_again).uppercase(),
                                onPrimaryButtonClick = extendedListPagingItems::retry,
                                secondaryButtonText = stringResource(id = R.string.error_button_report_error).uppercase(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(DRTheme.colors.background.primary)
                                    .animateItem(placementSpec = null)
                                    .horizontalPadding()
                                    .padding(vertical = 32.dp),
                                onSecondaryButtonClick = reportError,
                            )
                        }
                    }
                }
            } else {
                // Tilføj "intet indhold" tekst
                item(key = "empty") {
                    // Uses the same primary background as the list, with the default row padding
                    // only at the bottom.
                    EmptyState(
                        description = emptyText ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(DRTheme.colors.background.primary)
                            .animateItem(placementSpec = null)
                            .horizontalPadding()
                            .padding(bottom = paddingValues.bottom),
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}

/**
 * Turns scroll position and hero pager pages into one chosen teaser: the row index, the position
 * within the row and the URL of the most visible teaser that is at least 80% visible. A callback
 * fires only when that choice changes. Each scroll value lives in its own derivedStateOf, so the
 * search reruns only when an index, an offset or a pager page it reads actually changes.
 */
@Composable
private fun VideoTeaserListener(
    listState: LazyListState,
    heroStates: List<Pair<Int, PagerState>>,
    items: List<BaseSpotRow>,
    onPlayVideo: (rowIndex: Int, heroItemIndex: Int, videoUrl: String) -> Unit
) {
    // Hold kun styr på integers og offsets frem for tunge Row-objekter
    val start by remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // The number of pixels of the first visible item already scrolled above the viewport top.
    val startOffset by remember { derivedStateOf { listState.firstVisibleItemScrollOffset.toFloat() } }
    // The index of the last visible item, or 0 when nothing is laid out.
    val end by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 } }

    // Hvor meget af det sidste synlige element der er skåret af i bunden
    val endOffset by
        remember {
            derivedStateOf {
                with(listState.layoutInfo) {
                    (visibleItemsInfo.lastOrNull()?.run {
                        // Example: an item at offset 1800 with size 400 in a viewport ending at
                        // 2000 has 200 px cut off; an item that fits gives a negative value,
                        // clamped to 0.
                        max(0, offset + size - viewportEndOffset)
                    } ?: 0).toFloat()
                }
            }
        }

    // Provides the available maxWidth, which is used as rootSize in the visibility calculation.
    BoxWithConstraints {
        val density = LocalDensity.current

        // Værdier der læses inde i derivedStateOf nedenfor
        val isTabletScreen by rememberUpdatedState(isTablet())
        // videoTeaser is remembered per listState only, so plain captured values would stay as
        // they were at first composition. These holders let it read current values and also make
        // it recompute when they change.
        val horizontalPaddingDefault by rememberUpdatedState(horizontalPaddingDp)
        val top by rememberUpdatedState(WindowInsets.statusBars.getTop(density))
        val currentItems by rememberUpdatedState(items)
        val currentHeroStates by rememberUpdatedState(heroStates)
        val rootSize by rememberUpdatedState(this.maxWidth)

        // Find den synlige video teaser der er mest synlig (mindst 80%)
        val videoTeaser by
            remember(listState) {
                // Reads each hero pager's currentPage, so swiping a hero pager also reruns this
                // selection, not only scrolling.
                derivedStateOf {
                    // Passes the item, how many pixels are cut off, whether the item is at the
                    // top, and the screen measures to fractionOfVideoVisible.
                    fun fractionVisible(itemInfo: LazyListItemInfo, offset: Float, isFirst: Boolean): Float =
                        fractionOfVideoVisible(
                            itemInfo,
                            offset,
                            isFirst,
                            isTabletScreen,
                            density,
                            rootSize,
                            horizontalPaddingDefault,
                            top,
                        )

                    listState.layoutInfo.visibleItemsInfo.mapNotNull { itemInfo ->
                        val fraction = when (itemInfo.index) {
                            // When only one item is visible, start equals end and the start branch
                            // wins. Items between the first and the last count as fully visible.
                            start -> fractionVisible(itemInfo, startOffset, true)
                            end -> fractionVisible(itemInfo, endOffset, false)
                            else -> 1f
                        }
                        // Items less than 80% visible drop out before any row lookup.
                        if (fraction < 0.8f) return@mapNotNull null

                        val (heroItemIndex, videoUrl) = when (val row = currentItems.getOrNull(itemInfo.index)) {
                            is HeroRow -> {
                                val pagerState = currentHeroStates
                                    .firstOrNull { (rowIndex, _) -> rowIndex == itemInfo.index }
                                    ?.second ?: return@mapNotNull null
                                // The modulo maps the pager page onto the row's items. For
                                // example, page 7 in a row of 3 items gives position 1.
                                val heroIndex = pagerState.currentPage % row.items.size
                                heroIndex to row.items.getOrNull(heroIndex)?.videoTeaserUrl
                            }

                            is LargeSpot -> 0 to row.item.videoTeaserUrl
                            else -> -1 to null
                        }
                        // Rows that are neither HeroRow nor LargeSpot, and items without a teaser
                        // URL, are dropped here.
                        if (heroItemIndex < 0 || videoUrl == null) return@mapNotNull null

                        // maxByOrNull keeps the first of equal fractions, so when two teasers are
                        // both fully visible, the one earlier in visibleItemsInfo wins. If no
                        // teaser qualifies, the result is null.
                        Quadruple(itemInfo, heroItemIndex, videoUrl, fraction)
                    }
                        .maxByOrNull { it.fourth }
                        ?.let { Triple(it.first.index, it.second, it.third) }
                }
            }

        // Runs only when the chosen triple changes. A null choice reports nothing, so the last
        // reported teaser stays active until another one qualifies.
        LaunchedEffect(videoTeaser) {
            videoTeaser?.let { (rowIndex, heroItemIndex, videoUrl) ->
                onPlayVideo(rowIndex, heroItemIndex, videoUrl)
            }
        }
    }
}

/**
 * A UiEvents whose callbacks all ignore their arguments, so the stateless PageScreen can be
 * composed without a view model.
 */
private fun previewUiEvents() = object : PageComposeViewModel.UiEvents {
    override fun onActiveVideoTeaser(rowIndex: Int?, spotIndex: Int?) {}
    override fun onNavigationClicked() {}
    override fun onReportError() {}
    override fun setAllTeaserUris(teaserInfoList: List<VideoTeaserInfo>?) {}
}
