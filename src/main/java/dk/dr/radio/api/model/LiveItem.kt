/*
 * Immutable value describing one scheduled item with its timing, place in order, channel, series
 * and assets, and the ids of the items before and after it.
 */
package dk.dr.radio.api.model

import dk.dr.radio.api.dto.Series

/**
 * categories is nullable but defaults to an empty list, and imageAssets is non-null with an empty
 * default.
 */
data class LiveItem(
    val id: String = "",
    val title: String,
    val learnId: String?,
    val slug: String?,
    val type: ItemType,
    val description: String?,
    val durationMilliseconds: Long,
    val productionNumber: String,
    val startTime: String,
    val endTime: String,
    val order: Int,
    val presentationUrl: String?,
    val series: Series?,
    val channel: Channel,
    val audioAssets: List<AudioAsset>?,
    val categories: List<String>? = listOf(),
    val imageAssets: List<ImageAsset> = listOf(),
    val isAvailableOnDemand: Boolean?,
    val previousId: String?,
    val nextId: String?
)
