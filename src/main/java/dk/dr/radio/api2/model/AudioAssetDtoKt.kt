/*
 * Picks a download URL from audio assets: the highest-bitrate MP4, otherwise the highest-bitrate
 * MP3, otherwise null.
 */
package dk.dr.radio.api2.model

fun List<AudioAssetDto>.getDownloadUrl(): String? {
    // A null bitrate counts as 0, so an asset with no bitrate is still chosen when it is alone.
    val highestBitRate = { mp4Assets: List<AudioAssetDto> ->
        mp4Assets.maxByOrNull { it.bitrate ?: 0 }
    }
    var bestAudio = highestBitRate(filter { it.format == FormatDto.MP4 })
    if (bestAudio != null) {
        return bestAudio.url
    }
    bestAudio = highestBitRate(filter { it.format == FormatDto.MP3 })
    return bestAudio?.url
}
