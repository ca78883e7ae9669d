/*
 * Immutable record pairing a downloaded episode with its download timestamp, on-disk size and
 * series images.
 */
package dk.dr.radio.repository.mypage

import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.repository.episode.SimpleEpisodeItem

data class DownloadEpisodeModel(
    val downloadTimeStamp: Long,
    val mediaSizeOnDisk: Long,
    val episodeItem: SimpleEpisodeItem,
    val seriesImageData: List<ImageInfo>,
)
