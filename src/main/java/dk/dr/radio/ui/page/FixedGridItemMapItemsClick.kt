/*
 * Forwards each clicked list and spot to the fixed grid view model's onItemClick, as a plain
 * two-argument function.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel

internal class FixedGridItemMapItemsClick(private val
    model: PageViewModel.FixedGridItemViewModel) : Function2<ListModel, SpotModel, Unit> {
  override fun invoke(list: ListModel, spot: SpotModel) {
    model.onItemClick(list, spot)
  }
}
