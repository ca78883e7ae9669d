package dk.dr.radio.api.model

import kotlinx.serialization.Serializable

/**
 * Nested districts reuse this type; title, id and slug must be present and non-null to decode.
 */
@Serializable
data class Channel(
    val title: String,
    val id: String,
    val slug: String,
    val punchline: String?,
    val description: String?,
    val audioAssets: List<AudioAsset>?,
    val colors: ChannelColors?,
    val presentationUrl: String?,
    val isFlowChannel: Boolean?,
    val isDistrict: Boolean?,
    val districts: List<Channel>?,
    val parentChannelSlug: String?,
    val order: Int?,
    val whatsOnUri: String?
)

// URL of the first HLS audio asset, or an empty string if there is none
val Channel.hlsUrl: String
    get() = audioAssets?.find { it.format == "HLS" }?.url ?: ""
