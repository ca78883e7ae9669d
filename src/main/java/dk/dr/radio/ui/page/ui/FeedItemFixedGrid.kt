/*
 * Shows a titled row of spots as a fixed-column grid with three columns when isTablet() is true
 * and two otherwise. Each cell gets an image, an optional one-line label, a title, and either a
 * progress bar or a looping live indicator, depending on the spot's type. FeedItemFixedGrid holds
 * one shared minimum cell height in state. Each cell raises that height when it measures taller,
 * and the grid's explicit height is recomputed from it. With TalkBack on, cells keep their natural
 * height and stop updating the shared value.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.page.model.ChannelFixedGridSpotItem
import dk.dr.radio.ui.page.model.EpisodeFixedGridSpotItem
import dk.dr.radio.ui.page.model.SeriesFixedGridSpotItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.utils.copy
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.page.model.FixedGridSpotRow

/**
 * Used both as the starting shared cell height and as the fixed side length of each cell's square
 * image.
 */
private val spotMinHeight = 50.dp

/**
 * Builds the spot title above a grid whose height is derived, not measured. It is rows × shared
 * cell height, plus the gaps between rows, plus the top padding. combinedClickable needs the
 * opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeedItemFixedGrid(spot: FixedGridSpotRow, modifier: Modifier = Modifier) {
    val spots = spot.items
    Column(modifier.fillMaxWidth()) {
        FeedItemTitle(spot.title, bottomPadding = 0.dp)
        // Reads false until the TalkBack flow emits, so the first frames always use the shared
        // height.
        val isTalkback by LocalContext.current.isTalkbackEnabled.collectAsStateWithLifecycle(false)
        val columnCount = if (isTablet()) 3 else 2
        // Remembered without keys, so the value survives recomposition. It only ever grows while
        // this composable stays in composition.
        val gridSpotMinHeight = remember { mutableStateOf(spotMinHeight) }
        val gridSpotMinHeightDp = gridSpotMinHeight.value
        val horizontalSpacing = 16.dp
        val defaultBottomPadding = FeedItemTitleDefaults.bottomPadding
        // Ceiling division without floats. For example, 5 spots in 2 columns gives 4 / 2 + 1 = 3
        // rows. An empty list gives -1 / 2 + 1 = 1, because integer division truncates toward
        // zero.
        val spotRows = (spots.size - 1) / columnCount + 1
        // The same 16dp serves as the vertical gap. For example, 3 rows at 50dp give 150 + 32 +
        // defaultBottomPadding.
        val height = gridSpotMinHeightDp * spotRows + horizontalSpacing * (spotRows - 1) + defaultBottomPadding
        // Brings toDp() into scope for converting measured pixel heights inside onSizeChanged.
        with(LocalDensity.current) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columnCount),
                modifier = Modifier.height(height),
                contentPadding = horizontalPaddingValues.copy(
                    top = defaultBottomPadding
                ),
                verticalArrangement = Arrangement.spacedBy(horizontalSpacing),
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            ) {
                // Items are keyed by spot id, which Compose lazy grids require to be unique. The
                // inner key(isTalkback) rebuilds each cell's content when TalkBack is toggled.
                items(spots.size, key = { spots[it].id }) { index ->
                    key(isTalkback) {
                        val item = spots[index]
                        val clickLabel = item.clickAccessibilityLabel.asText()
                        val description = item.contentDescription.asText()
                        // Each `when` is an expression with no else branch, so it compiles only
                        // while these three types cover the item type. Episodes and channels
                        // supply primaryText, series supply secondaryText, only episodes carry
                        // progress, and only channels are live.
                        FixedGridSpotItem(
                            image = when (item) {
                                is EpisodeFixedGridSpotItem -> item.image
                                is SeriesFixedGridSpotItem -> item.image
                                is ChannelFixedGridSpotItem -> item.image
                            },
                            title = when (item) {
                                is EpisodeFixedGridSpotItem -> item.title
                                is SeriesFixedGridSpotItem -> item.title
                                is ChannelFixedGridSpotItem -> item.title
                            }.asText(),
                            primaryText = (item as? EpisodeFixedGridSpotItem)?.supertitle?.asText()
                                ?: (item as? ChannelFixedGridSpotItem)?.supertitle?.asText(),
                            secondaryText = (item as? SeriesFixedGridSpotItem)?.label?.asText(),
                            progress = (item as? EpisodeFixedGridSpotItem)?.progress,
                            isLive = item is ChannelFixedGridSpotItem,
                            // All spots share the tallest measured height, except with TalkBack on
                            modifier = Modifier
                                .combinedClickable(
                                    onClickLabel = clickLabel,
                                    onLongClickLabel = item.longClickAccessibilityLabel?.asText(),
                                    onLongClick = item.onLongClick,
                                    onClick = item.onClick,
                                )
                                .clearAndSetSemantics { contentDescription = description }
                                .heightIn(min = if (isTalkback) Dp.Unspecified else gridSpotMinHeight.value)
                                .onSizeChanged {
                                    // With TalkBack on, heightIn is Unspecified and measured
                                    // heights are not recorded. The grid height keeps using the
                                    // last shared value.
                                    if (isTalkback) return@onSizeChanged
                                    // For example, a cell measuring 72dp while the shared value is
                                    // 50dp raises it to 72dp. That recomposes the grid taller and
                                    // gives every cell a 72dp minimum. A later 60dp cell leaves it
                                    // at 72dp.
                                    gridSpotMinHeight.value =
                                        max(it.height.toDp(), gridSpotMinHeight.value)
                                },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one cell as a square image followed by a text column. The caller's modifier is applied to
 * the inner card, so clicks, semantics and the minimum height sit on the card. The live indicator
 * is a sibling drawn over the card's top-left corner.
 */
@Composable
private fun FixedGridSpotItem(
    image: BaseSpotItemViewModel.Image?,
    title: String,
    modifier: Modifier = Modifier,
    primaryText: String? = null,
    secondaryText: String? = null,
    progress: Float? = null,
    isLive: Boolean = false,
) {
    // The outer Box lets the live indicator overhang the card, since it sits outside the card's
    // modifier chain.
    Box(contentAlignment = Alignment.TopStart) {
        // The cleared circle uses half of this, a radius of 8.5dp, centred where the 20dp
        // indicator is centred.
        val innerCircleRadius = with(LocalDensity.current) { 17.dp.toPx() }
        // Offscreen compositing makes BlendMode.Clear erase pixels of this layer only.
        Box(
            Modifier.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithCache {
                    // The content is drawn first so the clear has pixels to cut. Offset.Zero is
                    // the card's top-left corner.
                    onDrawWithContent {
                        drawContent()
                        // Clear a circle in the corner behind the live indicator
                        if (isLive) drawCircle(
                            color = Color.Black,
                            radius = innerCircleRadius / 2,
                            center = Offset.Zero,
                            blendMode = BlendMode.Clear,
                        )
                    }
                }
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxHeight stretches the row to the cell height set by heightIn, so the content
            // centres within the shared height.
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxHeight()) {
                // The image stays a fixed 50dp square. It does not stretch when the shared cell
                // height grows.
                SpotAsyncImage(
                    image = image,
                    size = spotMinHeight,
                    modifier = Modifier
                        .size(size = spotMinHeight)
                        .aspectRatio(1f, false)
                )
                // Takes the width left after the image.
                Column(Modifier.weight(1f).padding(start = 8.dp)) {
                    // Takes the height above the progress bar, and centres the label and title
                    // vertically with a 4dp gap.
                    Column(
                        Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .padding(end = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
                    ) {
                        // At most one label line is shown. If both texts are set, secondaryText
                        // wins because of the order of the `when` branches.
                        if (secondaryText != null || primaryText != null) Row(verticalAlignment = Alignment.CenterVertically) {
                            when {
                                secondaryText != null -> Text(
                                    text = secondaryText,
                                    color = DRTheme.colors.text.label.secondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = DRTheme.typography.header.XXXS.semiBold,
                                )

                                primaryText != null -> Text(
                                    text = primaryText,
                                    color = DRTheme.colors.text.label.primary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = DRTheme.typography.header.XXXS,
                                )

                            }
                        }
                        // Crossfades when the title text changes. The title may use two lines only
                        // when no label line is shown above it.
                        Crossfade(targetState = title, label = "CrossfadeAnimation") { target ->
                            Text(
                                text = target,
                                color = DRTheme.colors.text.primary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = if (secondaryText == null && primaryText == null) 2 else 1,
                                style = DRTheme.typography.header.XXXS.semiBold,
                            )
                        }
                    }
                    // A 2dp bar at the bottom of the text column, shown only for episodes that
                    // have progress.
                    if (progress != null) DRLinearProgressIndicator(
                        progress = { progress },
                        Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                    )
                }
            }
        }
        // Live cells get the looping indicator. The composition loads from a raw resource and is
        // null until ready, and nothing is drawn before then.
        if (isLive) {
            val indicatorSize = 20.dp
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.live_breaking)
            )
            // Tints the animation with the theme's pressed icon colour through dynamic properties.
            val dynamicProperties = rememberLottieDynamicProperties(
                rememberLottieColorFilterProperty(DRTheme.colors.icon.pressed.primary)
            )

            // The negative offset of half the indicator's size centres it on the card's top-left
            // corner, the point where the transparent circle was cut.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(indicatorSize)
                    .offset(x = -indicatorSize / 2, y = -indicatorSize / 2),
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicProperties
            )
        }
    }
}
