/*
 * Packs five separate pieces of series-screen state into one UiStateSnapshot. Because it is a
 * suspend function type of exactly those five values, it can be passed wherever such a function is
 * expected. It only builds the snapshot and does no other work.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.FavoriteState

internal class UiStateFeeder() : suspend (
    FavoriteState,
    Int,
    GroupFeederState,
    Boolean,
    Boolean,
) -> UiStateSnapshot {

    override suspend fun invoke(
        favoriteState: FavoriteState,
        selectedTabIndex: Int,
        groupFeederState: GroupFeederState,
        searchBarToggled: Boolean,
        hasFinishedInitialLoad: Boolean
    ): UiStateSnapshot {

        return UiStateSnapshot(
            favoriteState = favoriteState,
            selectedTabIndex = selectedTabIndex,
            groupState = groupFeederState,
            searchBarToggled = searchBarToggled,
            hasFinishedInitialLoad = hasFinishedInitialLoad,
        )
    }

}
