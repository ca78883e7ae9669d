/*
 * Reads FormatDto by its serial name, falling back to UNKNOWN for unrecognised strings.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.FormatDto

object FormatDtoSerializer : EnumWithFallbackSerializer<FormatDto>(FormatDto.UNKNOWN)
