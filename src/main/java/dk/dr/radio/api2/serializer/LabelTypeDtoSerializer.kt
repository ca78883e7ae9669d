package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.SpotDto.LabelTypeDto

/**
 * Handles [LabelTypeDto] enum deserialization. If the given value is not defined in the enum,
 * a default value is used instead ([LabelTypeDto.FREETEXT]).
 */
object LabelTypeDtoSerializer :
    EnumWithFallbackSerializer<LabelTypeDto>(LabelTypeDto.FREETEXT)
