/*
 * Shows an episode's actions as a bottom sheet, fed by two state flows from the view model. The
 * public composable collects the screen state and the download-action state. It shows a
 * fixed-height spinner while loading and the full sheet once ready, and it draws nothing for any
 * other state. The private overload stacks a drag handle, a header with image, title and metadata,
 * and the action buttons. Each button's action gets a callback, and the sheet calls dismissSheet
 * only when that callback reports true.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.compose.bottomSheetCornerShape
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.DragHandle
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.episode.EpisodeActionsViewModel
import dk.dr.radio.ui.episode.model.EpisodeActionsUiState

@Composable
fun EpisodeActionsView(
    viewModel: EpisodeActionsViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // sheet does not update in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The download state is collected on its own and passed unchanged to every button in the list,
    // so the same value reaches each one.
    val downloadState by viewModel.downloadActionUiState.collectAsStateWithLifecycle()
    // Binding the delegated uiState to a local val allows the smart casts below, because a
    // delegated property cannot be smart-cast.
    when (val state = uiState) {
        is EpisodeActionsUiState.Ready -> EpisodeActionsView(
            image = state.image,
            title = state.title,
            metadata = state.metadata,
            list = state.actions,
            function = viewModel::dismissSheet,
            modifier = modifier,
            state = downloadState
        )
        is EpisodeActionsUiState.Loading -> {
            // The string is resolved here because stringResource is composable and cannot be
            // called inside the non-composable semantics lambda.
            val loadingDescription = stringResource(R.string.accessibility_loading)
            // The fixed 500.dp height gives the loading sheet a size before any content exists.
            // clearAndSetSemantics merges the box into one node that reads only the loading text,
            // so the spinner is not announced.
            Box(
                modifier = Modifier
                    .then(modifier)
                    .fillMaxWidth()
                    .height(500.dp)
                    .clip(bottomSheetCornerShape)
                    .background(DRTheme.colors.surface.sheet.primary)
                    .clearAndSetSemantics {
                        contentDescription = loadingDescription
                    }, contentAlignment = Alignment.TopStart) {
                // align(Center) overrides the box's TopStart content alignment for the spinner
                // alone.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = DRTheme.colors.progressBar.secondary
                )
            }
        }

        else -> {}
    }
}

/**
 * Lays out the image and a text column side by side, with 20.dp between them and both centred
 * vertically.
 */
@Composable
private fun ActionHeader(
    image: BaseSpotItemViewModel.Image?,
    title: String,
    metadata: TextResource,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        SpotAsyncImage(
            image = image,
            size = 60.dp,
            modifier = Modifier.size(60.dp)
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to two lines with an ellipsis and marked as a heading, so
            // screen readers can jump to it.
            Text(
                text = title,
                color = DRTheme.colors.text.sheet.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = DRTheme.typography.header.XS.semiBold,
                modifier = Modifier.semantics { heading() }
            )
            // The metadata resource is resolved to text first, and that text is then formatted by
            // createMetadataString.
            Text(
                text = createMetadataString(metadata.asText()),
                color = DRTheme.colors.text.sheet.secondary,
                style = DRTheme.typography.metadata
            )
        }
    }
}

/**
 * Renders one full-width list-item button per entry, with sheet-specific text and icon colours.
 */
@Composable
private fun ActionList(
    list: List<ActionButton>,
    state: DownloadActionUiState?,
    function: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A tap runs the button's action with a callback. Only a true argument calls function,
        // which dismisses the sheet. With false, the sheet stays open.
        list.forEach { button ->
            ActionButton(
                actionButton = button,
                modifier = Modifier
                    .clickable(onClick = {
                        button.action.invoke { dismissed ->
                            if (dismissed) function()
                        }
                    })
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .horizontalPadding(),
                type = ActionButtonViewType.ListItem,
                colors = ActionButtonDefaults.defaultActionButtonColors.copy(
                    textColor = DRTheme.colors.text.sheet.primary,
                    uncheckedIconColor = DRTheme.colors.icon.sheet.primary,
                    checkedIconColor = DRTheme.colors.icon.pressed.primary
                ),
                state = state
            )
        }
    }
}

/**
 * state defaults to null, so a caller that leaves it out passes no download state to the buttons.
 */
@Composable
private fun EpisodeActionsView(
    image: BaseSpotItemViewModel.Image?,
    title: String,
    metadata: TextResource,
    list: List<ActionButton>,
    function: () -> Unit,
    modifier: Modifier = Modifier,
    state: DownloadActionUiState? = null
) {
    // The caller's modifier comes first, then clip, background and bottom padding, and
    // verticalScroll comes last. The scrolling content therefore stays inside the rounded, padded
    // surface.
    Column(
        modifier = Modifier
            .then(modifier)
            .clip(bottomSheetCornerShape)
            .background(DRTheme.colors.surface.sheet.primary)
            .padding(bottom = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DragHandle(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp, bottom = 24.dp)
        )
        // The header gets horizontal padding here, while the list does not, because each button
        // pads itself.
        ActionHeader(image, title, metadata, Modifier.horizontalPadding())
        Spacer(modifier = Modifier.size(32.dp))
        ActionList(
            list = list,
            state = state,
            function = function
        )
    }
}
