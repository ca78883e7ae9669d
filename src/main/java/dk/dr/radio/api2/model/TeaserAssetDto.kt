/*
 * Describes one teaser asset read with kotlinx.serialization; type and format are decoded through
 * custom serializers, target and bitrate may be null, and url is required and non-null.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.AssetTypeDtoSerializer
import dk.dr.radio.api2.serializer.FormatDtoSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TeaserAssetDto(
    @Serializable(with = AssetTypeDtoSerializer::class)
    val type: AssetTypeDto,
    val target: String?,
    val isStreamLive: Boolean,
    @Serializable(with = FormatDtoSerializer::class)
    val format: FormatDto,
    val bitrate: Int?,
    val url: String
)
