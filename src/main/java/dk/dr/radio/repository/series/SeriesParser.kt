/*
 * Turns an API SeriesPage into a SeriesItem. It copies the series fields, maps each page group to
 * a GroupModel through EpisodeParser, and takes the favourite flag from the caller rather than
 * from the page.
 */
package dk.dr.radio.repository.series

import dk.dr.radio.api.model.SeriesPage
import dk.dr.radio.core.util.ChannelDistrictUtil
import dk.dr.radio.repository.episode.EpisodeParser

internal class SeriesParser {
    fun parse(seriesPage: SeriesPage, isFavourite: Boolean): SeriesItem {
        // Map the series data
        val seriesId = seriesPage.series.id
        // A missing channel passes an empty slug to the name lookup instead of null.
        val channelTitle = ChannelDistrictUtil.changeChannelIdToChannelName(seriesPage.series.channel?.slug ?: "")
        val learnId = seriesPage.series.learnId?: ""
        val seriesDescription = seriesPage.series.description?: ""
        val title = seriesPage.series.title
        val imageAssets = seriesPage.series.imageAssets?: emptyList()

        val groups = seriesPage.groups
        // Sized to the group count, and groups keep the page's order, one GroupModel each.
        val parsedGroups = ArrayList<GroupModel>(groups.size)

        for (group in groups) {
            val groupID = group.groupId
            val groupTitle = group.title
            val groupTotalSize = group.totalSize
            val offset = group.offset
            val episodeList = EpisodeParser().parse(group)
            parsedGroups.add(
                GroupModel(
                    title = groupTitle,
                    groupId = groupID,
                    episodeList = episodeList,
                    totalSize = groupTotalSize,
                    offset = offset,
                )
            )
        }
        val shareLink = seriesPage.series.presentationUrl?: ""
        // A missing episode count becomes 0 even when the groups hold episodes, so this count and
        // the list sizes can differ.
        val episodeCount = seriesPage.series.numberOfEpisodes ?: 0

        return SeriesItem(
            seriesId = seriesId,
            channelTitle = channelTitle,
            learnId = learnId,
            seriesDescription = seriesDescription,
            title = title,
            imageAssets = imageAssets,
            groups = parsedGroups,
            isFavourite = isFavourite,
            episodeCount = episodeCount,
            shareLink = shareLink,
        )
    }
}
