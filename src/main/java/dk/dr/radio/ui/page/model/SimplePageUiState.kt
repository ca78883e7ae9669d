/*
 * Lists the states a simple page can take: loading, empty, error, not logged in, and success with
 * its items.
 */
package dk.dr.radio.ui.page.model

import androidx.annotation.DrawableRes
import dk.dr.radio.resource.TextResource

sealed class SimplePageUiState {
    data object Loading : SimplePageUiState()

    /**
     * Only the description is required here; title, icon and button text may be null.
     */
    data class Empty(
        val title: TextResource?,
        val description: TextResource,
        @DrawableRes val iconRes: Int?,
        val buttonText: TextResource?
    ) : SimplePageUiState()

    /**
     * A primary action is always present, while the secondary action may be null.
     */
    data class Error(
        val title: TextResource,
        val description: TextResource,
        val primaryAction: TextResource,
        val secondaryAction: TextResource?
    ) : SimplePageUiState()

    data class NotLoggedIn(
        val title: TextResource,
        val message: TextResource,
        val buttonText: TextResource
    ) : SimplePageUiState()

    data class Success(
        val items: List<ListItemSimple>
    ) : SimplePageUiState()
}
