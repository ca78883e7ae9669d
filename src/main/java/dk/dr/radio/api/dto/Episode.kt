/*
 * Holds one episode as Moshi's generated adapter parses it from JSON, with its series, channel,
 * image and audio assets, playback progress and the ids of its neighbouring episodes.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonClass

import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.Progress
import dk.dr.radio.api.model.RectificationDTO

/**
 * Nullable fields parse as null when their JSON key is missing, and audioAssets falls back to an
 * empty list when its key is absent, while id, slug, type and title must be present for parsing to
 * succeed.
 */
@JsonClass(generateAdapter = true)
data class Episode(
    val id: String,
    val slug: String,
    val type: String,
    val title: String,
    val punchline: String?,
    val description: String?,
    val imageAssets: List<ImageAsset>?,
    val learnId: String?,
    val durationMilliseconds: Long?,
    val categories: List<String>?,
    val productionNumber: String?,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
    val startTime: String?,
    val endTime: String?,
    val presentationUrl: String?,
    val order: Long?,
    val nextId: String?,
    val previousId: String?,
    val series: Series?,
    val channel: Channel?,
    val rectification: RectificationDTO?,
    val audioAssets: List<AudioAsset> = emptyList(),
    val progress: Progress?,
    val isAvailableOnDemand: Boolean?
)
