/*
 * Extension that forwards title creation for a spot row to its createTitle, passing the same size,
 * list, numbering flag and row index.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.repository2.model.ListModel

private suspend fun PageViewModel.SpotRowItemViewModel.title(size: BaseSpotItemViewModel.Size, list: ListModel, showNumbers: Boolean, rowIndex: Int): CollectionItemViewModel.TitleItemViewModel {
  return createTitle(size, list, showNumbers, rowIndex)
}
