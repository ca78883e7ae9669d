/*
 * Holds two nullable identifier strings, one for a use case and one for its variant, read with
 * kotlinx.serialization.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingMetadataDto(
    val useCaseId: String?,
    val useCaseVariantId: String?
)
