/*
 * Renders a scrollable vertical list of player menu entries as tappable rows, each with an
 * optional leading icon, an uppercase label and a checkmark when the entry is checked.
 * PlayerItemList walks the items and hands each one to PlayerItem, turning the item into a
 * no-argument click callback, and puts dividers between rows.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.player.model.PlayerMenuItem

@Composable
fun PlayerItemList(
    items: List<PlayerMenuItem>,
    onClick: (PlayerMenuItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier) {
        itemsIndexed(items) { index, item ->
            PlayerItem(
                item = item,
                onClick = { onClick(item) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Adds dividers only between rows, so 3 items get dividers after indices 0 and 1. An
            // empty list never reaches this line.
            if (index != items.lastIndex) {
                DRHorizontalDivider()
            }
        }
    }
}

@Composable
private fun PlayerItem(
    item: PlayerMenuItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolved during composition, then captured by the semantics block below.
    val contentDescription = item.contentDescription.asText()
    // clearAndSetSemantics replaces the children's semantics, so accessibility services announce
    // only this description for the row. clickable comes before padding, so the padded area is
    // tappable too, and each row is at least 56dp tall.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        modifier = modifier
            .clickable(onClick = onClick)
            .clearAndSetSemantics { this.contentDescription = contentDescription }
            .heightIn(min = 56.dp)
            .padding(
                horizontal = PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING,
                vertical = 8.dp,
            ),
    ) {
        item.startIconRes?.let { iconRes ->
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.icon.sheet.primary,
            )
        }
        // weight(1f) takes the remaining width, which keeps the checkmark at the end.
        Text(
            text = item.text.asText().uppercase(),
            modifier = Modifier.weight(1f),
            color = DRTheme.colors.text.sheet.primary,
            style = DRTheme.typography.link.XS,
        )
        // The checkmark has no description of its own; the row-level description covers it.
        if (item.checked) {
            Icon(
                painter = painterResource(R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.icon.sheet.primary,
            )
        }
    }
}
