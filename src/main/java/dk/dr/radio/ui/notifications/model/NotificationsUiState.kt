/*
 * Models the four states the notifications UI can be in: loading, a loaded list with the
 * permission flag, not logged in, or an error described by text resources.
 */
package dk.dr.radio.ui.notifications.model

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.page.model.ListItemSimple

sealed class NotificationsUiState {

    data object Loading: NotificationsUiState()

    data class Success(
        val items: List<ListItemSimple>,
        val hasGrantedPermission: Boolean,
    ): NotificationsUiState()

    data object NotLoggedIn: NotificationsUiState()

    /**
     * The secondary action is nullable, so an error may offer only the primary action.
     */
    data class Error(
        val title: TextResource,
        val description: TextResource,
        val primaryAction: TextResource,
        val secondaryAction: TextResource?,
    ): NotificationsUiState()
}
