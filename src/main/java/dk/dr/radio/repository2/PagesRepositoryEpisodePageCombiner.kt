/*
 * Returns a copy of an episode page with both episode and series replaced; a null series clears
 * the page's series.
 */
package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.SeriesModel

internal fun EpisodePageModel.withEpisodeAndSeries(
    episodeModel: EpisodeModel,
    seriesModel: SeriesModel?,
): EpisodePageModel = copy(
    episode = episodeModel,
    series = seriesModel,
)
