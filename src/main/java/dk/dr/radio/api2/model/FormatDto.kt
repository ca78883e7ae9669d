/*
 * Lists stream formats, which are encoded and decoded by FormatDtoSerializer instead of by their
 * enum names.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.FormatDtoSerializer
import kotlinx.serialization.Serializable

@Serializable(with = FormatDtoSerializer::class)
enum class FormatDto {
    MP3,
    MP4,
    HLS,
    ICY,
    UNKNOWN
}
