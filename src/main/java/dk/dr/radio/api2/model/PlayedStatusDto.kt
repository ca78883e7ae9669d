/*
 * Serializable result holding completed and failed counts plus a list of failure strings.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayedStatusDto(
  val completedCount: Int,
  val failedCount: Int,
  val failed: List<String>
)
