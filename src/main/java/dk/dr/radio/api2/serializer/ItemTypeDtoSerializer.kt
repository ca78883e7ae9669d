package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.ItemTypeDto

/**
 * Handles [ItemTypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([ItemTypeDto.UNKNOWN]).
 */
object ItemTypeDtoSerializer : EnumWithFallbackSerializer<ItemTypeDto>(ItemTypeDto.UNKNOWN)
