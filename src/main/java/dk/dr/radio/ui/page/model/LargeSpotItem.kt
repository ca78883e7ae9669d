/*
 * Builds the single large spot of a row and defines its item type. largeSpotItem uses only the
 * first spot and returns null for an empty list. It wires click tracking, long click and a teaser
 * mute toggle through the view model. LargeSpotItem carries text, media, progress and
 * accessibility data alongside those handlers.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.LargeSpotItem
import dk.dr.radio.ui.page.model.toLargeSpotItem
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

fun largeSpotItem(spots: List<SpotModel>, trackingClick: (SpotModel, Int) -> Unit, model: PageComposeViewModel) : LargeSpotItem? {
    // Any spots after the first are ignored.
    return spots.firstOrNull()?.let { spot ->
        spot.toLargeSpotItem({
            // The position is always 0 since only the first spot is used; the mute toggle below
            // passes the inverted flag, so true silences the teaser.
            trackingClick(spot, 0)
            model.onItemClick(spot)
        }, onLongClick = model.getOnLongClick(spot), onToggleMuteTeaser = { enabled ->
            model.teaserPlayerContainer.enableAudio(!enabled)
        })
    }
}

/**
 * A large spot item. A SpotModel can be mapped to a [LargeSpotItem] with [toLargeSpotItem].
 */
data class LargeSpotItem(
    val id: String,
    val title: TextResource,
    val supertitle: TextResource? = null,
    val subtitle: TextResource,
    val metadata: TextResource,
    val hasBeenPlayed: Boolean,

    val hasVideo: Boolean,
    val videoTeaserUrl: String? = null,
    val onToggleMuteTeaser: ((Boolean) -> Unit)? = null,

    val badge: BadgeItemViewModel? = null,
    val image: BaseSpotItemViewModel.Image?,
    val smallImage: BaseSpotItemViewModel.Image?,
    val progress: Float? = null,

    val startTime: Long?,
    val channelSlug: String?,

    val contentDescription: TextResource,
    val clickAccessibilityLabel: TextResource,
    val longClickAccessibilityLabel: TextResource? = null,

    val onClick: () -> Unit,
    val onLongClick: (() -> Unit)? = null
) : SpotItem()
