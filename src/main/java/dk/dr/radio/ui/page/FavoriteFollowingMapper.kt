/*
 * Reduces a FavoriteState to just its isFavorite flag.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.FavoriteState

internal object FavoriteFollowingMapper {
    suspend operator fun invoke(state: FavoriteState): Boolean {
        return state.isFavorite
    }
}
