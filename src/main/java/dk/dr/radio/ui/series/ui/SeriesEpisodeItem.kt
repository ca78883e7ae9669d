/*
 * Renders one episode row in a series list with Jetpack Compose. SeriesEpisodeItem is the public
 * entry point. It collects the cell's flows for actions, download state and content description,
 * and merges the whole row into a single accessibility node with custom actions. It then lays out
 * Header, an optional two-line description and, for playable cells only, a row of action buttons
 * with a more button. Header draws the artwork with a play button overlapping its bottom-end
 * corner and puts the title and metadata beside it. MetadataAndProgress shows the metadata text, a
 * played marker and a progress bar, and tablet and large-text checks switch sizes and placement
 * throughout.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.MoreButton
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.createMultiStyleText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isLargeText
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.episode.ui.ActionButton
import dk.dr.radio.ui.episode.ui.ActionButtonViewType
import dk.dr.radio.ui.episode.ui.PlayButton
import dk.dr.radio.ui.episode.ui.toAccessibilityAction
import dk.dr.radio.ui.page.model.EpisodeCell

/**
 * Collects the playing, metadata, progress and played flows so the header recomposes when any of
 * them changes. With large text, the metadata block moves from beside the title to below the whole
 * image-and-title row, where it gets the full width.
 */
@Composable
private fun Header(
    cell: EpisodeCell,
    onPlayEpisode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isPlaying = cell.isPlaying.collectAsStateWithLifecycle().value
    // A null metadata value falls back to TextResource.EMPTY, so MetadataAndProgress always
    // receives a non-null resource.
    val metadata = cell.metadata.collectAsStateWithLifecycle().value ?: TextResource.EMPTY
    val progress = cell.progress.collectAsStateWithLifecycle().value
    val hasBeenPlayed = cell.hasBeenPlayed.collectAsStateWithLifecycle().value
    val density = LocalDensity.current
    val isLargeText = isLargeText()
    val isTablet = isTablet()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // IntrinsicSize.Max gives the row a bounded height equal to its tallest child's maximum
        // intrinsic height. The weight(1f) Box in the image column needs that bound to size
        // against.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (isTablet) {
                Alignment.Top
            } else {
                Alignment.CenterVertically
            },
        ) {
            val imageSize = if (isTablet) {
                65.dp
            } else {
                48.dp
            }
            // The cut-out is drawn in pixels inside drawWithCache, while the play button offset
            // uses dp, so each size is kept in both units.
            val imageSizeInPx = with(density) { imageSize.toPx() }
            val playSize = if (isTablet) {
                35.dp
            } else {
                26.dp
            }
            val circleBorderSize = 4.dp
            val circleBorderSizeInPx = with(density) { circleBorderSize.toPx() }
            // The cut-out circle is the play button plus the border. On a phone that is 26 + 4 =
            // 30dp, a radius of 15dp against the button's 13dp, leaving a 2dp transparent ring
            // around the button.
            val circleSizeInPx = with(density) { (circleBorderSize + playSize).toPx() }
            // These translations push the play button past the image's bottom-end corner, so it
            // hangs partly outside the artwork.
            val circleTranslationX = if (isTablet) {
                6.dp
            } else {
                circleBorderSize
            }
            val circleTranslationXInPx = with(density) { circleTranslationX.toPx() }
            val circleTranslationY = if (isTablet) {
                8.dp
            } else {
                6.dp
            }
            val circleTranslationYInPx = with(density) { circleTranslationY.toPx() }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Box(
                        modifier = Modifier
                            .clickable(enabled = cell.isPlayable, onClick = onPlayEpisode)
                            .graphicsLayer {
                                // Offscreen compositing makes the BlendMode.Clear circle erase
                                // only this layer's own pixels, the image, instead of clearing
                                // through to whatever is drawn behind the item.
                                compositingStrategy = CompositingStrategy.Offscreen
                            }
                            // Cuts a transparent circle out of the image where the play button overlaps it
                            .drawWithCache {
                                onDrawWithContent {
                                    drawContent()
                                    // The centre must match the play button's centre. On a phone:
                                    // x = 48 - 15 + 4 + 2 = 39dp, and the button's offset 48 - 26
                                    // + 4 = 22dp plus its 13dp radius is 35dp. The extra
                                    // half-border keeps the ring offset, and y works out the same
                                    // way with 6dp. The colour is irrelevant because Clear erases
                                    // whatever it covers.
                                    drawCircle(
                                        color = Color.Black,
                                        radius = circleSizeInPx / 2,
                                        center = Offset(
                                            x = imageSizeInPx - circleSizeInPx / 2
                                                    + circleTranslationXInPx
                                                    + circleBorderSizeInPx / 2,
                                            y = imageSizeInPx - circleSizeInPx / 2
                                                    + circleTranslationYInPx
                                                    + circleBorderSizeInPx / 2,
                                        ),
                                        blendMode = BlendMode.Clear,
                                    )
                                }
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        SpotAsyncImage(
                            cell.image,
                            imageSize,
                            Modifier.size(imageSize),
                        )
                    }
                    // Drawn after the image Box in the same parent, so it sits on top of the
                    // cut-out. Both the image and this button call onPlayEpisode, and both are
                    // disabled when the cell is not playable.
                    PlayButton(
                        isPlaying = isPlaying,
                        enabled = cell.isPlayable,
                        onClick = onPlayEpisode,
                        modifier =
                        Modifier.offset(
                            x = imageSize - playSize + circleTranslationX,
                            y = imageSize - playSize + circleTranslationY,
                        ),
                        size = playSize,
                    )
                }
            }
            Spacer(modifier = Modifier.width(if (isTablet) 18.dp else 16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A video icon leads the title only for cells with video. Large text allows two
                // title lines before ellipsizing.
                TextWithImage(
                    text = cell.title,
                    leadingImage = if (cell.hasVideo) {
                        painterResource(R.drawable.ic_video)
                    } else {
                        null
                    },
                    imageSize = 20.dp,
                    color = DRTheme.colors.text.primary,
                    style = DRTheme.typography.header.XS.semiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isLargeText) 2 else 1,
                )
                if (!isLargeText) {
                    // The 4dp border size is reused here as the gap between the title and the
                    // metadata.
                    Spacer(modifier = Modifier.height(circleBorderSize))
                    MetadataAndProgress(
                        metadata = metadata,
                        hasBeenPlayed = hasBeenPlayed,
                        isPlayable = cell.isPlayable,
                        progress = progress,
                        iconCheckMarkOnExtraLarge = false,
                    )
                }
            }
        }
        // In large-text mode, metadata is placed under the whole row, with two-line text and the
        // check mark inline, instead of beside the title.
        if (isLargeText) {
            MetadataAndProgress(
                metadata = metadata,
                hasBeenPlayed = hasBeenPlayed,
                isPlayable = cell.isPlayable,
                progress = progress,
                iconCheckMarkOnExtraLarge = true,
                modifier = Modifier.padding(top = 12.dp),
            )
        }
    }
}

/**
 * Builds the full episode row from an EpisodeCell. Play and more-menu clicks are passed in by the
 * caller, while the primary action buttons handle their own clicks through ActionButton.
 */
@Composable
fun SeriesEpisodeItem(
    item: EpisodeCell,
    onPlayEpisode: () -> Unit,
    onMoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Until the first emission these lists are empty. That means no action buttons are shown and
    // no extra accessibility actions exist.
    val primaryActions = item.primaryActions.collectAsStateWithLifecycle(
        initialValue = emptyList(),
    ).value
    val moreActions = item.moreActions.collectAsStateWithLifecycle(
        initialValue = emptyList(),
    ).value
    val downloadActionUiState = item.downloadUiState.collectAsStateWithLifecycle().value
    val isTablet = isTablet()
    // Returning true reports the accessibility action as handled.
    val playAction = CustomAccessibilityAction(
        label = stringResource(id = R.string.accessibility_play_episode),
        action = {
            onPlayEpisode()
            true
        },
    )
    // Each more-menu action is turned into an accessibility action using the current download
    // state, so the list is rebuilt whenever either changes.
    val moreAccessibilityActions = moreActions.map {
        it.toAccessibilityAction(state = downloadActionUiState)
    }
    val itemContentDescription = (item.contentDescription
        .collectAsStateWithLifecycle().value ?: TextResource.EMPTY)
        .asText()
    Column(
        modifier = modifier
            .padding(top = 16.dp)
            .clearAndSetSemantics {
                contentDescription = itemContentDescription
                customActions = listOf(playAction) + moreAccessibilityActions
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            cell = item,
            onPlayEpisode = onPlayEpisode,
            modifier = Modifier.horizontalPadding(),
        )
        // Text appears only when a description exists. If a rectification text is also present,
        // the shown text is the rectified string resource built from rectificationText, not the
        // description itself. If the description is null, nothing is shown even when a
        // rectification text is set.
        val description = if (item.description != null) {
            if (item.rectificationText != null) {
                stringResource(
                    R.string.series_episode_rectified,
                    item.rectificationText,
                ).createMultiStyleText(
                    text = item.rectificationText,
                    style = DRTheme.typography.body.S,
                )
            } else {
                AnnotatedString(item.description)
            }
        } else {
            null
        }
        // The base style turns semibold when a rectification text exists, while plain body.S is
        // passed separately to createMultiStyleText.
        val style = if (item.rectificationText != null) {
            DRTheme.typography.body.S.semiBold
        } else {
            DRTheme.typography.body.S
        }
        if (description != null) {
            Spacer(modifier = Modifier.height(if (isTablet) 16.dp else 8.dp))
            // minLines and maxLines are both 2, so every description takes exactly two lines of
            // height, keeping rows the same size whatever the text length.
            Text(
                text = description,
                modifier = Modifier.horizontalPadding(),
                color = DRTheme.colors.text.secondary,
                style = style,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        if (item.isPlayable) {
            // Takes 8dp off the standard horizontal padding and clamps the result at zero. For
            // example, 16dp gives 8dp and 6dp gives 0dp.
            val smallHorizontalPadding =
                (horizontalPaddingDp - 8.dp).takeIf { it > 0.dp } ?: 0.dp
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = smallHorizontalPadding)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the FlowRow only the width left after the 40dp MoreButton.
                // Extra action buttons therefore wrap to new lines instead of pushing the more
                // button off the row.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Phones get fixed 40dp icon buttons. Tablets leave the size unset so text
                    // buttons can size themselves.
                    val actionButtonModifier = Modifier
                        .let {
                            if (!isTablet) {
                                it.size(40.dp)
                            } else {
                                it
                            }
                        }
                    // Every primary action receives the same download state. animateContentSize
                    // smooths size changes, for example when a tablet text button's label changes
                    // length.
                    primaryActions.forEach { actionButton ->
                        ActionButton(
                            actionButton = actionButton,
                            modifier = actionButtonModifier
                                .animateContentSize()
                                .align(Alignment.CenterVertically),
                            type = if (isTablet) {
                                ActionButtonViewType.TextButton
                            } else {
                                ActionButtonViewType.IconButton
                            },
                            state = downloadActionUiState,
                        )
                    }
                }
                // Shown only inside the playable branch, so non-playable cells have neither
                // primary actions nor a visible more button.
                MoreButton(
                    onClick = onMoreClicked,
                    modifier = Modifier.size(40.dp),
                )
            }
        }
    }
}

/**
 * iconCheckMarkOnExtraLarge picks between two layouts. When true (large text), the check mark
 * trails inside the text and two lines are allowed. When false, the text is limited to one line
 * and a separate 16dp PlayedIcon follows it.
 */
@Composable
private fun MetadataAndProgress(
    metadata: TextResource,
    hasBeenPlayed: Boolean,
    isPlayable: Boolean,
    progress: Float,
    iconCheckMarkOnExtraLarge: Boolean,
    modifier: Modifier = Modifier,
) {
    val isTablet = isTablet()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .heightIn(min = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text take the width left after the PlayedIcon, so a long
            // metadata string ellipsizes rather than pushing the icon out.
            TextWithImage(
                text = createMetadataString(metadata.asText()),
                trailingImage = if (hasBeenPlayed && iconCheckMarkOnExtraLarge) {
                    painterResource(R.drawable.ic_check_circle)
                } else {
                    null
                },
                color = DRTheme.colors.text.label.primary,
                iconColor = DRTheme.colors.icon.pressed.primary,
                style = DRTheme.typography.metadata,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
                maxLines = if (iconCheckMarkOnExtraLarge) {
                    2
                } else {
                    1
                },
            )
            if (hasBeenPlayed && !iconCheckMarkOnExtraLarge) {
                PlayedIcon(
                    modifier = Modifier.size(16.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(if (isTablet) 16.dp else 8.dp))
        // The lambda reads the progress at draw time. A non-playable cell always shows 0
        // regardless of its stored progress.
        DRLinearProgressIndicator(
            progress = {
                if (isPlayable) {
                    progress
                } else {
                    0f
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
        )
    }
}

/**
 * A decorative icon with no content description, using the same drawable and tint as the inline
 * check mark in MetadataAndProgress.
 */
@Composable
private fun PlayedIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_check_circle),
        contentDescription = null,
        tint = DRTheme.colors.icon.pressed.primary,
        modifier = modifier,
    )
}
