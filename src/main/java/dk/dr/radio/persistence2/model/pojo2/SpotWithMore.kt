/*
 * Assembles a spot with whichever episode, series, channel or live-event target it references,
 * plus its embedded category data.
 */
package dk.dr.radio.persistence2.model.pojo2

import androidx.room.Embedded
import androidx.room.Relation
import dk.dr.radio.persistence2.model.SpotEntity

data class SpotWithMore(
    @Embedded
    val entity: SpotEntity,

    @Relation(
        parentColumn = "spot_episode_ref",
        entityColumn = "urn",
    )
    val spotEpisodeWithMore: SpotEpisodeWithMore?,

    @Relation(
        parentColumn = "spot_series_ref",
        entityColumn = "urn",
    )
    val spotSeriesWithMore: SpotSeriesWithMore?,

    @Relation(
        parentColumn = "spot_channel_ref",
        entityColumn = "urn",
    )
    val spotChannelWithMore: SpotChannelWithMore?,

    @Relation(
        parentColumn = "spot_live_event_ref",
        entityColumn = "urn",
    )
    val spotLiveEventWithMore: SpotLiveEventWithMore?,

    @Embedded
    val spotCategoryWithMore: SpotCategoryWithMore?
)
