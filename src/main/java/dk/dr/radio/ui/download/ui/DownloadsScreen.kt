/*
 * Shows the user's downloads from a view model's UI state inside a scaffold, as a loading screen,
 * an error view, an empty view or a swipeable list. The public composable collects the state flow
 * and passes it, with the view model's event handler, to a private overload that only renders.
 * Back navigation, retry, error reporting, explore and delete actions all go back through that
 * event interface. A swipe to delete waits for the handler's Boolean result and slides the row
 * back in when that result is false.
 */
package dk.dr.radio.ui.download.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRSimpleScaffold
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.download.DownloadsViewModel
import dk.dr.radio.ui.download.model.DownloadsUiState
import dk.dr.radio.ui.page.ui.FeedItemListItem
import dk.dr.radio.ui.page.ui.FeedItemListItemDefaults

@Composable
fun DownloadsScreen(
    viewModel: DownloadsViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection follows the lifecycle and pauses while the screen is below the started state, and
    // each new state value recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    DownloadsScreen(
        state = state,
        events = viewModel.uiEvents,
        modifier = modifier,
    )
}

/**
 * Takes plain state and events with no view model reference, so every branch depends only on its
 * arguments.
 */
@Composable
private fun DownloadsScreen(
    state: DownloadsUiState,
    events: DownloadsViewModel.UiEvents,
    modifier: Modifier = Modifier,
) {
    // The header is read from the base state type, so every variant (loading, error and success)
    // supplies a title.
    DRSimpleScaffold(
        topBarTitle = state.header.asText(),
        modifier = modifier,
        onNavigationIconClicked = events::onNavigationClicked,
    ) { paddingValues ->
        when (state) {
            is DownloadsUiState.Loading -> LoadingScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            )

            is DownloadsUiState.Error -> ErrorState(
                title = state.title.asText(),
                description = state.description.asText(),
                primaryButtonText = state.primaryAction.asText(),
                onPrimaryButtonClick = events::onRetryClicked,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .horizontalPadding()
                    .padding(vertical = 16.dp),
                secondaryButtonText = state.secondaryAction?.asText(),
                onSecondaryButtonClick = events::onReportErrorClicked,
            )

            is DownloadsUiState.Success -> {
                // A success with no items shows the empty view instead of the list, and its button
                // leads to onExploreClicked.
                if (state.items.isEmpty()) {
                    EmptyState(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .horizontalPadding()
                            .padding(vertical = 16.dp),
                        title = stringResource(R.string.downloads_empty_state_title),
                        description = stringResource(R.string.downloads_empty_state_description),
                        buttonText = stringResource(R.string.downloads_empty_state_button),
                        icon = R.drawable.ic_download_24dp,
                        onButtonClick = events::onExploreClicked,
                    )
                } else {
                    val items = state.items
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                    ) {
                        // Keying rows by listItem.id lets each row's remembered swipe state and
                        // its animation follow the item when rows above it are removed; ids must
                        // be unique, because a LazyColumn rejects duplicate keys.
                        items(
                            count = items.size,
                            key = { items[it].listItem.id }
                        ) { index ->
                            val item = items[index]
                            // Remembered per keyed row, so a half-finished swipe stays with its
                            // item.
                            val dismissState = rememberSwipeToDismissBoxState(
                                positionalThreshold = FeedItemListItemDefaults.positionalThreshold,
                            )
                            // Delete on swipe; restore the row if the deletion did not happen.
                            LaunchedEffect(dismissState.currentValue) {
                                // The effect restarts whenever the swipe settles on a new value,
                                // and only a full end-to-start swipe asks for deletion.
                                if (dismissState.currentValue == SwipeToDismissBoxValue.EndToStart) {
                                    // Runs in the effect's coroutine, which is cancelled if the
                                    // row leaves the composition first.
                                    val removed = events.onDeleteItem(item)
                                    // On false, the row returns to its settled place. On true, it
                                    // stays dismissed until the new state no longer holds the
                                    // item.
                                    if (!removed) dismissState.reset()
                                }
                            }
                            // animateItem relies on the keys above to animate rows as items are
                            // removed.
                            Column(
                                modifier = Modifier.animateItem()
                            ) {
                                FeedItemListItem(
                                    item = item.listItem,
                                    position = index,
                                    swipeToDismissBoxState = dismissState,
                                )
                                // Each row, including the last, is followed by a divider.
                                DRHorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}
