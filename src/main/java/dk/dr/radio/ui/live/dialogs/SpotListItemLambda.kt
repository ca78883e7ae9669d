/*
 * Builds a spot list item for the EPG details screen from the screen's view model. invoke reads
 * title, description, square image id and channel slug from model.args, and the start time from
 * model.startTime. The caller says whether the spot is on air, which changes only the subtitle
 * prefix.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.R
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.postfixPipe
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

internal class SpotListItemLambda constructor(private val model: EPGDetailsScreenViewModel) {
    suspend operator fun invoke(isCurrentSpot: Boolean): BaseSpotItemViewModel {
        // A missing description becomes a fixed no-description string rather than a blank. An
        // image is built only when a square image id exists, and it carries a fallback drawable
        // chosen from the channel slug.
        return BaseSpotItemViewModel(
            title = string(args.title),
            metadata = args.description?.let { string(it) } ?: string(R.string.epg_overlay_no_description),
            image = args.squareImageId?.let { imageId ->
                BaseSpotItemViewModel.Image(
                    id = imageId,
                    fallbackImage = drawable(ChannelUtils.getFallbackImageResFromSlug(args.channelSlug ?: ""))
                )
            },
            subtitle = getStartTime(isCurrentSpot)
        )
    }

    /**
     * A getter, so each use reads model.args again rather than a copy taken at construction.
     */
    private val args get() = model.args

    // Prefixes the start time with an emphasized "playing now" label when the spot is on air
    private fun getStartTime(isCurrentSpot: Boolean): TextResource {
        return if (isCurrentSpot) {
            string(R.string.live_channel_epg_playing_now_title)
                .emphasize()
                .postfixPipe()
        } else {
            // An empty prefix means plus yields the formatted start time alone.
            TextResource.EMPTY
        }.plus(string(R.string.live_channel_epg_time, model.startTime))
    }
}
