/*
 * Binds StateDto to the fallback enum serializer, with NOT_STARTED as its default.
 */
package dk.dr.radio.api2.serializer

import dk.dr.radio.api2.model.ProgressDto.StateDto

object ProgressStateDtoSerializer : EnumWithFallbackSerializer<StateDto>(
    StateDto.NOT_STARTED
)
