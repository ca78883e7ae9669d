/*
 * Holds one view of series-screen state. The group state is not kept whole: only its
 * currentGroupSize and selectedGroupIndex are read, once, at construction.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.FavoriteState

internal class UiStateSnapshot(
    val favoriteState: FavoriteState,
    val selectedTabIndex: Int,
    groupState: GroupFeederState,
    val searchBarToggled: Boolean,
    val hasFinishedInitialLoad: Boolean,
) {
    val currentGroupSize = groupState.currentGroupSize
    val selectedGroupIndex = groupState.selectedGroupIndex
}
