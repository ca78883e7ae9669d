/*
 * Converts a spot into a small spot row item whose click callback passes the clicked position and
 * this spot on to onItemClick.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.SpotRowItem
import dk.dr.radio.ui.page.model.toSmallSpotItem

internal suspend fun SpotModel.toSearchSpotRowItem(onItemClick: (Int, SpotModel) -> Unit):
    SpotRowItem = toSmallSpotItem(
        SearchExploreViewModelPageableSpotRowItemRow_2_1_1(onItemClick, this))
