/*
 * Maps a row's CategoryModel spots to category items whose click first reports tracking, then
 * opens the spot.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.CategoryItem
import dk.dr.radio.ui.page.model.toCategoryItem

fun categoryItems(spots: List<SpotModel>, trackingClick: (SpotModel, Int) -> Unit, model: PageComposeViewModel): List<CategoryItem> {
    // The index counts only the kept category spots, not positions in the full spot list.
    return spots.filterIsInstance<CategoryModel>().mapIndexed { index, spot->
        spot.toCategoryItem {
            trackingClick(spot, index)
            model.onItemClick(spot)
        }
    }
}
