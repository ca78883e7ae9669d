/*
 * Audio asset with a required URL, nullable target and bitrate, and a format read through
 * FormatDtoSerializer.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.FormatDtoSerializer

import kotlinx.serialization.Serializable

@Serializable
data class AudioAssetDto(
    val target: String?,
    @Serializable(with = FormatDtoSerializer::class)
    val format: FormatDto,
    val bitrate: Int?,
    val url: String
)
