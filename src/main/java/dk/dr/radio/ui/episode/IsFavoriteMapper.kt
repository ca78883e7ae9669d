/*
 * Reduces a FavoriteState to its isFavorite flag through a suspending invoke.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.FavoriteState

class IsFavoriteMapper {
    suspend operator fun invoke(state: FavoriteState): Boolean = state.isFavorite
}
