/*
 * Draws one row of an episode's index: a track's title, an optional subtitle and its start time,
 * plus a play button and tap handling only when the track is clickable. The row wipes the
 * semantics of everything inside it and sets its own single description and click action, so a
 * screen reader announces the row as one item. The embedded PlayButton is shown in its idle play
 * state and calls the same callback as the row.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.episode.model.TrackItem

@Composable
fun IndexPoint(
    trackItem: TrackItem,
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable items are announced as chapters using only the title. Other items are announced as
    // music, with the subtitle (or an empty string when it is null) followed by the title.
    val label = when (trackItem.isClickable) {
        true -> stringResource(R.string.accessibility_index_point_chapter, trackItem.title)
        false -> stringResource(R.string.accessibility_index_point_music, trackItem.subtitle ?: "", trackItem.title)
    }
    val stateLabel = stringResource(R.string.accessibility_index_point_item_play)
    Row(
        modifier = modifier
            .clickable(
                enabled = trackItem.isClickable,
                onClick = onItemClicked
            )
            .padding(horizontal = 0.dp, vertical = 16.dp)
            .clearAndSetSemantics {
                contentDescription = label
                // The accessibility click action is added only when the item is clickable, which
                // matches the enabled flag on clickable. It returns true to report that the action
                // was handled.
                if (trackItem.isClickable) {
                    onClick(
                        label = stateLabel,
                        action = {
                            onItemClicked()
                            true
                        }
                    )
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The button shares onItemClicked with the row, so tapping the button or the row starts
        // the same action.
        if (trackItem.isClickable) {
            PlayButton(
                isPlaying = false,
                enabled = true,
                onClick = onItemClicked,
                size = 38.dp,
            )
        }

        // weight(1f) gives the text column all remaining width, which keeps the start time pinned
        // to the row's end edge.
        Column(
            modifier = Modifier.weight(1.0f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // With no subtitle the title may wrap to two lines. With a subtitle, the title and
            // subtitle each get one line, so the row height stays about the same.
            Text(
                text = trackItem.title,
                color = DRTheme.colors.text.primary,
                style = DRTheme.typography.header.XXS.semiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (trackItem.subtitle == null) 2 else 1,
            )

            trackItem.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    color = DRTheme.colors.text.secondary,
                    style = DRTheme.typography.header.XXS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Text(
            text = trackItem.startPointString,
            color = DRTheme.colors.text.secondary,
            style = DRTheme.typography.header.XXS,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
