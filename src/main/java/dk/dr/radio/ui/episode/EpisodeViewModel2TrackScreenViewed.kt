package dk.dr.radio.ui.episode

import dk.dr.radio.core.tracking.EventTracker
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.EpisodeModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class EpisodeViewModel2TrackScreenViewed(
    private val episode: EpisodeModel,
) : (EventTracker.Stream) -> Unit {

    override fun invoke(trackScreenViewed: EventTracker.Stream) {
        trackScreenViewed.urn = episode.id
        // Whole seconds plus the nanosecond part, so sub-second precision survives, e.g. 90 s and
        // 500000000 ns give 90.5 s.
        trackScreenViewed.length = episode.duration.seconds.toDuration(DurationUnit.SECONDS) + episode.duration.nano.toDuration(DurationUnit.NANOSECONDS)
        trackScreenViewed.position = episode.position.seconds.toDuration(DurationUnit.SECONDS) + episode.position.nano.toDuration(DurationUnit.NANOSECONDS)
        trackScreenViewed.productionNumber = episode.productionNumber
        trackScreenViewed.episodeTitle = episode.title
        // Null when the episode has no series or channel, and passed on as null.
        trackScreenViewed.seriesTitle = episode.series?.title
        trackScreenViewed.channelName = episode.channel?.title
        // No categories give an empty array, never null.
        trackScreenViewed.categories = episode.categories.map(CategoryModel::title).toTypedArray()
    }
}
