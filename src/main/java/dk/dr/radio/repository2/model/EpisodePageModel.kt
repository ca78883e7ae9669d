/*
 * Groups an episode with its series, index points and optional extra rows.
 */
package dk.dr.radio.repository2.model

data class EpisodePageModel(
    val episode: EpisodeModel,
    val series: SeriesModel?,
    val indexPoints: List<IndexPointModel>,
    val extraContentRows: List<ListModel>?
)
