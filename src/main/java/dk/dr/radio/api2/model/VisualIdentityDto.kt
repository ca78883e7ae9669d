/*
 * Serializable pairing of an optional gradient color list with optional color values.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class VisualIdentityDto(
    val gradient: ColorListDto?,
    val colors: ColorsDto?
)
