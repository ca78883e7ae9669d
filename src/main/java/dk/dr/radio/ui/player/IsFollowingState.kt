package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.FavoriteState

/**
 * Maps a favorite state to whether it is followed.
 */
private suspend fun isFollowingState(
    state: FavoriteState
): Boolean = state.isFavorite
