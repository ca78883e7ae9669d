/*
 * Groups an episode with its series and index points, all three non-null.
 */
package dk.dr.radio.api.model

public data class EpisodePage(val episode: Episode,
                              val series: Series,
                              val indexPoints: IndexPoints)
