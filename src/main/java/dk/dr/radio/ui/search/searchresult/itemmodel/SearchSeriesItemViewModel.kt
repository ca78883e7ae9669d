/*
 * Series row in search results that passes its values on to SimpleSeriesItemViewModel, with
 * isDeletable given as isAccessibilityEnabled. It keeps a private list type used only for
 * identity.
 */
package dk.dr.radio.ui.search.searchresult.itemmodel

import androidx.databinding.ObservableField

import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.repository.series.SimpleSeriesItem

import io.brivafen.mvvm.list.ItemViewModel

open class SearchSeriesItemViewModel(
    private val type: Int,
    item: SimpleSeriesItem,
    requestAction: (String) -> Unit,
    isDeletable: Boolean,
    stringRes: StringResources,
    favoriteState: ObservableField<FavoriteState>,
    favoriteAction: suspend (String,String,Boolean) -> Boolean
): SimpleSeriesItemViewModel(
    item = item,
    requestAction = requestAction,
    isAccessibilityEnabled = isDeletable,
    stringRes = stringRes,
    favoriteState = favoriteState,
    favoriteAction = favoriteAction
) {
    /**
     * Matches any SearchSeriesItemViewModel with the same type and item id, deletable subclasses
     * included, so a deletable and a plain row for one series count as the same item.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is SearchSeriesItemViewModel
            && other.type == type
            && other.item.id == item.id
}
