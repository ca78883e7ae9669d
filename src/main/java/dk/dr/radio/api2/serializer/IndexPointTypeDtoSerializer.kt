package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.IndexPointDto

/**
 * Handles [IndexPointDto.TypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([IndexPointDto.TypeDto.UNKNOWN]).
 */
object IndexPointTypeDtoSerializer :
    EnumWithFallbackSerializer<IndexPointDto.TypeDto>(IndexPointDto.TypeDto.UNKNOWN)
