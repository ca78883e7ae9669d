/*
 * Serializable audio asset description; bitrate falls back to 0 when absent from decoded input.
 */
package dk.dr.radio.api.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioAsset(
    val target: String,
    val isStreamLive: Boolean,
    val format: String,
    val bitrate: Int = 0,
    val url: String,
) {
    /**
     * Leaves out isStreamLive, unlike the generated data class string.
     */
    override fun toString(): String =
        "bitrate: $bitrate, format: $format, url: $url, target: $target"
}
