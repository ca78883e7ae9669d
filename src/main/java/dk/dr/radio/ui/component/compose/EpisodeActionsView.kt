/*
 * Renders a scrollable column with a header (image, title and metadata line) above a vertical list
 * of action buttons. EpisodeActionsView calls ActionHeader and then ActionList, with a 32 dp gap
 * between them. Each button's click runs that action's callback and gives it a continuation that
 * calls dismissSheet only when the action reports true. The optional download state goes unchanged
 * to every button.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.download.model.DownloadUiState
import dk.dr.radio.ui.episode.ui.ActionButton
import dk.dr.radio.ui.episode.ui.ActionButtonDefaults
import dk.dr.radio.ui.episode.ui.ActionButtonViewType

@Composable
fun EpisodeActionsView(
    image: BaseSpotItemViewModel.Image,
    title: String,
    metadata: TextResource,
    actions: List<ActionButton>,
    dismissSheet: () -> Unit,
    modifier: Modifier = Modifier,
    state: DownloadUiState? = null,
) {
    // The scroll state is remembered across recompositions, so a long action list keeps its scroll
    // position while the content stays on screen.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the header gets horizontalPadding here. The list items apply it inside their own
        // clickable modifier, so each click area spans the full width.
        ActionHeader(
            image = image,
            title = title,
            metadata = metadata,
            modifier = Modifier.horizontalPadding()
        )

        // size sets both width and height, but inside a Column only the 32 dp height separates the
        // header from the list.
        Spacer(
            modifier = Modifier.size(32.dp)
        )

        ActionList(
            actions = actions,
            state = state,
            dismissSheet = dismissSheet,
        )
    }
}


@Composable
private fun ActionHeader(
    image: BaseSpotItemViewModel.Image,
    title: String,
    metadata: TextResource,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The image gets a 60 dp size argument and a 60 dp modifier, so its requested size and its
        // laid-out box match.
        SpotAsyncImage(
            image = image,
            size = 60.dp,
            modifier = Modifier.size(60.dp)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading semantics let accessibility services jump to the title as a heading. A
            // title longer than two lines is cut with an ellipsis.
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                color = DRTheme.colors.text.sheet.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = DRTheme.typography.header.XS.semiBold,
            )

            // The TextResource is resolved to a string by asText first, then passed through
            // createMetadataString.
            val metadataText = createMetadataString(text = metadata.asText())

            // There is no maxLines here, so long metadata wraps instead of being cut.
            Text(
                text = metadataText,
                color = DRTheme.colors.text.sheet.secondary,
                style = DRTheme.typography.metadata,
            )
        }
    }
}

@Composable
private fun ActionList(
    actions: List<ActionButton>,
    state: DownloadUiState?,
    dismissSheet: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy(8.dp) plus each item's 8 dp vertical padding gives 8 + 8 + 8 = 24 dp between the
    // contents of neighbouring buttons.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Buttons appear in list order. An empty list leaves only the header and spacer.
        actions.forEach { action ->
            ActionButton(
                action = action,
                modifier = Modifier
                    .clickable(
                        onClick = remember(action, dismissSheet) {
                            {
                                // remember keyed on action and dismissSheet keeps the same onClick
                                // lambda until either changes. The Boolean the action passes back
                                // decides the result: true closes the sheet, and false leaves it
                                // open.
                                action.action.invoke {
                                    if (it) dismissSheet()
                                }
                            }
                        },
                    )
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .horizontalPadding(),
                type = ActionButtonViewType.ListItem,
                colors = ActionButtonDefaults.defaultActionButtonColors.copy(
                    strongColor = DRTheme.colors.text.sheet.primary,
                    normalColor = DRTheme.colors.icon.sheet.primary,
                    disabledColor = DRTheme.colors.icon.pressed.primary,
                ),
                state = state,
            )
        }
    }
}
