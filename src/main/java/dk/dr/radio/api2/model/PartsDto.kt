package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

/**
 * Response holding a list of series.
 */
@Serializable
data class PartsDto(
  val totalSize: Int,
  val items: List<SeriesDto>,
  val next: String?
)
