/*
 * Builds the display model for a recommended episode, or null when no episode is given, so the
 * recommendation slot can stay empty.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.core.tracking.EventType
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
 * Text and image are built the same way as in nextPlayingItem, but the play and add-to-queue
 * actions are inline lambdas rather than action classes.
 */
fun QueueViewModel.recommendedItem(model: EpisodeModel?): FeaturedPlayingItemViewModel? = if (model != null) {
    FeaturedPlayingItemViewModel(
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
        {
            // Playback starts first. Tracking then records a manual recommendation play, with
            // autoPlay fixed to false and the episode id as the urn.
            audioServiceConnection.transportControls.playFromMediaId(model.id)
            tracker.trackEvent(
                EventType.ON_RECOMMENDATION_PLAYED,
                mapOf("autoPlay" to false, "urn" to model.id)
            )
        },
        { onAddToQueue(model) }
    )
} else {
    null
}
