/*
 * Holds one spot decoded from JSON as a flat record: its fields cover paging (offset, limit,
 * totalSize, previous), nested items, groups and facets, and media, playback and schedule details.
 * It has no logic of its own, so all meaning comes from whoever fills and reads it.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonClass

import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.Facet
import dk.dr.radio.api.model.Favorite
import dk.dr.radio.api.model.Group
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.api.model.Item
import dk.dr.radio.api.model.Progress
import dk.dr.radio.api.model.RectificationDTO
import dk.dr.radio.api.model.Roles
import dk.dr.radio.api2.model.SpotDto

/**
 * Moshi generates an adapter for this class at build time. A key missing from the JSON takes the
 * Kotlin default shown, such as offset 0, limit 16 or an empty items list. A missing nullable key
 * with no default becomes null. A missing or null title makes decoding fail, because title is
 * non-null and has no default.
 */
@JsonClass(generateAdapter = true)
data class Spot(
    val id: String?,
    val slug: String?,
    val type: String?,
    val title: String,
    val punchline: String?,
    val description: String?,
    val imageAssets: List<ImageAsset>?,
    val displayType: SpotDto.DisplayTypeDto?,
    val totalSize: Int = 0,
    val offset: Int = 0,
    val limit: Int? = 16,
    val previous: String?,
    val items: List<Item> = emptyList(),

    val groups: List<Group>?,
    val facets: List<Facet>?,
    val presentationUrl: String?,
    val learnId: String?,

    val productionNumber: String = "",

    val isFlowChannel: Boolean?,
    val durationMilliseconds: Long?,
    val offsetMilliseconds: Long?,
    val playedTime: String?,
    val musicUrl: String?,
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
    val audioAssets: List<AudioAsset>?,
    val progress: Progress?,
    val favorite: Favorite?,
    val rectification: RectificationDTO?


)
