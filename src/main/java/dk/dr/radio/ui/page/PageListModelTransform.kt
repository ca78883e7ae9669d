/*
 * Prepares a page's top-level list for display. Only its nested lists are kept, each one is
 * cleaned, and any list left empty is discarded.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.cleanForPage

internal object PageListModelTransform {
    suspend operator fun invoke(model: ListModel): ListModel {
        return model.copy(items = model.items.filterIsInstance<ListModel>()
            // Clean ListModel for Page ViewModel
            .map {
                val cleanListModel = it.cleanForPage()
                // Emptiness is checked after cleanForPage, and a recent-playing list is kept even
                // with no items. For example, [empty list A, spot, empty recent-playing list B]
                // becomes [B].
                when (cleanListModel.listType) {
                    // filter out empty ListModels except for recent-playing
                    SpotModel.ListTypeModel.RECENT_PLAYING -> cleanListModel
                    else -> cleanListModel.takeIf { cleanListModel.items.isNotEmpty() }
                }
            }
            .filterNotNull())
    }
}
