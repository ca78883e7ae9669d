/*
 * Renders a horizontally scrolling row of spot cards under a title, or, depending on the SpotRow
 * variant, a loading, empty, error or login view in its place. FeedItemSpotRow picks the view and
 * lays out each card through FeedItemSmallSpotItem, passing down isLarge, isRecentPlaying and the
 * item's position. Across recompositions the row remembers the previous list of item ids, the last
 * non-loading row and the tallest card height measured so far. Each card stacks a square image
 * carrying badge, delete-button, live-animation and progress overlays above metadata, supertitle,
 * title and subtitle texts, with clicks and accessibility handled on the card as a whole.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.ui.component.compose.BadgeSize
import dk.dr.radio.ui.component.compose.Badge
import dk.dr.radio.ui.component.compose.ButtonStyle
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.LoginActionView
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.page.model.SpotRow
import dk.dr.radio.ui.page.model.SpotRowItem

/**
 * Horizontal row of spots with a title, or an empty, login, loading or error state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FeedItemSpotRow(spotRow: SpotRow, modifier: Modifier = Modifier, state: LazyListState = rememberLazyListState()) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is read from the incoming spotRow, not from the displayed row, so it updates
        // even while a loading row is being held back; only the Content variant supplies a click
        // handler, and every other variant passes null.
        FeedItemTitle(spotRow.title, onClick = (spotRow as? SpotRow.Content)?.titleClickListener)

        // The ids are rebuilt on each recomposition and compared as an ordered list, so a reorder
        // of the same items counts as a change just as an added or removed item does.
        val items = spotRow.items
        val itemListIdentities = items.map { it.id }

        // Seeded with the first composition's ids so that the effect's initial launch finds them
        // equal and does not scroll.
        val previousIdentities = remember { mutableStateOf(itemListIdentities) }

        // Scroll back to the start when the set of items changes
        LaunchedEffect(itemListIdentities) {
            // The effect relaunches whenever the id list changes; for example, going from [a, b,
            // c] to [b, c, d] scrolls to the first item and then stores [b, c, d] as the new
            // baseline.
            if (previousIdentities.value != itemListIdentities) {
                state.animateScrollToItem(0)
                previousIdentities.value = itemListIdentities
            }
        }

        // Keep showing the last non-loading row while the row is loading.
        val lastRow = remember { mutableStateOf(spotRow) }
        // Written during composition; because the state starts as the first spotRow, a row that is
        // first composed as Loading still shows LoadingItem, but any later Loading keeps the
        // previous content on screen.
        if (spotRow !is SpotRow.Loading) lastRow.value = spotRow

        val displayRow = lastRow.value

        when (displayRow) {
            is SpotRow.Loading -> {
                // Reached only when no non-loading row has been received since this row was first
                // composed.
                LoadingItem(modifier = Modifier.fillMaxWidth().padding(24.dp))
            }

            is SpotRow.Content -> {
                val density = LocalDensity.current
                // Keep track of the tallest item inside the spot row
                val highestSpot = remember { mutableStateOf(0.dp) }

                // The minimum height keeps the row from shrinking as shorter cards scroll into
                // view; the remembered value only ever grows while the Content branch stays
                // composed and is discarded when another branch replaces it.
                LazyRow(
                    modifier = Modifier.heightIn(min = highestSpot.value),
                    state = state,
                    contentPadding = horizontalPaddingValues,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Items are keyed by id so that animateItem can animate insertions and moves;
                    // Compose's LazyRow requires these keys to be unique, so duplicate ids in one
                    // row are not allowed.
                    itemsIndexed(items = displayRow.items, key = { _, item -> item.id }) { index, item ->
                        FeedItemSmallSpotItem(
                            item = item,
                            isLarge = displayRow.isLarge,
                            isRecentPlaying = displayRow.isRecentPlaying,
                            index = index,
                            modifier = Modifier.animateItem().onSizeChanged {
                                // Converts the measured pixel height to dp with the current
                                // density, for example 440 px at a density of 2.75 becomes 160 dp.
                                val height = with(density) { it.height.toDp() }
                                // Only a taller measurement replaces the stored value, so cards
                                // measuring 150, 180 and then 170 dp leave the row's minimum at
                                // 180 dp.
                                if (highestSpot.value < height) {
                                    highestSpot.value = height
                                }
                            },
                        )
                    }
                }
            }

            is SpotRow.Empty -> {
                // The large bottom padding reserves vertical space beneath the empty message.
                EmptyState(
                    description = displayRow.description.asText(),
                    modifier = Modifier.horizontalPadding().padding(bottom = 100.dp),
                )
            }

            is SpotRow.Error -> {
                // Both button labels are uppercased; the primary button calls onRetryClick and the
                // secondary one calls onReportErrorClick, laid out side by side.
                ErrorState(
                    title = displayRow.errorTitle.asText(),
                    description = displayRow.errorDescription.asText(),
                    primaryButtonText = displayRow.primaryButtonText.asText().uppercase(),
                    onPrimaryButtonClick = displayRow.onRetryClick,
                    secondaryButtonText = displayRow.secondaryButtonText.asText().uppercase(),
                    onSecondaryButtonClick = displayRow.onReportErrorClick,
                    style = ButtonStyle.Horizontal,
                    modifier = Modifier.fillMaxWidth().horizontalPadding().padding(vertical = 16.dp),
                )
            }

            is SpotRow.Login -> {
                // The message and button label come from fixed string resources, and only the
                // click handler is taken from the row.
                LoginActionView(
                    messageText = stringResource(R.string.recent__empty__login_nudge),
                    buttonText = stringResource(R.string.settings_login_button_label),
                    onButtonClick = displayRow.onLoginClick,
                    modifier = Modifier.fillMaxWidth().horizontalPadding(),
                )
            }
        }
    }
}

/**
 * Draws one spot card whose width is a square image size chosen by isLarge, with the image filling
 * that width at a 1:1 ratio. A tap reports the card's index to item.onClick, while the long-click
 * action is wired up only when TalkBack is on. The card's semantics are replaced by the single
 * item contentDescription, so screen readers announce that one description rather than the inner
 * texts, and the overlays and texts shown depend on the item's badge, isPlaying, progress,
 * metadata and subtitle values.
 */
@Composable
fun FeedItemSmallSpotItem(
    item: SpotRowItem,
    isLarge: Boolean,
    isRecentPlaying: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // Starts as false until the flow emits, so the long-click action stays off on the first frame
    // even when TalkBack is running.
    val isTalkback by LocalContext.current.isTalkbackEnabled.collectAsStateWithLifecycle(initialValue = false)
    val imageSize = dimensionResource(if (isLarge) R.dimen.scalable_square_image_size__large else R.dimen.scalable_square_image_size__small)
    val contentDescription = item.contentDescription.asText()

    // clearAndSetSemantics drops the semantics of every child, leaving the click labels and the
    // item contentDescription as the only accessibility information for the card.
    Column(
        modifier = modifier
            .width(imageSize)
            .combinedClickable(
                onClickLabel = item.clickAccessibilityLabel.asText(),
                onLongClickLabel = item.longClickAccessibilityLabel?.asText(),
                onLongClick = if (isTalkback) item.onLongClick else null,
                onClick = { item.onClick.invoke(index) },
            )
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Image with badge, favorite button and progress overlays
        Box(contentAlignment = Alignment.TopStart) {
            SpotAsyncImage(
                image = item.image,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                size = imageSize,
            )

            // Fades between badge values, including the change to or from null, where nothing is
            // drawn.
            Crossfade(
                targetState = item.badge,
                label = "BadgeCrossfade",
                content = { currentBadge ->
                    currentBadge?.let {
                        // Larger cards use the medium badge size with a bigger offset, and smaller
                        // cards use the small size.
                        val badgeSize = if (isLarge) BadgeSize.Medium else BadgeSize.Small
                        Badge(
                            model = currentBadge,
                            size = badgeSize,
                            modifier = Modifier.align(Alignment.TopStart).graphicsLayer {
                                // Nudges the badge past the image's left edge and down from the
                                // top, by 8 dp and 16 dp on large cards or 4 dp and 8 dp on small
                                // ones, converted to pixels inside the graphics layer.
                                translationX = (if (isLarge) (-8).dp else (-4).dp).toPx()
                                translationY = (if (isLarge) 16.dp else 8.dp).toPx()
                            },
                        )
                    }
                },
            )

            // Favorite button and live indicator for recently played items
            if (isRecentPlaying) {
                // Sits at the image's top-end corner and calls onSecondaryClick; it is drawn only
                // for rows of recently played items.
                DRIconButton(
                    onClick = item.onSecondaryClick,
                    modifier = Modifier.align(Alignment.TopEnd),
                    content = { Icon(painterResource(R.drawable.ic_xmark_24dp), stringResource(R.string.accessibility_delete_continue_listening)) },
                )

                // Live Badges
                if (item.isPlaying) {
                    // The composition loads asynchronously, and LottieAnimation draws nothing
                    // while its value is still null; using Int.MAX_VALUE for iterations keeps the
                    // live animation looping.
                    val liveAnimation = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.live))
                    // Tints the animation with the theme's primary button icon colour through a
                    // Lottie colour-filter property.
                    val tintColorFilter = rememberLottieColorFilterProperty(DRTheme.colors.icon.button.primary)
                    val dynamicProperties = rememberLottieDynamicProperties(tintColorFilter)
                    LottieAnimation(
                        composition = liveAnimation.value,
                        iterations = Int.MAX_VALUE,
                        dynamicProperties = dynamicProperties,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp).size(16.dp),
                    )
                }
            }

            // Progress Bar
            item.progress?.let {
                // A null, zero or negative progress hides the bar, so only items that have been
                // partly played show it.
                if (it > 0f) {
                    DRLinearProgressIndicator(
                        progress = { it },
                        modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(2.dp),
                    )
                }
            }
        }

        // Texts
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Metadata
            if (!item.metadata.isEmpty) {
                // Metadata is rendered only when its text is non-empty, and it is first passed
                // through createMetadataString.
                val processedMetadata = createMetadataString(item.metadata.asText())
                // A leading video icon appears when the item has video, and a trailing check icon
                // appears once it has been played; all of it is clipped to a single line.
                TextWithImage(
                    text = processedMetadata,
                    modifier = Modifier.heightIn(min = 16.dp).wrapContentHeight(),
                    style = DRTheme.typography.metadata,
                    leadingImage = if (item.hasVideo) painterResource(R.drawable.ic_video) else null,
                    trailingImage = if (item.hasBeenPlayed) painterResource(R.drawable.ic_check_circle) else null,
                    imageSize = 16.dp,
                    color = DRTheme.colors.text.label.primary,
                    iconColor = DRTheme.colors.icon.pressed.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // Titles and Supertitles
            Crossfade(
                targetState = item.supertitle,
                label = "SupertitleCrossfade",
                content = { Text(text = it?.asText().orEmpty(), style = DRTheme.typography.body.S.semiBold, color = DRTheme.colors.text.primary, overflow = TextOverflow.Ellipsis, maxLines = 1) },
            )

            // Large cards use the bigger header style; either size wraps to at most two lines
            // before ellipsizing.
            Crossfade(
                targetState = item.title,
                label = "TitleCrossfade",
                content = { Text(text = it.asText(), style = (if (isLarge) DRTheme.typography.header.XS.semiBold else DRTheme.typography.header.XXS.semiBold), color = DRTheme.colors.text.primary, overflow = TextOverflow.Ellipsis, maxLines = 2) },
            )

            // The crossfade runs on the subtitle value itself, so an item switching between a null
            // and a present subtitle fades the text in or out.
            Crossfade(
                targetState = item.subtitle,
                label = "SubtitleCrossfade",
                content = { stringId ->
                    if (stringId != null && !stringId.isEmpty) {
                        // Drawn only for a non-null, non-empty subtitle, allowing three lines on
                        // large cards and two on small ones.
                        Text(text = stringId.asText(), style = DRTheme.typography.body.S, color = DRTheme.colors.text.secondary, overflow = TextOverflow.Ellipsis, maxLines = if (isLarge) 3 else 2)
                    }
                },
            )
        }
    }
}
