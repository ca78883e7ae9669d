/*
 * Renders the umbrella series screen: a collapsing scaffold with a dark-themed header, a sticky
 * action row on phones, a paged grid of series and, once paging ends, extra feed rows.
 * DRScaffold's topBar lambda receives a scroll fraction and stores it in heightShiftPercentage.
 * The header overlay and the sticky row read that state, so the header fades into the page
 * background and the sticky row's colours shift from dark-theme to current-theme values as the bar
 * collapses. One column count is worked out from the available width. It sizes the header image
 * and lays out each grid row, so the image lines up with one series tile. The paging items are
 * collected once and feed both the grid rows and the gate that decides when the extra feed rows
 * appear.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.getColor
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRScaffold
import dk.dr.radio.core.ui.compose.DRScaffoldTopAppBar
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.ReadMoreText
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.createMultiStyleText
import dk.dr.radio.ui.component.compose.utils.drawHeaderGradient
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.episode.ui.ActionButtonDefaults
import dk.dr.radio.ui.episode.ui.toAccessibilityAction
import dk.dr.radio.ui.page.ui.lazyFeedColumn
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem

import kotlinx.coroutines.flow.Flow

@Composable
fun UmbrellaMain(
    uiState: SeriesUiState.UmbrellaReady,
    uiEvents: SeriesScreenViewModel.UmbrellaUiEvents,
    umbrellaSeriesPagingFlow: Flow<PagingData<UmbrellaSeriesItem>>,
    modifier: Modifier = Modifier,
) {
    // Collected here rather than inside the list builder, so the same LazyPagingItems instance
    // drives the grid rows and the endOfPaginationReached check for the extra rows.
    val umbrellaSeriesPagingItems = umbrellaSeriesPagingFlow.collectAsLazyPagingItems()
    // Hoisted and handed to DRScaffold, which derives the collapse fraction passed to topBar from
    // this list's scroll position.
    val listState = rememberLazyListState()
    val isTablet = isTablet()
    // Shared between slots: only the topBar lambda writes it, while the header overlay and the
    // sticky row colours read it. Because it is snapshot state, each write recomposes those
    // readers. It starts at 0f, so the fade overlay begins fully transparent.
    var heightShiftPercentage by remember { mutableFloatStateOf(0f) }
    // At 0f this is fully transparent and at 1f it is the opaque page background; 0.5f gives the
    // background colour at half alpha. Drawn on top of the header and behind the sticky row, it
    // makes both fade into the page as the bar collapses.
    val transparentFadeScreenBackground = lerp(
        Color.Transparent,
        DRTheme.colors.background.primary,
        heightShiftPercentage
    )
    // Taken from the dark theme whatever the system theme is, so the sticky row's surface matches
    // the header, which is always composed inside DRTheme(darkTheme = true).
    val headerSubGradientEndColor =
        getColor(darkTheme = true) { it.background.primary }

    // Supplies maxWidth, which both the column count and the header image size are computed from.
    BoxWithConstraints {
        val horizontalPadding = horizontalPaddingDp
        val itemGapHorizontal = 24.dp
        // n tiles need n*itemWidth + (n-1)*gap of space, so n = (available + gap) / (width + gap).
        // Example with 16dp side padding on a 400dp phone: (400 - 32 + 24) / (150 + 24) = 2.25,
        // truncated to 2. On a 1000dp tablet with 32dp padding: (1000 - 64 + 24) / (210 + 24) =
        // 4.1, so 4.
        val itemWidth = when {
            isTablet -> 210.dp
            else -> 150.dp
        }
        // Number of series that fit next to each other, at least two
        val itemsPerRow =
            ((maxWidth - horizontalPadding * 2 + itemGapHorizontal) / (itemWidth + itemGapHorizontal)).toInt()
                .coerceAtLeast(2)
        // The scaffold owns the list and calls topBar with a collapse fraction between 0f and 1f.
        // The header lambda receives padding values, and stickyHeader receives a vertical pixel
        // offset.
        DRScaffold(
            modifier = modifier
                .fillMaxSize()
                .background(color = DRTheme.colors.background.primary),
            state = listState,
            topBar = { percentage ->
                heightShiftPercentage = percentage
                ChangeStatusBarTheme(isSystemInDarkTheme() || percentage < .5f)
                val topBarTextColor = lerp(
                    getColor(darkTheme = true) { it.text.primary },
                    DRTheme.colors.text.primary,
                    percentage,
                )
                val navigationIconColor = lerp(
                    getColor(darkTheme = true) { it.icon.primary },
                    DRTheme.colors.icon.primary,
                    percentage,
                )
                val onNavigateBack = uiEvents::onNavigationClicked

                val topBarColor =
                    if (percentage == 1f) {
                        // Opaque only at exactly 1f, when the bar is fully collapsed. Any smaller
                        // value, even 0.99f, keeps the bar transparent so the header gradient
                        // shows behind it, while the title and icon colours blend continuously.
                        DRTheme.colors.background.primary
                    } else {
                        Color.Transparent
                    }
                DRScaffoldTopAppBar(
                    topBarTitle = uiState.title,
                    onNavigationIconClicked = onNavigateBack,
                    alpha = percentage,
                    backgroundColor = topBarColor,
                    iconColor = navigationIconColor,
                    titleColor = topBarTextColor,
                )
            },
            header = {
                DRTheme(darkTheme = true) {
                    val columns = itemsPerRow.coerceAtLeast(2)
                    // Width of one grid column, so the header image matches a series tile.
                    // Example: 400dp width, 2 columns, 24dp gap, 16dp side padding gives (400 - 24
                    // - 32) / 2 = 172dp.
                    val imageSize =
                        (maxWidth - itemGapHorizontal * (columns - 1) - horizontalPadding * 2) / columns
                    // IntrinsicSize.Min limits the box to the header content's height, so the
                    // fillMaxSize overlay below covers the header and does not stretch to the
                    // scaffold's size. padding(it) applies the insets the scaffold passes in.
                    Box(
                        modifier = Modifier
                            .drawHeaderGradient(
                                color = uiState.gradientStart?.let { Color(it) },
                                fullStart = isTablet
                            )
                            .height(IntrinsicSize.Min)
                            .padding(it),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // semantics(true) merges the header's descendants into one accessibility
                        // node, which is why the tablet action row exposes its buttons as custom
                        // actions.
                        UmbrellaHeader(
                            image = uiState.image,
                            imageSize = imageSize,
                            title = uiState.title,
                            metadata = uiState.metadata,
                            description = uiState.description,
                            nextSeriesAt = uiState.nextSeriesAt,
                            primaryActions = uiState.primaryActions,
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalPadding()
                                .padding(bottom = if (isTablet) 32.dp else 0.dp)
                                .semantics(true) {},
                        )
                        // Declared after UmbrellaHeader, so it draws on top of it. Its colour
                        // comes from heightShiftPercentage, which gives the header its
                        // scroll-driven fade.
                        Box(modifier = Modifier.fillMaxSize().drawBehind { drawRect(transparentFadeScreenBackground) })
                    }
                }
            },
            stickyHeader = { offset ->
                if (!isTablet) {
                    // The sticky row is shown only on phones; tablets place the action row inside
                    // the header instead. These three colours interpolate with the same fraction
                    // as the overlay, so text and icons move from dark-theme colours to the
                    // current theme's colours as the surface behind them fades to the page
                    // background.
                    val stickyTextColor = lerp(
                        getColor(darkTheme = true) { it.text.primary },
                        DRTheme.colors.text.primary,
                        heightShiftPercentage,
                    )
                    val stickyIconColor = lerp(
                        getColor(darkTheme = true) { it.icon.primary },
                        DRTheme.colors.icon.primary,
                        heightShiftPercentage,
                    )
                    val stickyCheckedIconColor = lerp(
                        getColor(darkTheme = true) { it.icon.pressed.primary },
                        DRTheme.colors.icon.pressed.primary,
                        heightShiftPercentage,
                    )
                    // offset is in pixels, as IntOffset expects, and is applied at layout time.
                    // zIndex(1f) draws the row above the list items scrolling underneath it.
                    Surface(
                        modifier = Modifier.offset { IntOffset(0, offset) }.zIndex(1f),
                        color = headerSubGradientEndColor
                    ) {
                        // The row's own semantics are replaced with this description plus one
                        // custom action per button, so a screen reader meets the row as one
                        // element. The start padding is 8dp shorter than the end, mirroring the
                        // tablet row's -8dp offset.
                        val contentDescription =
                            stringResource(R.string.accessibility_episode_actions)
                        val actions = uiState.primaryActions
                        val accessibilityActions = actions.map { it.toAccessibilityAction() }
                        SeriesHeaderActionRow(
                            actionButtons = uiState.primaryActions,
                            modifier = Modifier
                                .fillMaxWidth()
                                .drawBehind { drawRect(transparentFadeScreenBackground) }
                                .padding(
                                    start = horizontalPadding - 8.dp,
                                    end = horizontalPadding,
                                )
                                .padding(vertical = 8.dp)
                                .clearAndSetSemantics {
                                    this.contentDescription = contentDescription
                                    this.customActions = accessibilityActions
                                },
                            colors = ActionButtonDefaults
                                .defaultActionButtonColors
                                .copy(
                                    textColor = stickyTextColor,
                                    uncheckedIconColor = stickyIconColor,
                                    checkedIconColor = stickyCheckedIconColor
                                ),
                        )
                    }
                }
            },
            content = {
                lazyUmbrellaPagingItems(
                    umbrellaSeriesPagingData = umbrellaSeriesPagingItems,
                    onSeriesClicked = uiEvents::onSeriesClicked,
                    onReportError = uiEvents::onReportError,
                    itemGapHorizontal = itemGapHorizontal,
                    isTablet = isTablet,
                    countPerRow = itemsPerRow
                )
                item {
                    // Adds 48dp of empty space after the grid and its loading or error footer,
                    // before any extra rows.
                    Spacer(modifier = Modifier.padding(bottom = 48.dp))
                }
                if (uiState.extraContentRows != null && umbrellaSeriesPagingItems.loadState.append.endOfPaginationReached) {
                    // Added only once the append load reports the end of pagination, so feed rows
                    // never sit between series pages that are still loading. They stay hidden
                    // while more pages remain.
                    lazyFeedColumn(
                        spotRows = uiState.extraContentRows,
                    )
                }
            }
        )
    }
}

/**
 * Lays out the image beside a column holding the title and metadata. On tablets, the description,
 * next-series text and action row go in that column. On phones, the description and next-series
 * text go below the image row, and the action row is the sticky header built in UmbrellaMain.
 */
@Composable
private fun UmbrellaHeader(
    image: BaseSpotItemViewModel.Image?,
    imageSize: Dp,
    title: String,
    metadata: TextResource,
    description: String,
    nextSeriesAt: String?,
    primaryActions: List<ActionButton>,
    modifier: Modifier = Modifier,
) {
    val isTablet = isTablet()
    // Formatted once and used as the content description that replaces ReadMoreText's own
    // semantics in both the tablet and phone branches.
    val seriesDescription = stringResource(R.string.accessibility_description, description)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(if (isTablet) 32.dp else 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            SpotAsyncImage(
                image = image,
                size = imageSize,
                modifier = Modifier.size(imageSize)
            )
            // Centred vertically against the image, overriding the Row's Top alignment for this
            // column only.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.semantics { heading() },
                    text = title,
                    color = DRTheme.colors.text.primary,
                    style = DRTheme.typography.header.M.semiBold
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = createMetadataString(metadata.asText()),
                    color = DRTheme.colors.text.label.primary,
                    style = DRTheme.typography.metadata
                )
                if (isTablet) {
                    Spacer(modifier = Modifier.height(16.dp))
                    ReadMoreText(
                        text = description,
                        color = DRTheme.colors.text.secondary,
                        modifier = Modifier
                            .clearAndSetSemantics {
                                this.contentDescription = seriesDescription
                            }
                    )
                    if (nextSeriesAt != null) {
                        NextSeriesText(
                            nextSeriesAt = nextSeriesAt,
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                    }
                    // The tablet action row's own semantics are cleared, so its buttons reach the
                    // merged header node only as custom actions.
                    val tabletAccessibilityActions = primaryActions.map { it.toAccessibilityAction() }
                    SeriesHeaderActionRow(
                        actionButtons = primaryActions,
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(x = (-8).dp)
                            // Replaces the semantics of the action row with its custom actions
                            .clearAndSetSemantics {
                                this.customActions = tabletAccessibilityActions
                            }
                    )
                }
            }
        }
        // The phone counterpart of the tablet branch above. Here the description spans the full
        // width under the image row.
        if (!isTablet) {
            Spacer(Modifier.height(20.dp))
            ReadMoreText(
                text = description,
                color = DRTheme.colors.text.secondary,
                modifier = Modifier
                    .clearAndSetSemantics {
                        this.contentDescription = seriesDescription
                    }
            )
            if (nextSeriesAt != null) {
                Spacer(modifier = Modifier.height(8.dp))
                NextSeriesText(
                    nextSeriesAt = nextSeriesAt,
                    modifier = Modifier
                )
            }
        }
    }
}

/**
 * Formats the resource with nextSeriesAt, then passes that same value and the plain XXS style to
 * createMultiStyleText. The Text's base style is the semi-bold XXS variant.
 */
@Composable
private fun NextSeriesText(
    nextSeriesAt: String,
    modifier: Modifier = Modifier,
) {
    val rawText = stringResource(R.string.umbrella__next_series, nextSeriesAt)
    val textWithAppliedFont = rawText.createMultiStyleText(
        text = nextSeriesAt,
        style = DRTheme.typography.header.XXS
    )
    Text(
        text = textWithAppliedFont,
        color = DRTheme.colors.text.primary,
        style = DRTheme.typography.header.XXS.semiBold,
        modifier = modifier,
    )
}

/**
 * Emits one lazy item per row of countPerRow series, then at most one footer item for loading or
 * error. Rows are emitted only when the refresh state is NotLoading.
 */
fun LazyListScope.lazyUmbrellaPagingItems(
    umbrellaSeriesPagingData: LazyPagingItems<UmbrellaSeriesItem>,
    onSeriesClicked: (UmbrellaSeriesItem, Int) -> Unit,
    onReportError: () -> Unit,
    itemGapHorizontal: Dp,
    isTablet: Boolean,
    countPerRow: Int,
) {
    // While a refresh is loading or has failed, no rows are emitted. The footer below then shows
    // the spinner or the error state in their place.
    when (umbrellaSeriesPagingData.loadState.refresh) {
        LoadState.Loading -> Unit
        is LoadState.Error -> Unit
        is LoadState.NotLoading -> {
            val range = 0 until umbrellaSeriesPagingData.itemCount
            // Steps through the first index of each row. Example: itemCount 7 and countPerRow 3
            // give indices 0, 3 and 6, so three rows. The last row holds item 6 and two spacers.
            for (index in range step countPerRow) {
                // peek reads the item without triggering a page load. Its id keys the row, and a
                // null item gives a null key, which falls back to the lazy list's default position
                // key. Keys in a lazy list must be unique.
                val first = umbrellaSeriesPagingData.peek(index)
                item(
                    key = first?.id,
                    contentType = "series"
                ) {
                    Row(
                        modifier = Modifier
                            .animateItem(placementSpec = null)
                            .horizontalPadding()
                            .padding(top = if (isTablet) 32.dp else 24.dp),
                        horizontalArrangement = Arrangement.spacedBy(itemGapHorizontal),
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(countPerRow) { column ->
                            val seriesIndex = index + column
                            val story = if (seriesIndex < umbrellaSeriesPagingData.itemCount) {
                                // Indexing with get, unlike peek, tells paging this position was
                                // accessed, so composing rows near the end can trigger loading the
                                // next page. The bounds check yields null past the last item.
                                umbrellaSeriesPagingData[seriesIndex]
                            } else {
                                null
                            }
                            if (story != null) {
                                UmbrellaItem(
                                    item = story,
                                    onClicked = { onSeriesClicked(story, seriesIndex) },
                                    modifier = Modifier.weight(1f)
                                )
                            } else {
                                // The weighted spacer keeps tiles in a partial last row the same
                                // width as tiles in full rows.
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }

    when {
        // Loading is checked before Error, so if one of refresh or append is loading while the
        // other has failed, only the loading item is shown.
        umbrellaSeriesPagingData.loadState.refresh is LoadState.Loading ||
                umbrellaSeriesPagingData.loadState.append is LoadState.Loading -> {
            item("loading") {
                LoadingItem(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp))
            }
        }
        umbrellaSeriesPagingData.loadState.refresh is LoadState.Error ||
                umbrellaSeriesPagingData.loadState.append is LoadState.Error -> {
            // Try again calls retry on the paging items, and the secondary button forwards to
            // onReportError.
            item("error") {
                ErrorState(
                    title = stringResource(R.string.error_title_generic),
                    description = stringResource(R.string.error_body_cant_fetch_content),
                    primaryButtonText = stringResource(R.string.error_button_try_again).uppercase(),
                    onPrimaryButtonClick = umbrellaSeriesPagingData::retry,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .horizontalPadding()
                        .padding(vertical = 32.dp),
                    secondaryButtonText = stringResource(R.string.error_button_report_error).uppercase(),
                    onSecondaryButtonClick = onReportError
                )
            }
        }
    }
}

/**
 * Preview-only events where a series click does nothing. Navigation and error reporting are
 * delegated to the no-op events below.
 */
fun previewUmbrellaUiEvents(): SeriesScreenViewModel.UmbrellaUiEvents =
    object : SeriesScreenViewModel.UmbrellaUiEvents(previewUiEvents()) {
        override fun onSeriesClicked(umbrellaSeriesItem: UmbrellaSeriesItem, index: Int) {
        }
    }

/**
 * No-op implementation of the base events for previews.
 */
fun previewUiEvents() = object : SeriesScreenViewModel.UiEvents {
    override fun onNavigationClicked() = Unit
    override fun onReportError() = Unit
}
