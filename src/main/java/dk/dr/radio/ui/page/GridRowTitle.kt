/*
 * Creates the optional title for a grid row by passing the list, visibility flag, index and split
 * test id to createTitle.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.repository2.model.ListModel

internal fun PageViewModel.GridRowItemViewModel.createGridRowTitle(
    list: ListModel,
    showGridTitles: Boolean,
    index: Int,
    splitTestId: String
): CollectionItemViewModel.TitleItemViewModel? =
    createTitle(
        list, showGridTitles,
        index, splitTestId
    )
