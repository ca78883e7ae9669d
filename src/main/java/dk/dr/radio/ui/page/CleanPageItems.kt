/*
 * Rebuilds a page list from only its nested ListModel rows, each cleaned by cleanForPage; other
 * item types are dropped.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.cleanForPage

private suspend fun cleanPageItems(model: ListModel): ListModel {
  // First, clean content of subLists
  val rows = model.items
    .filterIsInstance<ListModel>()
    .map { it.cleanForPage() }
    .filter { it.listType == SpotModel.ListTypeModel.RECENT_PLAYING || it.items.isNotEmpty() }
  return model.copy(items = rows)
}
