/*
 * Series search result that ResultAdapter gives the deletable layout purely by its class. It adds
 * no behavior, so its identity check is inherited and matches any search series item with the same
 * type and id.
 */
package dk.dr.radio.ui.search.searchresult.itemmodel

import androidx.databinding.ObservableField

import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.series.SimpleSeriesItem

class DeletableSeriesItemViewModel(
    type: Int,
    item: SimpleSeriesItem,
    requestAction: (String) -> Unit,
    isDeletable: Boolean,
    stringRes: StringResources,
    favoriteState: ObservableField<FavoriteState>,
    favoriteAction: suspend (String,String,Boolean) -> Boolean
): SearchSeriesItemViewModel(
    type = type,
    item = item,
    requestAction = requestAction,
    isDeletable = isDeletable,
    stringRes = stringRes,
    favoriteState = favoriteState,
    favoriteAction = favoriteAction
)
