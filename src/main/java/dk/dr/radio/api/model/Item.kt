/*
 * Holds one API item that Moshi decodes from JSON, covering episodes, series, channels, tracks and
 * events through one flat set of mostly nullable fields.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass
import dk.dr.radio.api.dto.Series

/**
 * Moshi generates the adapter at build time from this constructor. If a key is absent, id and slug
 * become "" and imageAssets becomes empty. Type and title have no default, so a reply missing
 * either one fails to decode.
 */
@JsonClass(generateAdapter = true)
data class Item(
        val id: String = "",
        val learnId: String?,
        val productionNumber: String? = null,
        val slug: String = "",
        val type: ItemType,
        val isFlowChannel: Boolean?,
        val title: String,
        val punchline: String?,
        val description: String?,
        val imageAssets :List<ImageAsset> = emptyList(),
        val durationMilliseconds: Long?,
        val offsetMilliseconds: Long?,
        val playedTime: String?,
        val musicUrl: String?,
        val presentationUrl: String?,
        val trackId: String?,
        val numberOfEpisodes: Int?,
        val series: Series?,
        val nextId: String?,
        val channel: Channel?,
        val eventTitle: String?,
        val startTime: String?,
        val endTime: String?,
        val latestEpisodeStartTime: String?,
        val sortLetter: String?,
        val categories: List<String>?,
        val roles: List<Roles>?,
        val audioAssets:List<AudioAsset>?,
        val isAvailableOnDemand: Boolean?,
        val progress: Progress?,
        val favorite: Favorite?,
        val rectification: RectificationDTO?

)
