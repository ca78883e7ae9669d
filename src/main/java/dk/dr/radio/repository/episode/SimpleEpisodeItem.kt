/*
 * Immutable episode value holding identity, title, series, duration, playback progress, block
 * state and image data for one episode.
 */
package dk.dr.radio.repository.episode

import dk.dr.radio.api.model.ImageAsset

/**
 * The private properties stay part of the generated equals, hashCode, toString and copy, even
 * though callers cannot read them.
 */
data class SimpleEpisodeItem(
    val id: String,
    val learnId: String,
    val title: String,
    private val channelId: String,
    val durationInSec: Long,
    val hours: Int,
    val minutes: Int,
    val seriesId: String,
    val seriesTitle: String,
    val progressWhenCreated: Int,
    private val playHead: Long,
    val isActive: Boolean,
    val isBlockedRectified: Boolean = false,
    val imageAssets: List<ImageAsset> = emptyList(),
    private val localImageUri: String? = null
)
