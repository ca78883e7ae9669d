/*
 * Holds what a series page shows: the series, its groups, upcoming episode and series start times,
 * extra content rows, and child series with their total count and next value.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.repository2.GroupModel
import java.time.OffsetDateTime

data class SeriesPageModel(
    val series: SeriesModel,
    val groups: List<GroupModel>,
    val nextEpisodeStartTime: OffsetDateTime?,
    val nextSeriesStartTime: OffsetDateTime?,
    val extraContentRowsTitle: String?,
    val extraContentRows: List<ListModel>?,
    val seriesChildren: List<SeriesModel>?,
    val totalSeriesChildren: Int,
    val next: String?
)
