package dk.dr.radio.ui.series.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.ui.component.compose.ImageDecoration
import dk.dr.radio.ui.component.compose.localSearchAnimatedVisibilityScope
import dk.dr.radio.ui.component.compose.localSearchSharedTransitionScope
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState
import kotlin.ranges.coerceIn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SeriesTabs(
    selectedIndex: Int,
    curatedTabTitle: String?,
    onEpisodesClicked: () -> Unit,
    onCuratedClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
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
        // listOfNotNull drops the curated tab when its title is null. Episodes is then always
        // index 0 and curated index 1, and selectedIndex must follow the same numbering.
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
    image: BaseSpotItemViewModel.Image,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val smallestScreenWidth = LocalConfiguration.current.smallestScreenWidthDp
        // smallestScreenWidthDp does not change with orientation, so rotating never switches
        // between the two size sets.
        val isSmallScreen = smallestScreenWidth <= 375
        val expandedWidth = if (isSmallScreen) 120.dp else 146.dp
        ImageDecoration(
            backgroundColor,
            width = if (isSmallScreen) 80.dp else 105.dp,
            paddingTop = if (isSmallScreen) 8.dp else 10.dp,
        ) {
            // This resolves to the overload taking maxHeightPortrait, not a recursive call to this
            // function.
            SeriesHeaderImage(
                image = image,
                maxHeightPortrait = expandedWidth,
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
    // Composing this screen outside the providers of both scopes throws.
    val sharedTransitionScope = localSearchSharedTransitionScope.current
        ?: throw IllegalStateException("No SharedElementScope found")
    val animatedVisibilityScope = localSearchAnimatedVisibilityScope.current
        ?: throw IllegalStateException("No AnimatedVisibility found")
    with(sharedTransitionScope) {
        val density = LocalDensity.current
        val isTablet = isTablet()

        // This is computed once from the density at first composition. It is not recomputed if the
        // density later changes.
        val minHeaderHeightPx by
            remember {
                mutableIntStateOf(
                    with(density) { 60.dp.roundToPx() }
                )
            }

        // Until the initial load has finished, the list starts scrolled by minHeaderHeightPx. If
        // the header is the first item, its offset is then −min, so animationProgress starts at 0
        // rather than 1.
        val listState =
            rememberLazyListState(
                initialFirstVisibleItemScrollOffset =
                    if (seriesUiState.hasFinishedInitialLoad) 0
                    else minHeaderHeightPx
            )

        val animationProgress = remember {
            derivedStateOf {
                // Gives 1 while the header sits at the top of the list and falls to 0 once it has
                // scrolled up by minHeaderHeightPx or more. For example, with min 165px and offset
                // -82px, (−82+165)/165 ≈ 0.5. If the header item is not among the visible items,
                // the result is 0.
                val headerScrollOffset = listState.layoutInfo.visibleItemsInfo
                    .firstOrNull { it.contentType == "header" }?.offset
                    ?: return@derivedStateOf 0f

                val currentMinHeaderHeightPx = minHeaderHeightPx.toFloat()

                ((headerScrollOffset + currentMinHeaderHeightPx) / currentMinHeaderHeightPx)
                    .coerceIn(0f, 1f)
            }
        }

        val scrollProgress by remember {
            mutableFloatStateOf(0f)
        }

        // A fraction of 0 gives a transparent bar, and 1 gives the full primary background.
        val collapsingAppBarColor =
            lerp(
                start = Color.Transparent,
                stop = DRTheme.colors.background.primary,
                fraction = scrollProgress
            )

        // Keyed on Unit, this runs once each time the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            uiEvents.onInitialLoadCompleted()
        }

        var paddingContentTopPortrait by remember { mutableStateOf(0.dp) }
        var paddingContentEnd by remember { mutableStateOf(0.dp) }
        BoxWithConstraints {
            // The tablet layout does not pass listState or the progress values, so the collapsing
            // header only applies in the single-column branch.
            if (isTablet) {
                Column(modifier = Modifier.fillMaxSize()) {
                    TopAppBar(title = {}, modifier = Modifier.background(DRTheme.colors.tab.primary))
                    Row(
                        modifier =
                            Modifier.fillMaxSize()
                                .background(DRTheme.colors.background.primary),
                    ) {
                        Column(
                            modifier =
                                Modifier.weight(1f)
                                    .fillMaxHeight()
                                    .background(DRTheme.colors.background.tertiary)
                                    .onGloballyPositioned { coordinates ->
                                        val rowSize = coordinates.size
                                        with(density) {
                                            // Integer pixel division is used, and the result is
                                            // converted to dp. For example, a 900px column at
                                            // density 2 gives 450−300=150px, which is 75dp;
                                            // halving that and adding 15dp gives 52.5dp. The value
                                            // is written after layout, so the first frame uses
                                            // 0.dp.
                                            paddingContentTopPortrait =
                                                ((rowSize.width / 2) - (rowSize.width / 3)).toDp() /
                                                    2 + 15.dp
                                        }
                                    },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            SeriesHeaderImage(
                                image = seriesUiState.image,
                                backgroundColor = DRTheme.colors.background.tertiary,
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
                                                // With a text width of 600px this is 300−200=100px,
                                                // converted to dp. The first frame uses 0.dp until
                                                // positioning has run.
                                                paddingContentEnd =
                                                    ((width / 2) - (width / 3)).toDp()
                                            }
                                        },
                                textAlign = TextAlign.Center,
                            )
                        }
                        // This is a third of the constraint width from BoxWithConstraints. The
                        // episode list is inset from the start by this amount minus
                        // paddingContentEnd.
                        val selectImageWeight = maxWidth / 3
                        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                            ScreenBlock(
                                seriesUiState,
                                uiEvents,
                                pagingItems,
                                Modifier.padding(
                                    top = 20.dp,
                                    start = selectImageWeight - paddingContentEnd,
                                ),
                            )
                        }
                    }
                }
            } else {
                val maxHeight = maxHeight
                ScreenBlock(
                    seriesUiState,
                    uiEvents,
                    pagingItems,
                    modifier = modifier,
                    collapsingAppBarColor = collapsingAppBarColor,
                    listState = listState,
                    animationProgress = animationProgress.value,
                    headerImage = seriesUiState.image,
                    maxHeaderHeightPx = maxHeight.value,
                    minHeaderHeightPx = minHeaderHeightPx,
                    scrollProgress = scrollProgress,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                )
            }
        }
    }
}
