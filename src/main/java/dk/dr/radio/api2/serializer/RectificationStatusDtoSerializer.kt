package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.RectificationDto

/**
 * Handles [RectificationDto.StatusDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([RectificationDto.StatusDto.OK]).
 */
object RectificationStatusDtoSerializer :
    EnumWithFallbackSerializer<RectificationDto.StatusDto>(RectificationDto.StatusDto.OK)
