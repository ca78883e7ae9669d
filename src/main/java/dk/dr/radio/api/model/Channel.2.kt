package dk.dr.radio.api.model

// URL of the first HLS audio asset, or an empty string if there is none
val Channel.hlsUrl: String
    get() = audioAssets?.find { it.format == "HLS" }?.url ?: ""
