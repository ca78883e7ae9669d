/*
 * Shows the notifications screen, picking one body for the current UI state: a login prompt, a
 * loading view, an error view or a list of feed items. The first overload collects the view
 * model's state and hands it, with the view model's event handlers, to the second overload. The
 * second overload holds no state and renders whatever state it is given inside one scaffold. In
 * the success case, the permission flag and the item list together decide what appears. Without
 * permission, a permission prompt comes first and any items below it are dimmed and blocked from
 * taps. With no items, an empty-state hint appears instead of the list.
 */
package dk.dr.radio.ui.notifications.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRSimpleScaffold
import dk.dr.radio.ui.component.compose.EmptyStateSimple
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.LoginActionView
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.noRippleClickable
import dk.dr.radio.ui.notifications.NotificationsViewModel
import dk.dr.radio.ui.notifications.model.NotificationsUiState
import dk.dr.radio.ui.page.ui.FeedItemListItem

@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection only runs while the lifecycle is at least STARTED. The delegated `state` makes
    // this composable recompose each time the view model emits a new UiState.
    val state by viewModel.getUiState().collectAsStateWithLifecycle()
    // Passing the state and the event handlers separately means the second overload depends only
    // on plain values and the UiEvents interface, not on the view model itself.
    NotificationsScreen(uiState = state, uiEvents = viewModel.uiEvents, modifier = modifier)
}

@Composable
fun NotificationsScreen(
    uiState: NotificationsUiState,
    uiEvents: NotificationsViewModel.UiEvents,
    modifier: Modifier = Modifier,
) {
    // Each branch below applies the scaffold's contentPadding so its content is laid out below the
    // top bar.
    DRSimpleScaffold(
        topBarTitle = stringResource(id = R.string.your_sound_notifications_title),
        modifier = modifier,
        onNavigationIconClicked = uiEvents::onNavigationClicked,
    ) { contentPadding ->
        when (uiState) {
            is NotificationsUiState.NotLoggedIn -> {
                // A logged-out user gets a full-screen prompt, and its button calls
                // onLoginClicked.
                LoginActionView(
                    headerText = stringResource(id = R.string.notifications_login_title),
                    messageText = stringResource(id = R.string.notifications_login_message),
                    buttonText = stringResource(id = R.string.notifications_login_button_label),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .horizontalPadding()
                        .padding(vertical = 24.dp),
                    onButtonClick = uiEvents::onLoginClicked,
                )
            }

            is NotificationsUiState.Loading -> {
                LoadingScreen(modifier = Modifier.fillMaxSize().padding(contentPadding))
            }

            is NotificationsUiState.Error -> {
                // The primary button retries and the secondary button reports the error. When
                // secondaryAction is null, null text is passed while the click handler is still
                // supplied.
                ErrorState(
                    title = uiState.title.asText(),
                    description = uiState.description.asText(),
                    primaryButtonText = uiState.primaryAction.asText(),
                    secondaryButtonText = uiState.secondaryAction?.asText(),
                    onPrimaryButtonClick = uiEvents::onRetryClicked,
                    onSecondaryButtonClick = uiEvents::onReportErrorClicked,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .horizontalPadding()
                        .padding(vertical = 16.dp),
                )
            }

            is NotificationsUiState.Success -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                ) {
                    // This prompt is the first lazy item, so it scrolls with the list. It sits
                    // above either the empty state or the feed items.
                    if (!uiState.hasGrantedPermission) {
                        item(
                            contentType = "no_permission",
                        ) {
                            LoginActionView(
                                headerText = stringResource(id = R.string.notifications_permission_title),
                                messageText = stringResource(id = R.string.notifications_permission_message),
                                buttonText = stringResource(id = R.string.notifications_permission_button),
                                modifier = Modifier
                                    .fillMaxSize()
                                    .horizontalPadding()
                                    .padding(vertical = 24.dp),
                                onButtonClick = uiEvents::onGrantPermissionClicked,
                            )
                        }
                    }
                    // Either the empty-state block or the feed items are added, never both. Either
                    // one can still follow the permission prompt.
                    if (uiState.items.isEmpty()) {
                        item(
                            contentType = "empty_state",
                        ) {
                            // Top padding is added only when permission is granted. Otherwise the
                            // permission prompt directly above already ends with 24dp of vertical
                            // padding. With permission, the block gets 24dp above and 24dp below.
                            // Without it, the block gets 0dp above and relies on the prompt's
                            // bottom padding for the gap.
                            Column(
                                modifier = Modifier
                                    .horizontalPadding()
                                    .padding(bottom = 24.dp)
                                    .then(
                                        if (uiState.hasGrantedPermission) {
                                            Modifier.padding(top = 24.dp)
                                        } else {
                                            Modifier
                                        },
                                    ),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = stringResource(id = R.string.notifications__empty_title),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = DRTheme.colors.text.primary,
                                    style = DRTheme.typography.header.XS.semiBold,
                                )
                                EmptyStateSimple(
                                    icon = R.drawable.ic_plus_circle,
                                    description = stringResource(id = R.string.notifications__empty_message0),
                                )
                                EmptyStateSimple(
                                    icon = R.drawable.ic_notification_outline_24dp,
                                    description = stringResource(id = R.string.notifications__empty_message1),
                                )
                            }
                        }
                    } else {
                        // Items are keyed by id so animateItem can follow them when the list
                        // changes. Compose's lazy lists throw if two items share a key, so ids
                        // must be unique within uiState.items.
                        itemsIndexed(
                            items = uiState.items,
                            key = { _, item -> item.id },
                        ) { index, item ->
                            Box(
                                modifier = Modifier.Companion.animateItem().alpha(
                                    if (uiState.hasGrantedPermission) {
                                        1f
                                    } else {
                                        0.5f
                                    }
                                ),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                // The item and its divider are drawn together inside the outer
                                // Box. Without permission, that Box's alpha draws both at half
                                // opacity (0.5f); with permission they are fully opaque (1f).
                                Column {
                                    // The list index is forwarded alongside the item, so
                                    // FeedItemListItem receives each item's position in
                                    // uiState.items.
                                    FeedItemListItem(item, index)
                                    DRHorizontalDivider()
                                }
                                // Without permission, an empty Box covers the item. It is declared
                                // after the Column, so it is drawn on top and receives touches
                                // first. matchParentSize gives it the size of the item and
                                // divider, and its empty click handler consumes taps so they never
                                // reach FeedItemListItem.
                                if (!uiState.hasGrantedPermission) {
                                    Box(
                                        modifier = Modifier
                                            .matchParentSize()
                                            .noRippleClickable { /* consume click events */ },
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
