/*
 * Reads GroupingTypeDto by its serial name, falling back to NONE for unrecognised strings.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.GroupingTypeDto

object GroupingTypeDtoSerializer : EnumWithFallbackSerializer<GroupingTypeDto>(GroupingTypeDto.NONE)
