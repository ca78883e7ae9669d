package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.SpotDto

/**
 * Handles [SpotDto.TypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([SpotDto.TypeDto.UNKNOWN]).
 */
object TypeDtoSerializer :
    EnumWithFallbackSerializer<SpotDto.TypeDto>(SpotDto.TypeDto.UNKNOWN)
