/*
 * Asset kind decoded through AssetTypeDtoSerializer, with UNKNOWN as a third value.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.AssetTypeDtoSerializer

import kotlinx.serialization.Serializable

@Serializable(with = AssetTypeDtoSerializer::class)
enum class AssetTypeDto {
    AUDIO,
    VIDEO,
    UNKNOWN
}
