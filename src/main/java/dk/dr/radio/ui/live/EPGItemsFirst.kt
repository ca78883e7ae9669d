/*
 * Drops the focus index from an EPG items-and-position pair and returns only the items.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel

internal object EPGItemsFirst : suspend (Pair<List<BaseItemViewModel>, Int>) -> List<BaseItemViewModel> {
    override suspend operator fun invoke(itemsAndFocus: Pair<List<BaseItemViewModel>, Int>) =
        itemsAndFocus.first
}
