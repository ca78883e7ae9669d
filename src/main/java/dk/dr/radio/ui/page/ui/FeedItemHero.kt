/*
 * Renders a looping hero carousel over a shared background. The public FeedItemHero builds a
 * HorizontalPager whose virtual page count is fifty times the item count, and maps each page to an
 * item with page modulo item count. It hands that pager, as content, to the private FeedItemHero,
 * which draws the gradient, the phone background image, the logo, the pager indicator and a
 * TalkBack heading around it. One PagerState is shared by both layers. On phones,
 * HeroBackgroundImage reports the mute button's position upward so that a single tap handler can
 * tell mute taps from item taps.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.PresentationState
import androidx.media3.ui.compose.state.rememberPresentationState
import coil3.compose.AsyncImage
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.transformations
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.databinding.idToImageUri
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.graphics.GradientTransformation
import dk.dr.radio.ui.component.compose.InfinitePagerIndicator
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.carouselTransition
import dk.dr.radio.ui.component.compose.utils.drawHeroBackgroundGradient
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.previewPlaceholder
import dk.dr.radio.ui.page.model.HeroRow
import kotlinx.coroutines.delay

// Remembers a pager state that starts in the middle of a looping page range
@Composable
fun HeroRow.getPagerState(): PagerState {
    // Half of items.size * 50 is items.size * 25, which is always a multiple of the item count, so
    // the start page maps to the first item. For example, 4 items give 200 pages and start at page
    // 100, and 100 % 4 = 0. An empty list gives 0 pages and page 0.
    val initialPage = (items.size * 50) / 2
    return rememberPagerState(initialPage = initialPage, pageCount = { items.size * 50 })
}

/**
 * Lays out the hero items in a looping pager: fixed-width, centre-snapped pages on tablets, and
 * padded full-width pages on phones. When the set of spot ids changes, it scrolls back to the
 * middle of the range.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeedItemHero(
    spot: HeroRow,
    player: Player?,
    modifier: Modifier = Modifier,
    state: PagerState = spot.getPagerState(),
) {
    val itemCount = spot.items.size
    // Matches the value getPagerState uses, so resetting returns to the same first-item page.
    val initialPage = remember(itemCount) { itemCount * 50 / 2 }
    val spotIds = spot.items.map { it.id }
    // Starts equal to the current ids, so the effect's first run finds no difference and does not
    // scroll away from a restored or caller-supplied position.
    var previousSpotIds by remember { mutableStateOf(spotIds) }
    // Jump back to the middle of the looping range when the spots change
    LaunchedEffect(spotIds) {
        if (previousSpotIds != spotIds) {
            state.scrollToPage(initialPage)
            previousSpotIds = spotIds
        }
    }
    FeedItemHero(spot, state, player, modifier) { height ->
        val context = LocalContext.current
        // Reads false until the flow emits, so long-click handling starts off disabled.
        val accessibilityTalkbackEnabledFlow by context.isTalkbackEnabled.collectAsStateWithLifecycle(
            false
        )
        // Tablet pages carry their own click handling and status bar padding. Phone pages get
        // their taps from the tap handler that the private FeedItemHero sets up.
        if (isTablet()) {
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .wrapContentHeight()
                    .animateContentSize(),
                pageSize = PageSize.Fixed(FeedItemHeroDefaults.ITEM_WIDTH_TABLET),
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.Top,
                snapPosition = SnapPosition.Center,
            ) { page ->
                val item = spot.items[page % itemCount]
                DRTheme(false) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // Long click is offered only while TalkBack is on. Only the current page
                    // receives the player, so only the centred teaser can play.
                    FeedItemHeroItem(
                        item = item,
                        modifier = Modifier
                            .combinedClickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClickLabel = item.clickAccessibilityLabel.asText(),
                                onLongClickLabel = item.longClickAccessibilityLabel?.asText(),
                                onLongClick = if (accessibilityTalkbackEnabledFlow) item.onLongClick else null,
                                onClick = item.onClick,
                            )
                            .padding(top = FeedItemHeroDefaults.ITEM_PADDING_TOP_TABLET)
                            .statusBarsPadding()
                            .carouselTransition(
                                page = page,
                                pagerState = state,
                            ),
                        player = if (page == state.currentPage) player else null,
                        onVideoTeaserMuteButtonPress = spot.onToggleMuteTeaser
                    )
                }
            }
        } else {
            // The items overlap the bottom of the background image
            val overlap = 16.dp
            // The side content padding lets neighbouring phone items peek in at both edges.
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .wrapContentHeight()
                    .animateContentSize(),
                contentPadding = PaddingValues(horizontal = 32.dp),
                verticalAlignment = Alignment.Top,
            ) { page ->
                val item = spot.items[page % itemCount]
                DRTheme(false) {
                    // The top padding pushes each item down to just above the bottom of the
                    // background image. For example, a 200dp image gives 184dp. coerceAtLeast
                    // stops the padding going negative when the image is shorter than 16dp.
                    FeedItemHeroItem(
                        item = item,
                        modifier = Modifier
                            .padding(top = (height - overlap).coerceAtLeast(0.dp))
                            .carouselTransition(
                                page = page,
                                pagerState = state,
                            ),
                        player = if (page == state.currentPage) player else null,
                        onVideoTeaserMuteButtonPress = spot.onToggleMuteTeaser
                    )
                }
            }
        }
    }
}

/**
 * Draws the background layers and overlays for the hero row, then places the pager content and the
 * indicator in a column. The current item is always resolved as currentPage modulo item count.
 */
@Composable
private fun FeedItemHero(
    row: HeroRow,
    state: PagerState,
    player: Player?,
    modifier: Modifier = Modifier,
    content: @Composable (Dp) -> Unit,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val tablet = isTablet()
    val itemCount = row.items.size
    // Guards against modulo by zero when the row has no items.
    val pageIndex = if (itemCount > 0) state.currentPage % itemCount else 0
    // Save gradient and image ids for each item
    val storedGradients = remember(row.items) { mutableStateOf(row.items.map { it.backgroundGradient }) }
    // Both lists are remembered per items list and indexed with the same modulo page index as the
    // items.
    val storedImageIds = remember(row.items) { mutableStateOf(row.items.map { it.backgroundImage?.id }) }

    BoxWithConstraints(modifier) {
        val backgroundWidth = maxWidth
        // A 16:9 area from the available width; for example, 360dp wide gives about 202.5dp high.
        val backgroundHeight = maxWidth * 9 / 16

        if (!tablet) {
            // Preload images by getting the current page from state and loading neighbours
            LaunchedEffect(state.currentPage) {
                // Returns early on an empty list so the modulo below never divides by zero.
                if (storedImageIds.value.isEmpty()) return@LaunchedEffect
                // Looks up the images one page before and one page after the current page. For
                // example, 4 images at page 101 give index 100 % 4 = 0 for the previous image and
                // 102 % 4 = 2 for the next. getOrNull turns any index outside the list into null.
                val oldImageId =
                    storedImageIds.value.getOrNull((state.currentPage - 1) % storedImageIds.value.size)
                val newImageId =
                    storedImageIds.value.getOrNull((state.currentPage + 1) % storedImageIds.value.size)
                // Uses the same pixel size as the displayed background image, so the URI matches
                // the one HeroBackgroundImage will request.
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(oldImageId.idToImageUri(with(density) { backgroundWidth.roundToPx() }, with(density) { backgroundHeight.roundToPx() }))
                        .build()
                )
                // Preload in both directions if not the same url
                if (oldImageId != newImageId) {
                    // With 2 items, the previous and next pages point at the same image, so only
                    // one request is sent.
                    SingletonImageLoader.get(context).enqueue(
                        ImageRequest.Builder(context)
                            .data(newImageId.idToImageUri(with(density) { backgroundWidth.roundToPx() }, with(density) { backgroundHeight.roundToPx() }))
                            .build()
                    )
                }
            }
        }

        // Draw the background gradient
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawHeroBackgroundGradient(
                    storedGradients.value.getOrNull(pageIndex),
                    if (tablet) 0.7f else 1.0f
                )
        )

        // The outer box's coordinates act as the reference frame for the mute button bounds below.
        var imageLayoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
        // Written by onMuteButtonPositioned and read at tap time to check whether a tap hit the
        // mute button.
        var imageBounds by remember { mutableStateOf<Rect?>(null) }
        // The tap handler reads this holder when a tap arrives, so it calls the latest mute
        // callback.
        val onToggleMuteTeaser = rememberUpdatedState(row.onToggleMuteTeaser)
        val accessibilityTalkbackEnabledFlow by LocalContext.current.isTalkbackEnabled.collectAsStateWithLifecycle(false)
        val accessibilityTalkbackEnabled = accessibilityTalkbackEnabledFlow
        // There are three cases. On a phone without TalkBack, raw taps are split between the mute
        // button and the current item. On a phone with TalkBack, the box becomes a labelled
        // clickable for the current item. On tablets no modifier is added, because each pager page
        // handles its own clicks.
        val extraClickModifier = if (!tablet && !accessibilityTalkbackEnabled) Modifier.pointerInput(
            imageBounds,
            imageLayoutCoordinates,
            onToggleMuteTeaser,
            pageIndex,
            player
        ) {
            // The mute callback receives true when the player volume is not zero, and also when
            // there is no player.
            detectTapGestures(
                onTap = { clickedPosition ->
                    val bounds = imageBounds
                    if (bounds != null && bounds.contains(clickedPosition)) {
                        // We clicked the mute button
                        onToggleMuteTeaser.value?.invoke(player?.volume != 0f)
                    } else {
                        // We clicked somewhere else
                        row.items.getOrNull(pageIndex)?.onClick?.invoke()
                    }
                }
            )
        } else if(!tablet && accessibilityTalkbackEnabled) {
            // The item is null when the row is empty, and then no click handling is attached.
            val item = row.items.getOrNull(pageIndex)
            if (item == null) {
                Modifier
            } else{
                val interactionSource = remember { MutableInteractionSource() }
                Modifier.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = item.clickAccessibilityLabel.asText(),
                    onLongClickLabel = item.longClickAccessibilityLabel?.asText(),
                    onLongClick = item.onLongClick,
                    onClick = item.onClick,
                )

            }
        } else Modifier
        // Captures its own coordinates so that the mute button bounds can be measured relative to
        // it.
        Box(
            modifier = Modifier
                .onGloballyPositioned {
                    imageLayoutCoordinates = it
                }
                .then(extraClickModifier)
        ) {
            // Whether the current item has a video teaser
            var heroItemHasVideo by remember(row.items, pageIndex) {
                // The key includes pageIndex, so this is recomputed for the current item on every
                // page change.
                mutableStateOf(row.items.getOrNull(pageIndex)?.videoTeaserUrl != null)
            }
            // Draw the hero image via a Crossfade
            if (!tablet) {
                // While the fade runs, the outgoing page stays composed. Only the target page gets
                // the player and isActive.
                Crossfade(
                    targetState = pageIndex,
                    modifier = Modifier
                        .matchParentSize(),
                    label = "ImageAnimation",
                ) { animatingPageIndex ->
                    HeroBackgroundImage(
                        imageId = storedImageIds.value.getOrNull(animatingPageIndex),
                        height = backgroundHeight,
                        width = backgroundWidth,
                        player = if (animatingPageIndex == pageIndex) player else null,
                        onToggleMuteTeaser = row.onToggleMuteTeaser,
                        isActive = animatingPageIndex == pageIndex,
                        onMuteButtonPositioned = { iconButtonCoordinates ->
                            // Update the mute button bounds
                            val coordinates = imageLayoutCoordinates
                            if (coordinates != null && coordinates.isAttached && iconButtonCoordinates.isAttached) {
                                // Converts the button's bounds into this box's local space, which
                                // is the same space as the tap positions that pointerInput reports
                                // on it.
                                imageBounds = coordinates.localBoundingBoxOf(iconButtonCoordinates, false)
                            }
                        },
                    )
                }
            }

            // Show the DR logo
            if (row.showLogo) {
                // On phones the logo hides while the current item has a video teaser. On tablets
                // it always shows.
                AnimatedDRLogo(
                    showContent = tablet || !heroItemHasVideo,
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 16.dp)
                        .align(Alignment.TopCenter)

                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // backgroundHeight is passed in so phone items can line up with the bottom of the
                // background image.
                content(backgroundHeight)

                // The indicator is only shown when there is more than one item to page through.
                // actualCount lets it map the virtual pages back to real items.
                if (itemCount > 1)
                    InfinitePagerIndicator(
                        pagerState = state,
                        modifier = Modifier.padding(vertical = 16.dp),
                        actualCount = itemCount,
                    )
            }
        }

        // This text is transparent and exists for TalkBack. traversalIndex -1 makes screen readers
        // reach it before its siblings, and it is announced as a heading.
        if(accessibilityTalkbackEnabled) {
            val talkbackHeader = row.title
            Text(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .horizontalPadding()
                    .padding(top = 40.dp)
                    .fillMaxWidth()
                    .clickable(onClick = row.titleClickListener)
                    .semantics {
                        traversalIndex = -1f
                        heading()
                    },
                color = Color.Transparent,
                text = talkbackHeader,
                style = DRTheme.typography.header.S,
            )

        }
    }
}

/**
 * Shows the background image inside a VideoTeaser. It tracks whether the teaser video has been
 * shown, so that an inactive page can stop drawing its still image.
 */
@Composable
fun HeroBackgroundImage(
    imageId: String?,
    height: Dp,
    width: Dp,
    player: Player?,
    onToggleMuteTeaser: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    presentationState: PresentationState? = if (player == null) null else rememberPresentationState(player),
    isActive: Boolean = true,
    onMuteButtonPositioned: (LayoutCoordinates) -> Unit = {},
) {
    // Becomes true once the teaser's video surface has been uncovered, and stays true for as long
    // as this composable is remembered.
    var hasShownTeaser by remember { mutableStateOf(false) }
    val tablet = isTablet()
    if (!tablet) {
        // Mark the teaser as shown once its video has been visible for a moment
        LaunchedEffect(presentationState?.coverSurface) {
            if (presentationState != null && !presentationState.coverSurface && !hasShownTeaser) {
                // If coverSurface changes during the 300ms wait, the effect restarts and the
                // pending delay is cancelled.
                delay(300)
                hasShownTeaser = true
            }
        }
    }
    VideoTeaser(
        player,
        width,
        height,
        onToggleMuteTeaser,
        type = if (tablet) VideoTeaserType.HERO_TABLET else VideoTeaserType.HERO,
        onGloballyPositioned = onMuteButtonPositioned,
        state = presentationState,
    ) {
        // The still image is drawn until a teaser has been shown. After that it is drawn only
        // while this page is the active one, so an outgoing crossfade page drops it.
        if (!hasShownTeaser || isActive) {
            //We start with showing the image and a gradient
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(
                        imageId.idToImageUri(
                            with(LocalDensity.current) { width.roundToPx() },
                            with(LocalDensity.current) { height.roundToPx() },
                        )
                    )
                    .crossfade(true)
                    .transformations(remember { GradientTransformation() })
                    .build(),
                contentDescription = null,
                modifier = modifier
                    .fillMaxWidth()
                    .height(height),
                placeholder = previewPlaceholder(R.drawable.ic_logo_fallback),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
            )
        }
    }
}
