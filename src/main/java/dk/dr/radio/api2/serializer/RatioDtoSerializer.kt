package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.ImageAssetDto.RatioDto

/**
 * Handles [RatioDto] (de)serialization. If the given value is not defined in the enum,
 * a default value is used instead ([RatioDto.WIDE]).
 */
object RatioDtoSerializer : EnumWithFallbackSerializer<RatioDto>(RatioDto.WIDE)
