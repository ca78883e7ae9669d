package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.LargeSpotItem
import dk.dr.radio.ui.page.model.toLargeSpotItem
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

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

/**
 * A large spot item. A SpotModel can be mapped to a [LargeSpotItem] with [toLargeSpotItem].
 */
data class LargeSpotItem(
    override val id: String,
    override val title: TextResource,
    val supertitle: TextResource? = null,
    val subtitle: TextResource,
    override val metadata: TextResource,
    override val hasBeenPlayed: Boolean,

    override val hasVideo: Boolean,
    override val videoTeaserUrl: String? = null,
    override val onToggleMuteTeaser: ((Boolean) -> Unit)? = null,

    override val badge: BadgeItemViewModel? = null,
    override val image: BaseSpotItemViewModel.Image?,
    val smallImage: BaseSpotItemViewModel.Image?,
    override val progress: Float? = null,

    override val startTime: Long?,
    override val channelSlug: String?,

    override val contentDescription: TextResource,
    override val clickAccessibilityLabel: TextResource,
    override val longClickAccessibilityLabel: TextResource? = null,

    override val onClick: () -> Unit,
    override val onLongClick: (() -> Unit)? = null
) : SpotItem()
