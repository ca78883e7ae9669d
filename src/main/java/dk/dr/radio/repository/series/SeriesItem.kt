/*
 * Holds a parsed series page: its ids, channel name, description, title, images, episode groups,
 * favourite flag, episode count and share link. SeriesParser fills it with empty strings, an empty
 * list or 0 in place of missing source values, so no property here is null. Equality and hashing
 * cover all ten properties.
 */
package dk.dr.radio.repository.series

import dk.dr.radio.api.model.ImageAsset

class SeriesItem(
    val seriesId: String,
    val channelTitle: String,
    val learnId: String,
    val seriesDescription: String,
    val title: String,
    val imageAssets: List<ImageAsset>,
    val groups: List<GroupModel>,
    val isFavourite: Boolean,
    val episodeCount: Int,
    val shareLink: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesItem) return false

        if (seriesId != other.seriesId) return false
        if (channelTitle != other.channelTitle) return false
        if (learnId != other.learnId) return false
        if (seriesDescription != other.seriesDescription) return false
        if (title != other.title) return false
        if (imageAssets != other.imageAssets) return false
        if (groups != other.groups) return false
        // The favourite flag is part of equality, so the same series before and after being
        // favourited compares unequal.
        if (isFavourite != other.isFavourite) return false
        if (episodeCount != other.episodeCount) return false
        if (shareLink != other.shareLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seriesId.hashCode()
        result = 31 * result + channelTitle.hashCode()
        result = 31 * result + learnId.hashCode()
        result = 31 * result + seriesDescription.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + imageAssets.hashCode()
        result = 31 * result + groups.hashCode()
        // The flag adds 1 when true and 0 when false at this step.
        result = 31 * result + (if (isFavourite) 1 else 0)
        result = 31 * result + episodeCount
        result = 31 * result + shareLink.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeriesItem(seriesId=$seriesId, channelTitle=$channelTitle, learnId=$learnId, seriesDescription=$seriesDescription, title=$title, imageAssets=$imageAssets, groups=$groups, isFavourite=$isFavourite, episodeCount=$episodeCount, shareLink=$shareLink)"
    }


}
