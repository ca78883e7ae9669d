/*
 * Reads a spot episode with its optional category, channel, umbrella, series, progress and
 * bookmark data from one flat Room row.
 */
package dk.dr.radio.persistence2.model.pojo2

import androidx.room.Embedded
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity

/**
 * The prefixes keep the two SeriesWithMore column sets apart. Each nullable part comes back null
 * when all of its columns are null.
 */
data class SpotEpisodeWithMore(
    @Embedded
    val entity: SpotEpisodeEntity,

    @Embedded
    val categoryWithMore: CategoryWithMore?,

    @Embedded
    val channelEntity: ChannelEntity?,

    @Embedded(prefix = "umbrella_")
    val umbrellaWithMore: SeriesWithMore?,

    @Embedded(prefix = "series_")
    val seriesWithMore: SeriesWithMore?,

    @Embedded
    val progressEntity: ProgressEntity?,

    @Embedded
    val bookmarkEntity: BookmarkEntity?,
)
