/*
 * Holds a series summary for lists; the channel id, latest episode time and sort letter are
 * private constructor properties.
 */
package dk.dr.radio.repository.series

import dk.dr.radio.api.model.ImageAsset

import java.util.Date

data class SimpleSeriesItem(
    val id: String,
    val learnId: String,
    val title: String,
    private val channelId: String,
    val episodeCount: Int,
    val isFavorite: Boolean = false,
    val imageAssets: List<ImageAsset> = listOf(),
    private val latestAddedEpisodeTime: Date?,
    private val sortLetter: String = "",
)
