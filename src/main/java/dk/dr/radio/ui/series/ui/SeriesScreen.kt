/*
 * Renders a radio series page in Compose and its bottom sheets for season groups and for filtering
 * and sorting. The view-model entry point collects the UI state and passes the episode, search and
 * umbrella paging flows to a stateless overload, which picks the series layout, an umbrella layout
 * or a loading screen. MainScreen cross-fades between search and the series layout and supplies
 * the shared-transition scopes through composition locals, which the private SeriesScreen
 * requires. That SeriesScreen owns the list state and the mutable states for scroll fraction, top
 * padding, search bar height and sticky header height. It passes them to SeriesScreenBoxContent,
 * which builds the scaffold, header, sticky tabs and list rows from them.
 */
@file:JvmName("SeriesScreenKt")

package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.ReadMoreText
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.createMultiStyleText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.episode.ui.SeriesParentButton
import dk.dr.radio.ui.episode.ui.toAccessibilityAction
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.paging.compose.LazyPagingItems
import dk.dr.radio.ui.component.compose.ImageDecoration
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState
import kotlin.ranges.coerceIn
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import dk.dr.radio.ui.component.compose.SearchBar
import dk.dr.radio.ui.component.compose.utils.drawHeaderGradient
import dk.dr.radio.ui.series.model.SeriesGroup
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.ui.component.compose.DRModalBottomSheet
import dk.dr.radio.ui.component.compose.minSheetHeight
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.series.model.FilterState
import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.CompositionLocalProvider
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.LocalSearchAnimatedVisibilityScope
import dk.dr.radio.ui.component.compose.LocalSearchSharedTransitionScope
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import dk.dr.radio.core.theme.getColor
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRScaffoldTopAppBar
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingItem
import java.util.Locale
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.page.ui.lazyFeedColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.ui.unit.Density
import androidx.compose.ui.zIndex
import dk.dr.radio.core.ui.compose.DRScaffold
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isNarrowDevice

@Composable
private fun SeriesHeader(
    image: BaseSpotItemViewModel.Image?,
    accent: Color,
    title: String,
    umbrella: String?,
    titleResource: TextResource,
    subtitle: TextResource,
    description: String,
    nextEpisodeDate: String?,
    actionButtons: List<ActionButton>,
    onUmbrellaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and used twice: on tablets the image sits in its own column on the
    // left, and on phones it is centred above the title.
    val isTablet = isTablet()
    // Measured height of the umbrella button in pixels. It stays 0 when there is no umbrella, so
    // the tablet image is then not shifted.
    var umbrellaHeightPx by remember { mutableFloatStateOf(0f) }
    Row(
        modifier = modifier,
    ) {
        // Image column (only for tablets)
        if (isTablet) {
            SeriesHeaderImage(
                image = image,
                backgroundColor = accent,
                modifier = Modifier
                    .padding(start = horizontalPaddingDp)
                    // Shift the image down by the umbrella button's height so it lines up with the title
                    .offset { IntOffset(0, umbrellaHeightPx.toInt()) },
            )
            // The content column below also applies horizontalPadding, so the total gap between
            // the tablet image and the text is (48dp - horizontalPaddingDp) + horizontalPaddingDp
            // = 48dp.
            Spacer(Modifier.width(48.dp - horizontalPaddingDp))
        }
        // Content column
        Column {
            // A screen reader gets the whole header as one merged node, so its spoken label is
            // built here from the title and the episode count subtitle.
            val accessibilityHeading = stringResource(
                R.string.accessibility_series_heading,
                title,
                subtitle.asText(),
            )
            val nextEpisodeLabel = nextEpisodeDate?.let {
                stringResource(R.string.accessibility_series_next_episode_date, it)
            }
            val umbrellaLabel = umbrella?.let {
                stringResource(R.string.accessibility_series_umbrella, it)
            }
            // Null parts are dropped before joining. With no umbrella and no next-episode date,
            // the label is just the heading string; with both, it reads heading, next episode,
            // umbrella, separated by ", ".
            val accessibilityLabel = listOfNotNull(
                accessibilityHeading,
                nextEpisodeLabel,
                umbrellaLabel,
            ).joinToString(", ")
            // The header's custom actions are the action buttons' actions plus, only when an
            // umbrella title exists, one action that calls onUmbrellaClick. Returning true reports
            // the action as handled.
            val accessibilityActions = actionButtons.map { it.toAccessibilityAction() } + if (umbrella != null) {
                listOf(
                    CustomAccessibilityAction(
                        label = stringResource(R.string.accessibility_theme_click_description_umbrella),
                        action = { onUmbrellaClick(); true },
                    ),
                )
            } else {
                emptyList()
            }
            // mergeDescendants combines this subtree into one accessibility node. Every child
            // below clears its own semantics, so only the combined label and actions built above
            // are announced and nothing is read twice.
            Column(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {
                        contentDescription = accessibilityLabel
                        customActions = accessibilityActions
                    },
            ) {
                Column(
                    modifier = Modifier
                        .horizontalPadding()
                        .fillMaxWidth(),
                ) {
                    // On tablets the image is drawn in the left column instead, so this branch and
                    // its 24dp gap only apply on phones.
                    if (!isTablet) {
                        // Image centered at top (only for phones)
                        SeriesHeaderImage(
                            image = image,
                            backgroundColor = accent,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                        Spacer(Modifier.height(24.dp))
                    }
                    // Umbrella and title
                    if (umbrella != null) {
                        SeriesParentButton(
                            text = umbrella.uppercase(),
                            onClick = onUmbrellaClick,
                            onClickLabel = stringResource(R.string.accessibility_theme_click_description_umbrella),
                            color = accent,
                            modifier = Modifier
                                .onSizeChanged {
                                    // The state is written only when the height actually changes.
                                    // This avoids invalidating the offset lambda of the tablet
                                    // image on every size pass.
                                    val height = it.height.toFloat()
                                    if (umbrellaHeightPx != height) {
                                        umbrellaHeightPx = height
                                    }
                                }
                                .padding(bottom = 4.dp)
                                .clearAndSetSemantics {},
                        )
                    }
                    // Title semantics are cleared but heading() is set again, so screen-reader
                    // heading navigation can still land on this text.
                    Text(
                        text = title,
                        modifier = Modifier.clearAndSetSemantics { heading() },
                        color = DRTheme.colors.text.primary,
                        style = DRTheme.typography.header.S.semiBold,
                    )
                    Spacer(Modifier.height(6.dp))
                    // Metadata text is cleared from semantics because the merged label above
                    // already contains the subtitle.
                    Text(
                        text = createMetadataString(titleResource.asText()),
                        modifier = Modifier.clearAndSetSemantics { },
                        color = DRTheme.colors.text.label.primary,
                        style = DRTheme.typography.metadata,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // The row is offset 8dp less than the standard padding on each side. Its clickable
                // semantics are cleared because the buttons stay reachable as custom actions on
                // the merged node above.
                SeriesHeaderActionRow(
                    actionButtons = actionButtons,
                    modifier = Modifier
                        .padding(horizontal = horizontalPaddingDp - 8.dp)
                        .fillMaxWidth()
                        // No interactions here, rely on contentDescription and customActions within the single semantic block
                        .clearAndSetSemantics {
                        },
                )
            }
            // The description sits outside the merged block, so it keeps its own accessibility
            // node with a prefixed label.
            Spacer(Modifier.height(12.dp))
            // Description
            val descriptionLabel = stringResource(
                R.string.accessibility_description,
                description,
            )
            ReadMoreText(
                text = description,
                modifier = Modifier
                    .horizontalPadding()
                    .clearAndSetSemantics {
                        contentDescription = descriptionLabel
                    },
                color = DRTheme.colors.text.secondary,
            )
            // The next-episode line appears only when a date exists. It is hidden from
            // accessibility because the same date is already in the merged header label.
            if (nextEpisodeDate != null) {
                Spacer(Modifier.height(16.dp))
                // The formatted sentence contains the date, and createMultiStyleText is given the
                // date and the XXS header style so that part is styled differently from the rest.
                Text(
                    text = stringResource(
                        R.string.series__next_episode,
                        nextEpisodeDate,
                    ).createMultiStyleText(
                        text = nextEpisodeDate,
                        style = DRTheme.typography.header.XXS,
                    ),
                    modifier = Modifier
                        .horizontalPadding()
                        .clearAndSetSemantics {
                            hideFromAccessibility()
                        },
                    color = DRTheme.colors.text.primary,
                    style = DRTheme.typography.header.XXS.semiBold,
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SeriesTabs(
    selectedIndex: Int,
    curatedTabTitle: String?,
    onEpisodesClicked: () -> Unit,
    onCuratedClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Tabs scroll horizontally with no divider. The edge padding is the screen padding minus 16dp,
    // floored at 0dp, so a 20dp screen padding gives 4dp and a 12dp padding gives 0dp.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = DRTheme.colors.text.primary,
        edgePadding = (horizontalPaddingDp - 16.dp).coerceAtLeast(0.dp),
        indicator = {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier.tabIndicatorOffset(selectedIndex),
                height = 2.dp,
                color = DRTheme.colors.tab.primary,
            )
        },
        divider = {}
    ) {
        val textStyle = DRTheme.typography.header.XXS
        // The tab list always holds the episodes tab at index 0. It adds the curated tab at index
        // 1 only when curatedTabTitle is not null, so selectedIndex must be 0 or 1 to match a tab.
        listOfNotNull(
            stringResource(id = R.string.series__tab_episodes) to onEpisodesClicked,
            curatedTabTitle?.let { it to onCuratedClicked }
        ).forEachIndexed { index, (title, onClick) ->
            Tab(
                selected = selectedIndex == index,
                onClick = onClick,
                text = {
                    Text(
                        text = title,
                        style = textStyle
                    )
                }
            )
        }
    }
}

@Composable
private fun SeriesHeaderImage(
    image: BaseSpotItemViewModel.Image?,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Sizes are based on the device's smallest screen width, so they do not change on
        // rotation. At 375dp or below the image is 120dp with an 80dp decoration height and 8dp
        // top padding; above that it is 146dp, 105dp and 10dp.
        val smallestScreenWidth = LocalConfiguration.current.smallestScreenWidthDp
        val isSmallScreen = smallestScreenWidth <= 375
        val expandedWidth = if (isSmallScreen) 120.dp else 146.dp
        ImageDecoration(
            backgroundColor,
            modifier = Modifier.padding(top = if (isSmallScreen) 8.dp else 10.dp),
            maxHeight = if (isSmallScreen) 80.dp else 105.dp,
        ) {
            SpotAsyncImage(
                image = image,
                size = expandedWidth,
                modifier = Modifier.size(expandedWidth),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
private fun SeriesScreen(
    seriesUiState: SeriesUiState.SeriesReady,
    uiEvents: SeriesScreenViewModel.SeriesUiEvents,
    pagingItems: LazyPagingItems<EpisodeCell>,
    modifier: Modifier = Modifier
) {
    // Both scopes come from the composition locals that MainScreen provides. Composing this screen
    // anywhere else throws at once.
    val sharedTransitionScope = LocalSearchSharedTransitionScope.current
        ?: throw IllegalStateException("No SharedElementScope found")
    val animatedVisibilityScope = LocalSearchAnimatedVisibilityScope.current
        ?: throw IllegalStateException("No AnimatedVisibility found")
    with(sharedTransitionScope) {
        val density = LocalDensity.current
        val isTablet = isTablet()

        // 60dp in pixels, remembered once with the density of the first composition. It is the
        // scroll distance over which the header fades.
        val minHeaderHeightPx by
            remember {
                mutableIntStateOf(
                    with(density) { 60.dp.roundToPx() }
                )
            }

        // On the first load the list starts scrolled down by the 60dp minimum header height. Once
        // hasFinishedInitialLoad is true, a recreated list state starts at offset 0.
        val listState =
            rememberLazyListState(
                initialFirstVisibleItemScrollOffset =
                    if (seriesUiState.hasFinishedInitialLoad) 0
                    else minHeaderHeightPx
            )

        // Derived from the list layout, so it updates only when the computed value changes, not on
        // every scroll frame. It is passed down as the search bar's alpha.
        val animationProgress = remember {
            derivedStateOf {
                // The offset of the item whose content type is "header". When that item is not
                // visible, the fraction is 0, so the search bar is fully transparent.
                val headerScrollOffset = listState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.contentType == "header" }?.offset
                    ?: return@derivedStateOf 0f

                // The fraction maps a header offset between -minHeight and 0 onto 0..1. With
                // minHeaderHeightPx 150 and offset -75: (-75 + 150) / 150 = 0.5. An offset of -150
                // or less gives 0, and an offset of 0 or more gives 1.
                val currentMinHeaderHeightPx = minHeaderHeightPx.toFloat()

                ((headerScrollOffset + currentMinHeaderHeightPx) / currentMinHeaderHeightPx)
                    .coerceIn(0f, 1f)
            }
        }

        // SeriesTopBarContent writes the top bar fraction into this state during composition. The
        // collapsing app bar colour below reads it.
        val scrollProgressState = remember {
            mutableFloatStateOf(0f)
        }
        val scrollProgress by scrollProgressState
        // Top padding from the scaffold, written inside SeriesScreenBoxContent and read by
        // buildSeriesContent as the top bar height.
        val topPaddingState = remember { mutableStateOf(0.dp) }
        // Height of the search bar in pixels, written from its onSizeChanged callback.
        val searchBarHeightState = remember { mutableIntStateOf(0) }
        // Height of the sticky tab header in dp, written when the header is measured. It is
        // subtracted from the room left for loading and empty rows.
        val stickyHeaderHeightState = remember { mutableStateOf(0.dp) }

        // Fades from transparent at fraction 0 to the primary background at fraction 1. Its packed
        // value is drawn behind the header content.
        val collapsingAppBarColor =
            lerp(
                start = Color.Transparent,
                stop = DRTheme.colors.background.primary,
                fraction = scrollProgress
            )

        // Keyed on Unit, so the view model is told once each time this composable enters the
        // composition.
        LaunchedEffect(Unit) {
            uiEvents.onInitialLoadCompleted()
        }

        // Both paddings start at 0dp. They are recomputed from measured sizes after layout, and
        // the recomposition that follows uses the new values.
        var paddingContentTopPortrait by remember { mutableStateOf(0.dp) }
        var paddingContentEnd by remember { mutableStateOf(0.dp) }
        BoxWithConstraints {
            // Tablets get a fixed two-pane layout: a tinted column on the left with the image and
            // title, and the scaffold with the list on the right. Phones get the scaffold alone.
            if (isTablet) {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopAppBar(title = {}, modifier = Modifier.background(DRTheme.colors.tab.primary))
                    Row(
                        modifier =
                            Modifier.fillMaxSize()
                                .background(DRTheme.colors.background.primary),
                    ) {
                        // Each pane in this row takes weight 1f, so the left column is half the
                        // row width.
                        Column(
                            modifier =
                                Modifier.weight(1f)
                                    .fillMaxHeight()
                                    .background(DRTheme.colors.surface.tertiary)
                                    .onGloballyPositioned { coordinates ->
                                        val rowSize = coordinates.size
                                        with(density) {
                                            // Uses integer pixel division: for a 900px column,
                                            // 900/2 - 900/3 = 150px. At density 2 that is 75dp,
                                            // halved to 37.5dp, plus 15dp = 52.5dp of top padding
                                            // for the image.
                                            paddingContentTopPortrait =
                                                ((rowSize.width / 2) - (rowSize.width / 3)).toDp() /
                                                    2 + 15.dp
                                        }
                                    },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            SeriesHeaderImage(
                                image = seriesUiState.image,
                                backgroundColor = DRTheme.colors.surface.tertiary,
                                modifier = Modifier.padding(top = paddingContentTopPortrait),
                            )
                            Spacer(Modifier.height(20.dp))
                            Text(
                                text = seriesUiState.title,
                                style = DRTheme.typography.header.XS,
                                modifier =
                                    Modifier.padding(horizontal = 20.dp)
                                        .onGloballyPositioned { coordinates ->
                                            val width = coordinates.size.width
                                            with(density) {
                                                // The same half-minus-third formula applied to the
                                                // title width. A 600px title gives 300 - 200 =
                                                // 100px, converted to dp, which is then subtracted
                                                // from the right pane's start padding.
                                                paddingContentEnd =
                                                    ((width / 2) - (width / 3)).toDp()
                                            }
                                        },
                                textAlign = TextAlign.Center,
                            )
                        }
                        // A third of the whole available width, used as the base start padding of
                        // the right pane before paddingContentEnd is subtracted.
                        val selectImageWeight = this@BoxWithConstraints.maxWidth / 3
                        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                            // Called with the BoxWithConstraints receiver, so the content can use
                            // the full screen height when it computes space for the loading and
                            // empty rows.
                            this@BoxWithConstraints.SeriesScreenBoxContent(
                                modifier = Modifier.padding(
                                    top = 20.dp,
                                    start = selectImageWeight - paddingContentEnd,
                                ),
                                listState = listState,
                                ready = seriesUiState,
                                pagingItems = pagingItems,
                                events = uiEvents,
                                scrollProgressState = scrollProgressState,
                                topPaddingState = topPaddingState,
                                isTablet = isTablet,
                                collapsingAppBarColor = collapsingAppBarColor.value.toLong(),
                                sharedTransitionScope = sharedTransitionScope,
                                animatedVisibilityScope = animatedVisibilityScope,
                                animationProgress = animationProgress,
                                searchBarHeightState = searchBarHeightState,
                                density = density,
                                stickyHeaderHeightState = stickyHeaderHeightState,
                            )
                        }
                    }
                }
            } else {
                // On phones the caller's modifier goes straight to the scaffold. In the tablet
                // branch it is not used.
                SeriesScreenBoxContent(
                    modifier = modifier,
                    listState = listState,
                    ready = seriesUiState,
                    pagingItems = pagingItems,
                    events = uiEvents,
                    scrollProgressState = scrollProgressState,
                    topPaddingState = topPaddingState,
                    isTablet = isTablet,
                    collapsingAppBarColor = collapsingAppBarColor.value.toLong(),
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    animationProgress = animationProgress,
                    searchBarHeightState = searchBarHeightState,
                    density = density,
                    stickyHeaderHeightState = stickyHeaderHeightState,
                )
            }
        }
    }
}

// Helpers and composables of the series screen: the season picker, the
// ready-state content block and small state readers and writers.

@Composable
private fun SeasonPicker(
    list: List<SeriesGroup>,
    selectedGroupId: String?,
    onClick: () -> Unit,
    isNarrowDevice: Boolean,
    modifier: Modifier = Modifier,
) {
    // The width cap of 205dp applies only on tablets; on phones the picker may grow until its
    // weight limit in the row.
    val tablet = isTablet()
    // An empty group list matches neither branch, so nothing is drawn.
    when {
        list.size == 1 -> {
            val group = list.first()
            // With a single group there is nothing to choose, so the group's total episode count
            // is shown as plain text, using the count both to pick the plural form and as the
            // format argument.
            val episodeCountText = pluralStringResource(R.plurals.episode_count__fmt, group.totalSize, group.totalSize)
            Text(
                text = episodeCountText,
                modifier = modifier,
                color = DRTheme.colors.text.primary,
                style = DRTheme.typography.header.XXS,
            )
        }

        list.size > 1 -> {
            // When no group matches the selected id, the picker draws nothing rather than
            // falling back to another group.
            val group = list.firstOrNull { it.groupId == selectedGroupId } ?: return
            val pickerDescription = stringResource(R.string.accessibility_series_page_group_picker, group.title)
            // The whole bordered row is one clickable element. Its semantics are replaced with a
            // description that names the current group, and the click label from clickable is
            // dropped by the clear.
            Row(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .clickable(
                        onClick = onClick,
                        onClickLabel = stringResource(R.string.accessibility_series_page_change_label),
                    )
                    .widthIn(min = 126.dp, max = if (tablet) 205.dp else Dp.Unspecified)
                    .border(1.dp, DRTheme.colors.border.primary)
                    .padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                    .clearAndSetSemantics { contentDescription = pickerDescription },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets the title shrink and end in an ellipsis on one
                // line, so the arrow icon always keeps its 24dp.
                Text(
                    text = group.title,
                    modifier = Modifier
                        .padding(end = if (isNarrowDevice) 12.dp else 16.dp)
                        .weight(1f, fill = false),
                    color = DRTheme.colors.text.primary,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DRTheme.typography.header.XXS.semiBold,
                )
                // The right-pointing arrow is rotated 90 degrees to point down, showing that the
                // picker opens a list.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_small_24dp),
                    contentDescription = null,
                    modifier = Modifier.rotate(90f),
                    tint = DRTheme.colors.icon.primary,
                )
            }
        }
    }
}

@Composable
private fun seriesReadyContent(
    ready: SeriesUiState.SeriesReady,
    isTablet: Boolean,
    backgroundColor: Long,
    paddingValues: PaddingValues,
    events: SeriesScreenViewModel.SeriesUiEvents,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    searchBarAlpha: State<Float>,
    searchBarHeightState: MutableIntState,
) {
    // Header block placed inside the scaffold's padding. The colour passed in is drawn as a full
    // rect behind the column.
    Column(
        modifier = Modifier
            .drawHeaderGradient(
                ready.gradientStart?.let { Color(it.toInt()) },
                isTablet,
            )
            .drawBehind {
                // backgroundColor is read as a packed Compose Color value, not as an ARGB Int like
                // gradientStart and accentColor.
                drawRect(color = Color(backgroundColor.toULong()))
            }
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val searchPlaceholder = stringResource(R.string.series_search_bar_hint)
        // Remembered per events instance, so the search bar gets a stable callback and is not
        // recomposed because of a new method reference.
        val onSearchBarToggled = remember(events) { events::onSearchBarToggled }
        // Alpha is read in the graphics layer, so changes in scroll progress redraw the bar
        // without recomposing it.
        SearchBar(
            state = null,
            onSearchBarToggled = onSearchBarToggled,
            modifier = Modifier
                .graphicsLayer { alpha = floatValueOf(searchBarAlpha) }
                .horizontalPadding()
                .onSizeChanged { size: IntSize ->
                    if (intValueOf(searchBarHeightState) != size.height) {
                        setSeriesScreenInt(searchBarHeightState, size.height)
                    }
                },
            searchPlaceholder = searchPlaceholder,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope,
        )
        Spacer(Modifier.height(24.dp))
        // accentColor is an ARGB Int stored in a Long. Without it the umbrella button and the
        // image backdrop fall back to the primary text colour.
        SeriesHeader(
            image = ready.image,
            accent = ready.accentColor?.let { Color(it.toInt()) } ?: DRTheme.colors.text.primary,
            title = ready.title,
            umbrella = ready.umbrellaTitle,
            titleResource = ready.metadata,
            subtitle = ready.episodeCountString,
            description = ready.description,
            nextEpisodeDate = ready.nextEpisodeAt,
            actionButtons = ready.primaryActions,
            onUmbrellaClick = remember(events) { { events.onUmbrellaSeriesClicked() } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (isTablet) 24.dp else 16.dp),
        )
    }
}

private inline fun seriesUiStateOf(state: State<SeriesUiState>): SeriesUiState = state.value

private inline fun dpOf(state: MutableState<Dp>): Dp = state.value

/**
 * Used by the search bar's size callback to compare the stored height before writing it.
 */
private inline fun intValueOf(state: MutableIntState): Int = state.intValue

private inline fun floatStateValueOf(state: MutableFloatState): Float = state.floatValue

/**
 * Reads the header fade fraction inside the search bar's graphicsLayer block.
 */
private inline fun floatValueOf(state: State<Float>): Float = state.value

/**
 * Writes the measured search bar height. Callers only write when the value differs.
 */
private inline fun setSeriesScreenInt(state: MutableIntState, newValue: Int) {
    state.intValue = newValue
}

@Composable
fun FilterButton(
    filterString : String,
    onFilterClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button's content is a row: text, 4dp gap and a 24dp filter icon. The text shrinks and
    // ends in an ellipsis before the icon is pushed out.
    DRTextButton(
        onClick = onFilterClicked,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = filterString,
            color = DRTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = DRTheme.typography.header.XXS.semiBold
        )

        Spacer(modifier = Modifier.width(4.dp))

        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.ic_filter_24dp),
            contentDescription = null,
            tint = DRTheme.colors.icon.primary
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeriesScreen(
    viewModel: SeriesScreenViewModel,
    modifier: Modifier = Modifier
) {
    // Collected with lifecycle awareness, so updates stop while the screen is below the started
    // state.
    val seriesUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val seriesUiEvents = viewModel.seriesUiEvents
    val umbrellaUiEvents = viewModel.umbrellaUiEvents

    // The screen content is drawn first. The BoxWithConstraints below only hosts the modal sheets,
    // so they are composed after, and above, the content.
    SeriesScreen(
        uiState = seriesUiState,
        seriesUiEvents = seriesUiEvents,
        umbrellaUiEvents = umbrellaUiEvents,
        episodePagingFlow = viewModel.episodeItems,
        searchPagingFlow = viewModel.searchItems,
        umbrellaPagingFlow = viewModel.seriesChildrenItems,
        modifier = modifier
    )

    BoxWithConstraints(
        modifier = Modifier.statusBarsPadding()
    ) {
        // The sheet's minimum height comes from this status-bar-padded box's constraints and is
        // used as heightIn(min) for both sheets.
        val minSheetHeight = this.minSheetHeight
        val uiState = seriesUiState

        // Sheets are only possible in the series state. In the umbrella or loading state their
        // open flags are not collected.
        if (uiState is SeriesUiState.SeriesReady) {
            val isGroupPickerSheetOpen by viewModel.groupPickerSheetOpen.collectAsStateWithLifecycle()
            // The selection is captured each time the sheet opens or closes
            val selectedGroupId = remember(isGroupPickerSheetOpen) { uiState.selectedGroupId }
            if (isGroupPickerSheetOpen) {
                // skipPartiallyExpanded = false lets the sheet rest half open.
                val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                // Dismissing the sheet only sends onGroupPickerToggled(false); the open state
                // comes back from the view model's flow.
                val onCloseGroupPicker = remember(seriesUiEvents) { { seriesUiEvents.onGroupPickerToggled(false) } }
                DRModalBottomSheet(
                    onDismissRequest = onCloseGroupPicker,
                    state = modalSheetState,
                    content = {
                        val groups = uiState.groups
                        val onGroupSelected = remember(seriesUiEvents, it) { { groupId: String -> seriesUiEvents.onGroupSelected(groupId); it() } }
                        GroupPickerView(
                            groups = groups,
                            currentGroupId = selectedGroupId,
                            onGroupClicked = onGroupSelected,
                            modifier = Modifier.heightIn(
                                min = minSheetHeight
                            ),
                        )
                    }
                )
            }

            val isFilterSheetOpen by viewModel.filterSheetOpen.collectAsStateWithLifecycle()
            // Like the group id, filter and sort are captured when the sheet opens or closes, so
            // the sheet shows the choices in effect when it was opened.
            val selectedFilterType = remember(isFilterSheetOpen) { uiState.selectedFilterType }
            val selectedSortingType = remember(isFilterSheetOpen) { uiState.selectedSortingType }

            if (isFilterSheetOpen) {
                val onCloseFilterSheet = remember(seriesUiEvents) { { seriesUiEvents.onFilterSheetToggled(false) } }
                DRModalBottomSheet(
                    onDismissRequest = onCloseFilterSheet
                ) {
                    // Sends filter and sort together in one event, then calls the function the
                    // sheet passes to its content.
                    val onFilterSelected = remember(seriesUiEvents, it) { { filterType: FilterState.FilterType, sortType: FilterState.SortingType -> seriesUiEvents.onFilterSelected(filterType, sortType); it() } }
                    FilterView(
                        selectedFilter = selectedFilterType,
                        selectedSorting = selectedSortingType,
                        availableFilters = uiState.availableFilterTypes,
                        availableSorting = uiState.availableSortingTypes,
                        onItemSelected = onFilterSelected,
                        paddingValues = horizontalPaddingValues,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .heightIn(min = minSheetHeight)
                    )
                }
            }
        }
    }
}

/**
 * True only in the series state when there is something to list or loading is under way. For
 * example, with zero items, filter ALL and no refresh or append loading, it is false and the
 * caller shows the loading screen.
 */
private fun shouldShowMainScreen(state: SeriesUiState, episodePagingData: LazyPagingItems<EpisodeCell>): Boolean {
    return state is SeriesUiState.SeriesReady && (
            episodePagingData.itemCount != 0
                    || state.selectedFilterType != FilterState.FilterType.ALL
                    || episodePagingData.loadState.refresh is LoadState.Loading
                    || episodePagingData.loadState.append is LoadState.Loading
            )
}

@Composable
fun SeriesScreen(
    uiState: SeriesUiState,
    seriesUiEvents: SeriesScreenViewModel.SeriesUiEvents,
    umbrellaUiEvents: SeriesScreenViewModel.UmbrellaUiEvents,
    episodePagingFlow: Flow<PagingData<EpisodeCell>>,
    searchPagingFlow: Flow<PagingData<EpisodeCell>>,
    umbrellaPagingFlow: Flow<PagingData<UmbrellaSeriesItem>>,
    modifier: Modifier = Modifier,
) {
    // Collected outside the animated content, so one LazyPagingItems instance is shared across
    // transitions and by shouldShowMainScreen.
    val episodePagingData = episodePagingFlow.collectAsLazyPagingItems()
    val content = @Composable { state: SeriesUiState, pagingData: LazyPagingItems<EpisodeCell> ->
        val isMainScreen = shouldShowMainScreen(state, pagingData)
        // Order matters: a series state that fails shouldShowMainScreen falls through to the
        // loading branch. Only an umbrella state reaches UmbrellaMain.
        if (state is SeriesUiState.SeriesReady && isMainScreen) {
            MainScreen(state, seriesUiEvents, pagingData, searchPagingFlow, modifier)
        } else if (state is SeriesUiState.UmbrellaReady) {
            UmbrellaMain(state, umbrellaUiEvents, umbrellaPagingFlow, modifier)
        } else {
            // Called without arguments before the loading screen, so the status bar theme uses its
            // default while loading.
            ChangeStatusBarTheme()
            LoadingScreen(modifier)
        }
    }
    // The fade is used only above Android P. On P and below, the content is swapped without
    // animation.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        // contentKey is the main-screen boolean, so the fade runs only when switching between the
        // main screen and the other branch, not on every new state or paging snapshot.
        AnimatedContent(
            targetState = uiState to episodePagingData,
            label = "LoadingFade",
            contentKey = { shouldShowMainScreen(it.first, it.second) },
        ) { (state, pagingData) ->
            content(state, pagingData)
        }
    } else {
        content(uiState, episodePagingData)
    }
}

@Composable
private fun MainScreen(
    ready: SeriesUiState.SeriesReady,
    events: SeriesScreenViewModel.SeriesUiEvents,
    pagingData: LazyPagingItems<EpisodeCell>,
    searchFlow: Flow<PagingData<EpisodeCell>>,
    modifier: Modifier = Modifier,
) {
    // SharedTransitionLayout and AnimatedContent supply the two scopes. The search screen and the
    // private SeriesScreen read them from the composition locals provided below.
    SharedTransitionLayout {
        // Toggling the search bar cross-fades between the search screen and the series screen over
        // 500ms in each direction.
        AnimatedContent(
            targetState = ready.isSearchBarToggled,
            transitionSpec = {
                fadeIn(tween(500)) togetherWith fadeOut(tween(500))
            },
            label = "SearchBarAnimation",
        ) { targetState ->
            CompositionLocalProvider(
                LocalSearchSharedTransitionScope provides this@SharedTransitionLayout,
                LocalSearchAnimatedVisibilityScope provides this@AnimatedContent,
            ) {
                // targetState is the value for this copy of the content. During the fade both
                // copies exist, each showing its own branch.
                if (targetState) {
                    SeriesSearchScreen(
                        query = ready.searchQuery,
                        onSearchBarToggled = remember(events) { events::onSearchBarToggled },
                        onEpisodePlayClicked = remember(events) { events::onEpisodePlayClicked },
                        onEpisodeActionSheetToggled = remember(events) { events::onEpisodeActionSheetToggled },
                        onEpisodeClicked = remember(events) { events::onEpisodeClicked },
                        onReportError = remember(events) { events::onReportError },
                        episodePagingFlow = searchFlow,
                        modifier = modifier,
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this@AnimatedContent,
                    )
                } else {
                    // Goes to the private overload that takes the ready state and paging items.
                    // That overload throws if the composition locals above are missing.
                    SeriesScreen(
                        ready,
                        events,
                        pagingData,
                        modifier,
                    )
                }
            }
        }
    }
}

@Composable
private fun SeriesTopBarContent(
    ready: SeriesUiState.SeriesReady,
    events: SeriesScreenViewModel.SeriesUiEvents,
    fractionState: MutableFloatState,
    topBarFraction: Float
) {
    // Keeps the screen's stored fraction in sync with the top bar
    fractionState.floatValue = topBarFraction

    // Passes true when the system is in dark theme or the top bar is less than half faded in. At
    // fraction 0.5 and above on a light system it passes false.
    ChangeStatusBarTheme(isSystemInDarkTheme() || topBarFraction < 0.5f)

    // Colours move from the dark-theme variant (getColor(true)) at fraction 0 to the current
    // theme's colour at fraction 1. The text stays readable over the dark header until the bar
    // turns opaque.
    val textColor =
        lerp(getColor(true) { it.text.primary }, DRTheme.colors.text.primary, topBarFraction)
    val navigationIconColor = lerp(
        getColor(true) { it.icon.primary },
        DRTheme.colors.icon.primary,
        topBarFraction
    )

    // The navigation click handler is remembered per events instance. The bar's alpha follows the
    // same fraction as the colours.
    DRScaffoldTopAppBar(
        topBarTitle = ready.title,
        onNavigationIconClicked = remember(events) { events::onNavigationClicked },
        alpha = topBarFraction,
        titleColor = textColor,
        iconColor = navigationIconColor
    )
}

/**
 * Replaces the filter button's semantics with one description and a click action. The action opens
 * the filter sheet and returns true to report it handled.
 */
private fun SemanticsPropertyReceiver.filterSemantics(
    filterText: String,
    clickLabel: String,
    events: SeriesScreenViewModel.SeriesUiEvents
) {
    contentDescription = filterText
    onClick(clickLabel) {
        events.onFilterSheetToggled(true)

        true
    }
}

/**
 * Resets the filter to ALL and keeps the current sorting. The empty-state button uses it to leave
 * an empty filtered list.
 */
private fun onFilterAllSelected(events: SeriesScreenViewModel.SeriesUiEvents, ready: SeriesUiState.SeriesReady) =
    events.onFilterSelected(FilterState.FilterType.ALL, ready.selectedSortingType)

fun LazyListScope.lazyEpisodePagingItems(
    episodePagingData: LazyPagingItems<EpisodeCell>,
    contentTitle: String?,
    onEpisodePlayClicked: (String) -> Unit,
    onEpisodeActionSheetToggled: (EpisodeCell) -> Unit,
    onEpisodeClicked: (EpisodeCell, String?, Int) -> Unit,
    onReportError: () -> Unit,
    onRetry: () -> Unit,
    drawDividerAfterLast: Boolean = true,
    // Shows the error item when the initial refresh fails
    showRefreshErrorItem: Boolean = false,
    emptyState: (@Composable LazyItemScope.() -> Unit)? = null,
    availableEmptySpace: Dp = 0.dp
) {
    // Episode rows are emitted only while refresh is NotLoading. During a refresh or after a
    // refresh error, the list shows just the status row chosen below.
    if (episodePagingData.loadState.refresh is LoadState.NotLoading) {
        // Items are keyed by episode id and share one content type, so rows keep their state and
        // can be reused when pages load or reorder.
        items(
            count = episodePagingData.itemCount,
            key = episodePagingData.itemKey { it.id },
            contentType = episodePagingData.itemContentType {
                "episode"
            },
        ) { index ->
            val episode = episodePagingData[index]!!

            // animateItem with placementSpec null animates rows appearing and disappearing but
            // does not slide rows to new positions.
            Column(modifier = Modifier.animateItem(placementSpec = null)) {
                SeriesEpisodeItem(
                    item = episode,
                    onPlayEpisode = { onEpisodePlayClicked(episode.id) },
                    onMoreClicked = { onEpisodeActionSheetToggled(episode) },
                    modifier = Modifier
                        .clickable(
                            onClickLabel = stringResource(R.string.accessibility_series_to_episode)
                        ) {
                            // The index passed on is the row's position in the paged list.
                            // contentTitle is the selected group's title, or null.
                            onEpisodeClicked(episode, contentTitle, index)
                        }
                )

                // Every row but the last gets a divider; the last gets one only if
                // drawDividerAfterLast. With 3 items and the flag false, rows 0 and 1 get dividers
                // and row 2 does not.
                if (index < episodePagingData.itemCount - 1 || drawDividerAfterLast) {
                    DRHorizontalDivider()
                }
            }
        }
    }

    when {
        // Branches are tried in order: loading wins over error, and error wins over the empty
        // state, so only one status row is ever emitted.
        episodePagingData.loadState.refresh is LoadState.Loading ||
                episodePagingData.loadState.append is LoadState.Loading -> {
            item(key = "loading") {
                val loadingItemHeight = 48.dp
                val additionalOffset = 50.dp

                // During a refresh the spinner row fills the free space. With 400dp available: 400
                // - 50 - 48 = 302dp of bottom padding. With no space given (0dp), the bottom
                // padding is 50dp. Negative results are floored at 0dp.
                val remainingSpace =
                    if (availableEmptySpace != 0.dp) {
                        (availableEmptySpace - additionalOffset - loadingItemHeight).coerceAtLeast(
                            0.dp
                        )
                    } else {
                        additionalOffset
                    }

                // While appending, the row only needs 50dp below the spinner because episode rows
                // fill the space above it.
                val bottomSpace =
                    if (episodePagingData.loadState.refresh is LoadState.Loading) remainingSpace else additionalOffset

                LoadingItem(
                    size = loadingItemHeight,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .horizontalPadding()
                        .padding(
                            start = 0.dp,
                            top = additionalOffset,
                            end = 0.dp,
                            bottom = bottomSpace,
                        )
                )
            }
        }

        (showRefreshErrorItem && episodePagingData.loadState.refresh is LoadState.Error) ||
                episodePagingData.loadState.append is LoadState.Error -> {
            // A refresh error shows this row only when the caller asks for it. An append error
            // always does.
            item(key = "error") {
                ErrorState(
                    title = stringResource(id = R.string.error_title_generic),
                    description = stringResource(R.string.error_body_cant_fetch_content),
                    primaryButtonText = stringResource(id = R.string.error_button_try_again).uppercase(
                        Locale.ROOT
                    ),
                    onPrimaryButtonClick = if (episodePagingData.loadState.append is LoadState.Error) {
                        // An append error retries through the paging items. A refresh error uses
                        // the caller's onRetry.
                        remember(episodePagingData) { episodePagingData::retry }
                    } else {
                        onRetry
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .horizontalPadding()
                        .padding(vertical = 32.dp, horizontal = 0.dp),
                    secondaryButtonText = stringResource(R.string.error_button_report_error).uppercase(
                        Locale.ROOT
                    ),
                    onSecondaryButtonClick = onReportError,
                )
            }
        }

        // Can also be reached after a refresh error when showRefreshErrorItem is false, because no
        // episode rows are emitted then and itemCount is 0.
        episodePagingData.itemCount == 0 && emptyState != null -> {
            item(key = "empty_state") { emptyState.invoke(this@item) }
        }
    }
}

// Series events for previews: the shared events are delegated to the preview mocks,
// the series-specific ones do nothing.
private fun previewSeriesUiEvents() = object : SeriesScreenViewModel.SeriesUiEvents(previewUiEvents()) {

    // All series-specific handlers do nothing, so a preview never changes state.
    override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell) {}

    override fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, index: Int) {}

    override fun onEpisodePlayClicked(episodeId: String) {}

    override fun onEpisodesTabClicked() {}

    override fun onExtraTabClicked() {}

    override fun onFilterSelected(filterType: FilterState.FilterType, sortingType: FilterState.SortingType) {}

    override fun onFilterSheetToggled(show: Boolean) {}

    override fun onGroupPickerToggled(show: Boolean) {}

    override fun onGroupSelected(groupId: String) {}

    override fun onInitialLoadCompleted() {}

    override fun onSearchBarToggled(show: Boolean) {}

    override fun onUmbrellaSeriesClicked() {}
}

/**
 * Builds the list rows under the sticky header for the selected tab. It uses the measured top bar
 * and sticky header heights to size the loading and empty rows.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.buildSeriesContent(
    scope: BoxWithConstraintsScope,
    ready: SeriesUiState.SeriesReady,
    items: LazyPagingItems<EpisodeCell>,
    events: SeriesScreenViewModel.SeriesUiEvents,
    topBarHeight: MutableState<Dp>,
    stickyHeaderHeight: MutableState<Dp>,
) {
    // Height left for content below the top bar and the sticky header
    val contentHeight = scope.maxHeight - (topBarHeight.value + stickyHeaderHeight.value)

    // Tab 0 is the episodes tab, as set up in SeriesTabs. Any other index shows only the extra
    // content rows.
    if (ready.selectedTabIndex == 0) {
        // Looks up the selected group's title to use as the content title. It stays null when no
        // group id is selected or no group matches.
        val selectedTitle = ready.selectedGroupId
            ?.let { id -> ready.groups.find { it.groupId == id }?.title }
        // showRefreshErrorItem keeps its default false here, so a failed refresh on this tab ends
        // in the empty state instead of an error row.
        lazyEpisodePagingItems(
            episodePagingData = items,
            contentTitle = selectedTitle,
            onEpisodePlayClicked = events::onEpisodePlayClicked,
            onEpisodeActionSheetToggled = events::onEpisodeActionSheetToggled,
            onEpisodeClicked = events::onEpisodeClicked,
            onReportError = events::onReportError,
            onRetry = items::retry,
            emptyState = {
                EmptyState(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .padding(horizontal = 30.dp)
                        .padding(top = 48.dp, bottom = 31.dp),
                    title = stringResource(R.string.series_list_not_played_empty_state_header),
                    description = stringResource(R.string.series_list_empty_state_description),
                    buttonText = stringResource(R.string.series_list_empty_state_button_text),
                    onButtonClick = { onFilterAllSelected(events, ready) },
                )
            },
            availableEmptySpace = contentHeight,
        )
        // Extra rows are added below the episodes only after paging reports the end of the list
        // and there is at least one row. They are never mixed in while more pages may load.
        if (ready.extraContentRows != null) {
            val noAppendPending = items.loadState.append.endOfPaginationReached
            if (ready.extraContentRows.isNotEmpty() && noAppendPending) {
                item {
                    DRHorizontalDivider()
                }
                lazyFeedColumn(ready.extraContentRows)
            }
        }
    } else if (ready.extraContentRows?.isNotEmpty() == true) {
        // On the extra tab the rows start 24dp down, and that 24dp is subtracted from the space
        // given to the feed's own sizing.
        val extraRows = ready.extraContentRows
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }
        lazyFeedColumn(
            spotRows = extraRows,
            availableEmptySpace = contentHeight - 24.dp,
        )
    }
}

// Content of the series screen's BoxWithConstraints: the scaffold with the top bar,
// the sticky header (tabs, season picker, filter button) and the list content.
@Composable
private fun BoxWithConstraintsScope.SeriesScreenBoxContent(
    modifier: Modifier,
    listState: LazyListState,
    ready: SeriesUiState.SeriesReady,
    pagingItems: LazyPagingItems<EpisodeCell>,
    events: SeriesScreenViewModel.SeriesUiEvents,
    scrollProgressState: MutableFloatState,
    topPaddingState: MutableState<Dp>,
    isTablet: Boolean,
    collapsingAppBarColor: Long,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    animationProgress: State<Float>,
    searchBarHeightState: MutableIntState,
    density: Density,
    stickyHeaderHeightState: MutableState<Dp>,
) {
    // The scaffold receives the list state and four pieces: a top bar built from the scroll
    // fraction, the header drawn inside the scaffold padding, a sticky header placed at the given
    // vertical offset, and the list rows.
    DRScaffold(
        modifier
            .fillMaxSize()
            .background(DRTheme.colors.background.primary),
        listState,
        { offset ->
            SeriesTopBarContent(ready, events, scrollProgressState, offset)
        },
        { paddingValues ->
            topPaddingState.value = paddingValues.calculateTopPadding()
            // The header block is drawn in the dark theme, with true passed to DRTheme like
            // getColor(true) in the top bar, so it matches the top bar colours at fraction 0.
            DRTheme(true) {
                seriesReadyContent(
                    ready,
                    isTablet,
                    collapsingAppBarColor,
                    paddingValues,
                    events,
                    sharedTransitionScope,
                    animatedVisibilityScope,
                    animationProgress,
                    searchBarHeightState,
                )
            }
        },
        { offsetY ->
            Surface(
                modifier = Modifier
                    // Follows the scaffold's vertical offset for the sticky header
                    .offset { IntOffset(x = 0, y = offsetY) }
                    .zIndex(1f)
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        stickyHeaderHeightState.value = with(density) { size.height.toDp() }
                    },
                color = DRTheme.colors.background.primary,
            ) {
                // Sticky header content: the tab row always, and the picker plus filter row only
                // on the episodes tab. The parts are spaced 8dp apart.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The extra tab exists only when there are extra rows. An empty or null list
                    // removes it, even if a title is set.
                    SeriesTabs(
                        ready.selectedTabIndex,
                        // The extra tab is only shown when there are extra content rows
                        if (ready.extraContentRows.isNullOrEmpty()) null else ready.extraContentRowsTitle,
                        events::onEpisodesTabClicked,
                        events::onExtraTabClicked,
                    )
                    if (ready.selectedTabIndex == 0) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = horizontalPaddingDp,
                                    end = horizontalPaddingDp - 12.dp
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            val isNarrowDevice = isNarrowDevice()
                            SeasonPicker(
                                ready.groups,
                                ready.selectedGroupId,
                                { events.onGroupPickerToggled(true) },
                                isNarrowDevice,
                                Modifier.weight(1f, fill = false),
                            )

                            // When no filter types are available, the button only sorts, so both
                            // the spoken heading and the spoken value change. The value becomes
                            // the selected sorting's name instead of the filter text.
                            val filterAndSortButtonTitles =
                                if (ready.availableFilterTypes.isEmpty()) {
                                    stringResource(R.string.sorting_only_header)
                                } else {
                                    stringResource(R.string.filter_and_sorting_header)
                                }
                            val filterButtonText = ready.filterButtonText.asText()
                            val filterAndSortButtonValues =
                                if (ready.availableFilterTypes.isEmpty()) {
                                    stringResource(ready.selectedSortingType.stringRes)
                                } else {
                                    filterButtonText
                                }
                            val accessibilitySeriesPageFilter = stringResource(
                                R.string.accessibility_series_page_filter,
                                filterAndSortButtonTitles,
                                filterAndSortButtonValues
                            )
                            val accessibilitySeriesPageChangeLabel =
                                stringResource(R.string.accessibility_series_page_change_label)
                            FilterButton(
                                filterButtonText,
                                {
                                    events.onFilterSheetToggled(
                                        true
                                    )
                                },
                                Modifier
                                    .padding(
                                        start = if (isNarrowDevice) {
                                            // Narrow devices get 4dp between the season picker and
                                            // the filter button instead of 12dp.
                                            4.dp
                                        } else 12.dp
                                    )
                                    .clearAndSetSemantics {
                                        // Replaces the button's own semantics with one spoken
                                        // description and a labelled click that opens the filter
                                        // sheet.
                                        filterSemantics(
                                            accessibilitySeriesPageFilter,
                                            accessibilitySeriesPageChangeLabel,
                                            events,
                                        )
                                    }
                            )
                        }
                    }
                }
            }
        },
    ) {
        // Given this BoxWithConstraints scope, so row sizing uses the full screen height minus the
        // top padding and sticky header heights.
        buildSeriesContent(
            this@SeriesScreenBoxContent,
            ready,
            pagingItems,
            events,
            topPaddingState,
            stickyHeaderHeightState,
        )
    }
}
