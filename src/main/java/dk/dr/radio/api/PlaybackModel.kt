/*
 * Holds an item's identifier and audio assets, plus an optional download asset and duration;
 * durationInSeconds defaults to 0, and both id strings default to empty.
 */
package dk.dr.radio.api

import dk.dr.radio.api.model.AudioAsset

public data class PlaybackModel(val mediaId: String,
                                val seriesId: String? = "",
                                val learnId: String? = "",
                                val audioAssets: List<AudioAsset>,
                                val downloadAsset: AudioAsset? = null,
                                val durationInSeconds: Long = 0)
