/*
 * Lays out a series header's action buttons in one horizontal row with 8 dp gaps and draws each
 * button as a text button. When the text-scale or narrow-device check is true, every button gets
 * an equal share of the row's width; otherwise each button keeps its own content width. A
 * GET_NOTIFIED button that is not yet checked gets a short label string, and every other button
 * gets a null label.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.ui.component.compose.utils.isLargeText
import dk.dr.radio.ui.component.compose.utils.isNarrowDevice
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.episode.ui.ActionButton
import dk.dr.radio.ui.episode.ui.ActionButtonColors
import dk.dr.radio.ui.episode.ui.ActionButtonDefaults
import dk.dr.radio.ui.episode.ui.ActionButtonViewType

@Composable
fun SeriesHeaderActionRow(actionButtons: List<ActionButton>, modifier: Modifier = Modifier, colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors) {
    // Both flags are read once per composition, and the modifier below is chosen from them, so a
    // change in either one recomposes the row with the other sizing.
    val textScale = isLargeText()
    val isNarrow = isNarrowDevice()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Large text or narrow screens share the width evenly between the buttons
        val rowModifier = Modifier
            .animateContentSize()
            .align(Alignment.CenterVertically)
            .let {
                // Weight 1f on every button splits the width left after the gaps. For example,
                // four buttons leave three 8 dp gaps, so each button gets a quarter of (row width
                // − 24 dp). Without the weight, buttons keep their natural widths and may run past
                // the row edge.
                if(textScale || isNarrow) {
                    it.weight(1f)
                } else it
            }

        // Action buttons row
        actionButtons.forEach { actionButton ->
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // The label rule means that once GET_NOTIFIED becomes checked, the label switches
                // to null; animateContentSize on the wrapper then animates the width change.
                ActionButton(
                    actionButton = actionButton,
                    type = ActionButtonViewType.TextButton,
                    label = if(actionButton.type == ActionType.GET_NOTIFIED && !actionButton.checked)
                                stringResource(R.string.episode_get_notified_short) else null,
                    colors = colors
                )
            }
        }
    }
}
