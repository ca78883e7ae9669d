package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.SpotDto.OrderTypeDto

/**
 * Handles [OrderTypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([OrderTypeDto.DESC]).
 */
object OrderTypeDtoSerializer :
    EnumWithFallbackSerializer<OrderTypeDto>(OrderTypeDto.DESC)
