/*
 * Wraps a NumberedGridItemViewModel as a (ListModel, SpotModel) callback that forwards each click
 * to its onItemClick.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel

private class PageViewModelNumberedGridItemViewModelMapItems1(private val target: PageViewModel.NumberedGridItemViewModel) : (ListModel, SpotModel) -> Unit {
  override fun invoke(list: ListModel, spot: SpotModel) {
    target.onItemClick(list, spot)
  }
}
