/*
 * Draws a titled, horizontally scrolling row of channel logos, one tappable image per item of the
 * row. The outer column stacks the title above the lazy row, and each item supplies its own
 * drawable, description, click action and click label, which are resolved to text at composition.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.page.model.ChannelSpotRow
import dk.dr.radio.ui.page.model.ChannelSpotRowItem

@Composable
fun FeedItemChannelSpotRow(
    spotRow: ChannelSpotRow,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        FeedItemTitle(title = spotRow.title.asText())

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = horizontalPaddingValues,
            state = state,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(items = spotRow.items) {
                ChannelSpotItem(item = it)
            }
        }
    }
}

@Composable
private fun ChannelSpotItem(
    item: ChannelSpotRowItem,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = item.drawableId),
        contentDescription = item.contentDescription.asText(),
        modifier = modifier
            .size(70.dp)
            .clickable(
                onClick = item.onClick,
                onClickLabel = item.clickAccessibilityLabel.asText(),
            ),
    )
}
