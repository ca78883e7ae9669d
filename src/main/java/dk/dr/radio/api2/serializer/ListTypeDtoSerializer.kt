package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.SpotDto.ListTypeDto

/**
 * Handles [ListTypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([ListTypeDto.UNKNOWN]).
 */
object ListTypeDtoSerializer :
    EnumWithFallbackSerializer<ListTypeDto>(ListTypeDto.UNKNOWN)
