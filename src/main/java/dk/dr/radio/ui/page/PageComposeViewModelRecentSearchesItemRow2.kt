/*
 * Packs list items into a recent searches row with the list's id and title. The title handler is
 * passed only when isTitleClickable is true, otherwise it is null.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.RecentSearchesSpotRow

internal suspend fun List<ListItem>.recentSearchesItemRow2(
    listModel: ListModel,
    isTitleClickable: Boolean,
    onTitleClick: () -> Unit,
): RecentSearchesSpotRow {

    return RecentSearchesSpotRow(
            listModel.id,
            listModel.title,
            this,
            onTitleClick.takeIf { isTitleClickable },
    )
}
