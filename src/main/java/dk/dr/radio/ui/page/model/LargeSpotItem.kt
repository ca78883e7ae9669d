package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.LargeSpotItem
import dk.dr.radio.ui.page.model.toLargeSpotItem

fun largeSpotItem(spots: List<SpotModel>, trackingClick: (SpotModel, Int) -> Unit, model: PageComposeViewModel) : LargeSpotItem? {
    // Only the first spot is used; an empty list gives null, and tracking always reports position
    // 0.
    return spots.firstOrNull()?.let { spot ->
        spot.toLargeSpotItem({
            trackingClick(spot, 0)
            model.onItemClick(spot)
        }, onLongClick = model.getOnLongClick(spot), onAudioEnabledChanged = { enabled ->
            model.getTeaserPlayerContainer().enableAudio(!enabled)
        })
    }
}
