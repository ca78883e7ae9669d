/*
 * Maps each spot to a hero item whose click reports tracking with the spot's position, then opens
 * it.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.HeroItem
import dk.dr.radio.ui.page.model.toHeroItem

fun heroItems(spots: List<SpotModel>, trackingClick: (SpotModel, Int) -> Unit, model: PageComposeViewModel): List<HeroItem> {
    return spots.mapIndexed { i, spot ->
        spot.toHeroItem({
            trackingClick(spot, i)
            model.onItemClick(spot)
        }, model.getOnLongClick(spot))
    }
}
