/*
 * Shows series groups as a scrollable column of centered titles, highlighting the group whose id
 * equals currentGroupId and reporting taps with that group's id. GroupPickerView builds the rows
 * and wires clicks, while GroupPickerItem only picks the text style.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.series.model.SeriesGroup

/**
 * A null currentGroupId highlights no row; callers may pass their own LazyListState to control or
 * observe scrolling.
 */
@Composable
fun GroupPickerView(
    groups: List<SeriesGroup>,
    currentGroupId: String?,
    onGroupClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // groupId must be unique within groups because it is the item key, and clickable comes
        // before the paddings so the padded area is tappable too.
        items(groups, key = { it.groupId }) { group ->
            GroupPickerItem(
                text = group.title,
                selected = group.groupId == currentGroupId,
                modifier = Modifier
                    .clickable { onGroupClicked(group.groupId) }
                    .horizontalPadding()
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
            )
        }
    }
}

@Composable
private fun GroupPickerItem(text: String, selected: Boolean, modifier: Modifier = Modifier) {
    // Selection is shown only by this style change.
    val style = if (selected) DRTheme.typography.header.XS.semiBold else DRTheme.typography.header.XXS
    // The color does not depend on selection.
    val textColor = DRTheme.colors.text.sheet.primary
    Text(text = text, modifier = modifier, color = textColor, textAlign = TextAlign.Center, style = style)
}
