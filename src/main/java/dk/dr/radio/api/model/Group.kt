/*
 * Holds one page of a titled group's episodes with its paging counts; `items` becomes empty when
 * left out.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(
    val title: String,
    val groupId: String,
    val items: List<dk.dr.radio.api.dto.Episode> = emptyList(),
    val totalSize: Int,
    val offset: Int,
    val limit: Int,
    val previous: String?,
    val self: String,
    val next: String?
)
