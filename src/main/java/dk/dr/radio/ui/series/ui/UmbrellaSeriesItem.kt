/*
 * Renders one clickable card for an umbrella series: a 16:9 image, a single-line metadata label
 * with a video icon when the item has video, and a title of up to two lines. The whole card acts
 * as one accessibility node. Its children's semantics are cleared and replaced with the item's
 * content description, and a click runs the caller's callback.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem

/**
 * The caller's modifier is applied to the outer column first, before the clickable and semantics
 * modifiers are chained onto it.
 */
@Composable
fun UmbrellaItem(
    item: UmbrellaSeriesItem,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Converted to text here, in composable scope, and captured by the semantics lambda below,
    // which only assigns it.
    val contentDescription = item.contentDescription.asText()
    Column(
        modifier = modifier
            .clickable(
                onClickLabel = stringResource(R.string.accessibility_theme_click_description_series),
                onClick = { onClicked() }
            )
            .clearAndSetSemantics {
                // This replaces what the image, label and title would announce, so screen readers
                // read only this text for the card.
                this.contentDescription = contentDescription
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Image (16:9)
        BoxWithConstraints {
            val width = maxWidth
            // Height is derived from the available width to keep 16:9. For example, a width of 320
            // dp gives 320 / 1.777… = 180 dp, which is passed to the image along with the
            // aspectRatio modifier.
            val height = width / (16f / 9f)
            SpotAsyncImage(
                image = item.image,
                width = width,
                height = height,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
            )
        }
        // Fixed gaps of 8 dp between image and label, then 2 dp between label and title.
        Spacer(Modifier.height(8.dp))
        // Label
        TextWithImage(
            text = createMetadataString(item.metadata.asText()),
            leadingImage = if (item.hasVideo) painterResource(R.drawable.ic_video) else null,
            imageSize = 16.dp,
            color = DRTheme.colors.text.label.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = DRTheme.typography.metadata
        )
        Spacer(Modifier.height(2.dp))
        // Title
        Text(
            text = item.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = DRTheme.typography.header.XXS.semiBold,
            color = DRTheme.colors.text.primary
        )
    }
}
