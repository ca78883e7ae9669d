/*
 * Episode search result that ResultAdapter gives the deletable layout. It narrows identity so that
 * it only matches other deletable episode items with the same type and item id, never a plain
 * search episode.
 */
package dk.dr.radio.ui.search.searchresult.itemmodel

import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.episode.SimpleEpisodeItem

import io.brivafen.mvvm.list.ItemViewModel

class DeletableEpisodeItemViewModel(
    type: Int = -1,
    item: SimpleEpisodeItem,
    requestAction: (String) -> Unit,
    isDeletable:Boolean,
    accessibilityPlayAction: (String, Int) -> Unit,
    stringRes: StringResources
): SearchEpisodeItemViewModel(
    type = type,
    item = item,
    requestAction = requestAction,
    isDeletable = isDeletable,
    accessibilityPlayAction = accessibilityPlayAction,
    stringRes = stringRes
) {
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is DeletableEpisodeItemViewModel
            && other.type == type
            && other.item.id == item.id
}
