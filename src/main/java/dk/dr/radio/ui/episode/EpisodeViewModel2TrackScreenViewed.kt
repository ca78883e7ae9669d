/*
 * Copies an episode's id, duration, position, production number, titles and category titles onto a
 * tracking stream.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.tracking.EventTracker
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.EpisodeModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class EpisodeViewModel2TrackScreenViewed(
    private val episode: EpisodeModel,
) : (EventTracker.Stream) -> Unit {

    override fun invoke(stream: EventTracker.Stream) {
        stream.urn = episode.id
        // Whole seconds plus the nanosecond remainder, so 12 s and 250000000 ns give 12.25 s;
        // position on the next line is built the same way.
        stream.length = episode.duration.seconds.toDuration(DurationUnit.SECONDS) + episode.duration.nano.toDuration(DurationUnit.NANOSECONDS)
        stream.position = episode.position.seconds.toDuration(DurationUnit.SECONDS) + episode.position.nano.toDuration(DurationUnit.NANOSECONDS)
        stream.productionNumber = episode.productionNumber
        stream.episodeTitle = episode.title
        // A null series or channel leaves the title null.
        stream.seriesTitle = episode.series?.title
        stream.channelName = episode.channel?.title
        stream.categories = episode.categories.map(CategoryModel::title).toTypedArray()
    }
}
