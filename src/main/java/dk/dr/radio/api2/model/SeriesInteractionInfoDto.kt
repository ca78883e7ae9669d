/*
 * Serializable model pairing an availability flag with a description text.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class SeriesInteractionInfoDto (
    val isAvailable: Boolean,
    val description: String
)
