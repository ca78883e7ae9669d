/*
 * Immutable snapshot of one parsed episode. Only episodeUrn and indexPoints are readable from
 * outside. The other properties stay private, yet they still count in the generated equals,
 * hashCode, toString and copy.
 */
package dk.dr.radio.business.episode

import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.audioplayer.model.IndexPoint

/**
 * Two instances are equal only when every field matches, including the private fields and the list
 * contents.
 */
data class EpisodeModel(
    val episodeUrn: String,
    private val title: String,
    private val seriesTitle: String?,
    private val channelName: String?,
    private val episodeLink: String?,
    private val seriesId: String?,
    private val learnId: String?,
    private val episodeSlug: String,
    private val nextPlayingUrn: String?,
    private val startTime: String?,
    private val dateForAccessibility: String?,
    private val longDescription: String?,
    private val categories: List<String>,
    private val productionNumber: String,
    private val imageAssets: List<ImageAsset>,
    private val durationInSeconds: Long,
    private val hours: Int,
    private val minutes: Int,
    private val initProgress: Int,
    val indexPoints: List<IndexPoint>,
    private val isAvailableOnDemand: Boolean?,
    private val hlsUrl: String?,
    private val downloadAsset: AudioAsset?,
    private val rectification: RectificationModel?,
    private val isDownloadable: Boolean,
)
