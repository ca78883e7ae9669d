/*
 * Plain value holder for the on/off states behind the episode action buttons.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.FavoriteState

class ActionStates(
    val downloadable: Boolean,
    val isFavorite: Boolean,
    val notificationEnabled: Boolean,
    val enqueued: Boolean,
    val hasBeenPlayed: Boolean,
    val isBookmarked: Boolean,
) {
    /**
     * Lets callers pass a FavoriteState, whose isFavorite and notify flags fill the two
     * follow-related fields in that order.
     */
    constructor(
        downloadable: Boolean,
        favoriteState: FavoriteState,
        enqueued: Boolean,
        hasBeenPlayed: Boolean,
        isBookmarked: Boolean
    ) : this(downloadable, favoriteState.isFavorite, favoriteState.notify, enqueued, hasBeenPlayed, isBookmarked)
}
