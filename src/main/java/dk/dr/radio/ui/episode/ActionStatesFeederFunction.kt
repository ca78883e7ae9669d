/*
 * Exposes the ActionStatesFeederItem constructor as a suspending invoke, where a null downloadable
 * becomes true.
 */
package dk.dr.radio.ui.episode

class ActionStatesFeederFunction {
    suspend operator fun invoke(
        downloadable: Boolean?,
        isFavorite: Boolean,
        notificationEnabled: Boolean
    ): ActionStatesFeederItem = ActionStatesFeederItem(downloadable, isFavorite, notificationEnabled)
}
