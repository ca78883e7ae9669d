package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.ProfileIdDto.TypeDto

/**
 * Handles [TypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([TypeDto.SESSION]).
 */
object ProfileIdTypeDtoSerializer :
    EnumWithFallbackSerializer<TypeDto>(TypeDto.SESSION)
