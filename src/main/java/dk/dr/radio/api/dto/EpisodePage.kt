/*
 * Bundles one episode with its series and index points as one page.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonClass
import dk.dr.radio.api.model.IndexPoints

@JsonClass(generateAdapter = true)
data class EpisodePage(
  val episode: Episode,

  val series: Series,

  val indexPoints: IndexPoints
)
