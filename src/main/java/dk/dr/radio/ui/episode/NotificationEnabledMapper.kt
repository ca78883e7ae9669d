/*
 * Reduces a FavoriteState to its notify flag through a suspending invoke.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.FavoriteState

class NotificationEnabledMapper {
    suspend operator fun invoke(state: FavoriteState): Boolean = state.notify
}
