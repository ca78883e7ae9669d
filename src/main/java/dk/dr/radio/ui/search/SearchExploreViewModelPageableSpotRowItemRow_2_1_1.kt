/*
 * Turns a (position, spot) click handler into a position-only callback by binding one spot, so
 * invoke(3) calls onItemClick(3, spot).
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.SpotModel

internal class SearchExploreViewModelPageableSpotRowItemRow_2_1_1(onItemClick: (Int, SpotModel) -> Unit,
    spot: SpotModel) : (Int) -> Unit {
  private val onItemClick: (Int, SpotModel) -> Unit = onItemClick

  private val spot: SpotModel = spot

  override fun invoke(position: Int) = onItemClick(position, spot)
}
