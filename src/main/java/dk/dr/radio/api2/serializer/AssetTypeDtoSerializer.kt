/*
 * Reads AssetTypeDto by its serial name, falling back to UNKNOWN for unrecognised strings.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.AssetTypeDto

object AssetTypeDtoSerializer : EnumWithFallbackSerializer<AssetTypeDto>(AssetTypeDto.UNKNOWN)
