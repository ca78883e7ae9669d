/*
 * Builds the display model for an upcoming episode in the player queue. It is an extension on
 * QueueViewModel so the row's play and add-to-queue callbacks can reach that view model.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.core.ui.model.FeaturedPlayingItemViewModel
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.toImage
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The heading falls back to the episode description when there is no series title. The
 * accessibility text combines the title, or an empty string when it is null, with the duration,
 * whose seconds and nanosecond parts are summed into one Duration: seconds 125 and nano 0 give 2m
 * 5s before formatting. The image is the first square asset, or null if there is none.
 */
fun QueueViewModel.nextPlayingItem(model: EpisodeModel): FeaturedPlayingItemViewModel = FeaturedPlayingItemViewModel(
    false,
    model.series?.title?.string() ?: model.description.string(),
    model.title.string(),
    string(
        R.string.accessibility_series_episode_description_block1,
        (model.title ?: "").string(),
        (model.duration.seconds.toDuration(DurationUnit.SECONDS) +
            model.duration.nano.toDuration(DurationUnit.NANOSECONDS))
            .formatComponents()
            .joinTo(separator = string(R.string.accessibility__separator__and))
    ),
    model.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
    false,
    NextPlayingPlayAction(this, model),
    NextPlayingAddToQueueAction(this, model),
)
