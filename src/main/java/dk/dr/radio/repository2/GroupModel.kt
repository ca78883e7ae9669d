/*
 * Flattens an episode-groups response into a group model that keeps only the item ids.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.EpisodeGroupsDto

data class GroupModel(
    val title: String,
    val groupId: String,
    val totalSize: Int,
    val itemIds: List<String>,
    val next: String?
)

/**
 * A null title or item list becomes empty; next stays nullable.
 */
fun EpisodeGroupsDto.toGroupModel(): GroupModel = GroupModel(
        title = this.title ?: "",
        groupId = this.groupId,
        totalSize = this.totalSize,
        itemIds = this.items?.map { it.id } ?: emptyList(),
        next = this.next

)
