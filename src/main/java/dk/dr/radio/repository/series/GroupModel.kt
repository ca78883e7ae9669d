/*
 * Holds one titled group of a series: its id, its episodes, and the totalSize and offset numbers
 * passed in with them, all compared by value. equals and hashCode use all five properties in the
 * same order, so two groups with equal lists and numbers match even when built separately, as
 * SeriesParser builds a new one for each page group.
 */
package dk.dr.radio.repository.series

import dk.dr.radio.repository.episode.EpisodeModel

class GroupModel(
    val title: String,
    val groupId: String,
    val episodeList: List<EpisodeModel>,
    val totalSize: Int,
    val offset: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupModel) return false

        if (title != other.title) return false
        if (groupId != other.groupId) return false
        if (episodeList != other.episodeList) return false
        if (totalSize != other.totalSize) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + episodeList.hashCode()
        result = 31 * result + totalSize
        result = 31 * result + offset
        return result
    }

    override fun toString(): String {
        return "GroupModel(title=$title, groupId=$groupId, episodeList=$episodeList, totalSize=$totalSize, offset=$offset)"
    }


}
