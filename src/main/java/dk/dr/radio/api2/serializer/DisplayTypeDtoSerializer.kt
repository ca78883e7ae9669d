/*
 * Reads SpotDto.DisplayTypeDto by its serial name, falling back to UNKNOWN for unrecognised
 * strings.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.SpotDto

object DisplayTypeDtoSerializer : EnumWithFallbackSerializer<SpotDto.DisplayTypeDto>(SpotDto.DisplayTypeDto.UNKNOWN)
