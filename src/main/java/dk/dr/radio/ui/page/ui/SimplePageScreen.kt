/*
 * Shows one page whose body depends on the current UI state: empty, error, loading, not logged in,
 * or a list of feed items. The public composable collects the view model's state in a
 * lifecycle-aware way. It passes that state, the event handlers, the header text and the
 * swipe-to-delete flag to a private overload that holds no state of its own. Each branch fills the
 * scaffold body, applies the scaffold's content padding and wires its buttons to the matching
 * event. In the success branch the list scrolls back to the top whenever a different item becomes
 * first.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRSimpleScaffold
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.LoginActionView
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.SimplePageViewModel
import dk.dr.radio.ui.page.model.SimplePageUiState

@Composable
fun SimplePageScreen(
    viewModel: SimplePageViewModel,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes this
    // function.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Only the state is a snapshot value here, while the events, header and swipe flag are read
    // straight from the view model on every recomposition.
    SimplePageScreen(
        state = state,
        events = viewModel.uiEvents,
        resource = viewModel.header,
        canSwipeToDelete = viewModel.canSwipeToDelete,
        modifier = modifier
    )
}

@Composable
private fun SimplePageScreen(
    state: SimplePageUiState,
    events: SimplePageViewModel.UiEvents,
    resource: TextResource,
    canSwipeToDelete: Boolean,
    modifier: Modifier = Modifier
) {
    // Each branch applies the content padding itself, so the Box below covers the whole scaffold
    // body.
    DRSimpleScaffold(
        topBarTitle = resource.asText(),
        modifier = modifier,
        onNavigationIconClicked = events::onNavigationClicked,
    ) { contentPadding ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            when (state) {
                is SimplePageUiState.Empty -> {
                    // Title and button text are optional, and a null resource becomes null text
                    // through the safe call rather than an empty string.
                    EmptyState(
                        description = state.description.asText(),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(contentPadding)
                            .horizontalPadding()
                            .padding(vertical = 16.dp),
                        icon = state.iconRes,
                        title = state.title?.asText(),
                        buttonText = state.buttonText?.asText(),
                        onButtonClick = events::onExploreClicked
                    )
                }

                is SimplePageUiState.Error -> {
                    // The secondary handler is always passed, but its button text is null when the
                    // state has no secondary action.
                    ErrorState(
                        title = state.title.asText(),
                        description = state.description.asText(),
                        primaryButtonText = state.primaryAction.asText(),
                        onPrimaryButtonClick = events::onRetryClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(contentPadding)
                            .horizontalPadding()
                            .padding(vertical = 16.dp),
                        secondaryButtonText = state.secondaryAction?.asText(),
                        onSecondaryButtonClick = events::onReportErrorClicked
                    )
                }

                is SimplePageUiState.Loading -> {
                    // Loading gets only the content padding, with no horizontal or vertical inset.
                    LoadingScreen(
                        modifier = Modifier.fillMaxSize().padding(contentPadding)
                    )
                }

                is SimplePageUiState.NotLoggedIn -> {
                    // This uses 24dp vertical padding, while the empty and error branches use
                    // 16dp.
                    LoginActionView(
                        messageText = state.message.asText(),
                        buttonText = state.buttonText.asText(),
                        onButtonClick = events::onLoginClicked,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(contentPadding)
                            .horizontalPadding()
                            .padding(vertical = 24.dp),
                        headerText = state.title.asText(),
                    )
                }

                is SimplePageUiState.Success -> {
                    // The list state is remembered inside this branch, so leaving Success for
                    // another state forgets the scroll position.
                    val lazyListState = rememberLazyListState()
                    // List equality is structural, so the effect below restarts only when the ids
                    // change in content or order, not on every recomposition.
                    val itemIds = state.items.map { it.id }
                    // Starting from the current ids means the first run finds the same first id
                    // and does not scroll.
                    val prevTopId = remember { mutableStateOf(itemIds) }
                    // Scroll back to the top when a different item ends up first in the list
                    LaunchedEffect(itemIds) {
                        // Example: going from [a, b, c] to [d, a, b, c] changes the first id, so
                        // the list scrolls to 0. Going from [a, b, c] to [a, c] does not scroll.
                        // An empty list gives null here.
                        if (prevTopId.value.firstOrNull() != itemIds.firstOrNull()) {
                            lazyListState.animateScrollToItem(0)
                        }
                        // Storing the ids after the comparison means the next run compares against
                        // this list.
                        prevTopId.value = itemIds
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(contentPadding),
                        state = lazyListState
                    ) {
                        // Keying by id lets animateItem follow moves and keeps each row's state
                        // with its item, and ids must be distinct because LazyColumn requires
                        // unique keys.
                        itemsIndexed(
                            state.items,
                            key = { _, item -> item.id }) { index, item ->
                            Column(
                                modifier = Modifier.animateItem(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                FeedItemListItem(
                                    item = item,
                                    position = index,
                                    onDelete = when {
                                        // The delete lambda captures the index from this
                                        // composition and passes it with the id. When swiping is
                                        // disabled, onDelete is null.
                                        canSwipeToDelete -> { id ->
                                            events.onDeleteItem(id, index)
                                        }

                                        else -> null
                                    }
                                )
                                // A divider follows every item, including the last one.
                                DRHorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}
