/*
 * Holds one favourited series for display: ids, title, images, episode count and latest episode
 * start time.
 */
package dk.dr.radio.repository.user

import dk.dr.radio.api.model.ImageAsset

data class FavoriteModel(
    val seriesId: String,
    val title: String,
    val channelId: String,
    val imageAssets: List<ImageAsset>,
    val episodeCount: Int,
    val lastEpisodePlayedAt: String,
)
