/*
 * Shifts a pair, dropping its first list and appending model.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel

private suspend fun pairSecondWithModel(it: Pair<ListModel, ListModel>, model: ListModel): Pair<ListModel, ListModel> {
  return Pair(it.second, model)
}
