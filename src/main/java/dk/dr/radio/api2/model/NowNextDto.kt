/*
 * Serializable now/next pair of live episodes; either side may be null.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class NowNextDto(
    val now: EpisodeLiveDto?,
    val next: EpisodeLiveDto?,
)
