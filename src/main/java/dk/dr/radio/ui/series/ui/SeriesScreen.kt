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

@Composable
private fun SeriesHeader(
    image: BaseSpotItemViewModel.Image,
    seriesId: Long,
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
    val isTablet = isTablet()
    // Pixel height of the umbrella button, or 0 until it has been measured. On tablets the image
    // is shifted down by this amount, so without an umbrella the image stays at the top.
    var fillAmount by remember { mutableFloatStateOf(0f) }
    Row(
        modifier = modifier,
    ) {
        // Image column (only for tablets)
        if (isTablet) {
            SeriesHeaderImage(
                image = image,
                seriesId = seriesId,
                modifier = Modifier
                    .padding(start = horizontalPaddingDp)
                    // Shift the image down by the umbrella button's height so it lines up with the title
                    .offset { IntOffset(0, fillAmount.toInt()) },
            )
            // The content column adds its own horizontal padding, so the gap between image and
            // text comes to 48dp. For example, 16dp of padding gives a 32dp spacer.
            Spacer(Modifier.width(48.dp - horizontalPaddingDp))
        }
        // Content column
        Column {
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
            // Missing next-episode or umbrella parts are skipped. With neither present, the label
            // is just the heading text, with no trailing comma.
            val accessibilityLabel = listOfNotNull(
                accessibilityHeading,
                nextEpisodeLabel,
                umbrellaLabel,
            ).joinToString(", ")
            // The umbrella button itself is hidden from accessibility, so this custom action is
            // its only accessible route. Returning true reports the action as handled.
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
            // The header collapses into one merged node for screen readers. The label and actions
            // set here replace those of the children, which clear their own semantics so nothing
            // is announced twice.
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
                    if (!isTablet) {
                        // Image centered at top (only for phones)
                        SeriesHeaderImage(
                            image = image,
                            seriesId = seriesId,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                        )
                        Spacer(Modifier.height(24.dp))
                    }
                    // Umbrella and title
                    if (umbrella != null) {
                        // Its semantics are cleared because the umbrella is announced through the
                        // merged label and reached through the custom action.
                        SeriesParentButton(
                            text = umbrella.uppercase(),
                            onClick = onUmbrellaClick,
                            contentDescription = stringResource(R.string.accessibility_theme_click_description_umbrella),
                            seriesId = seriesId,
                            modifier = Modifier
                                .onSizeChanged {
                                    // The size is in pixels, which is the unit the image's
                                    // IntOffset expects, so no dp conversion is needed. Converting
                                    // to Int drops any fraction.
                                    val height = it.height.toFloat()
                                    // Only write when the height changes, so that a layout pass
                                    // with the same size does not trigger another state change.
                                    if (fillAmount != height) {
                                        fillAmount = height
                                    }
                                }
                                .padding(bottom = 4.dp)
                                .clearAndSetSemantics {},
                        )
                    }
                    Text(
                        text = title,
                        modifier = Modifier.clearAndSetSemantics { heading() },
                        color = DRTheme.colors.text.primary,
                        style = DRTheme.typography.header.s.semiBold,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = createMetadataString(titleResource.asText()),
                        modifier = Modifier.clearAndSetSemantics { },
                        color = DRTheme.colors.text.label.primary,
                        style = DRTheme.typography.metadata,
                    )
                }
                Spacer(Modifier.height(12.dp))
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
                        // The description is announced with its prefix label instead of the raw
                        // text from ReadMoreText.
                        contentDescription = descriptionLabel
                    },
                color = DRTheme.colors.text.secondary,
            )
            if (nextEpisodeDate != null) {
                Spacer(Modifier.height(16.dp))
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
                            // The date is already part of the merged header label, so this visible
                            // line is hidden to avoid reading it twice.
                            hideFromAccessibility()
                        },
                    color = DRTheme.colors.text.primary,
                    style = DRTheme.typography.header.XXS.semiBold,
                )
            }
        }
    }
}
