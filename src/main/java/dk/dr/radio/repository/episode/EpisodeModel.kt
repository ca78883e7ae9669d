/*
 * Immutable episode record that EpisodeParser builds from API episode data plus a starting
 * playback progress. Audio assets, image assets and index points are carried over as the API
 * types, without conversion.
 */
package dk.dr.radio.repository.episode

import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.IndexPoints

/**
 * downloadAsset is the chosen mp3 asset, and isDownloadable is true exactly when it is non-null.
 * Both hours and minutes are derived from durationInSeconds. initProgress comes from history
 * progress or from the group item's progress percent, and is 0 when neither is present.
 */
data class EpisodeModel(val episodeId: String,
                        val psdbUrn: String?,
                        val title: String,
                        val seriesTitle: String?,
                        val channelName: String?,
                        val episodeLink: String?,
                        val seriesId: String?,
                        val learnId: String?,
                        val episodeSlug: String,
                        val startTime: String?,
                        val dateForAccessibility: String?,
                        val longDescription: String?,
                        val categories: List<String>,
                        val imageAssets: List<ImageAsset>?,
                        val durationInSeconds: Long,
                        val hours: Int,
                        val minutes: Int,
                        val initProgress: Int,
                        val indexPoints: IndexPoints?,
                        val audioAssets: List<AudioAsset>,
                        val downloadAsset: AudioAsset?,
                        val rectification: RectificationModel?,
                        val isDownloadable: Boolean)
