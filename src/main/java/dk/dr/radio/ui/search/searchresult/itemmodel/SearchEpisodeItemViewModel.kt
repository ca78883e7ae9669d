/*
 * Episode row in search results, tagged with a list type. The type and the item id decide whether
 * two rows are the same item. The other constructor values pass straight to
 * SimpleEpisodeItemViewModel, with isDeletable arriving there as isAccessibilityEnabled.
 */
package dk.dr.radio.ui.search.searchresult.itemmodel

import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.repository.episode.SimpleEpisodeItem

import io.brivafen.mvvm.list.ItemViewModel

open class SearchEpisodeItemViewModel(
    val type: Int,
    item: SimpleEpisodeItem,
    requestAction: (String) -> Unit,
    isDeletable:Boolean,
    accessibilityPlayAction: (String, Int) -> Unit,
    stringRes: StringResources
): SimpleEpisodeItemViewModel(
    item = item,
    requestAction = requestAction,
    isAccessibilityEnabled = isDeletable,
    playEpisodeAction = accessibilityPlayAction,
    stringRes = stringRes
) {
  override fun isSameItemAs(other: ItemViewModel): Boolean = other is SearchEpisodeItemViewModel
            && other.type == type
            && other.item.id == item.id
}
