/*
 * Combines a live-event spot row with its channel data, both read from the same flattened Room
 * result row.
 */
package dk.dr.radio.persistence2.model.pojo2

import androidx.room.Embedded
import dk.dr.radio.persistence2.model.SpotLiveEventEntity

data class SpotLiveEventWithMore(
    @Embedded
    val entity: SpotLiveEventEntity,

    @Embedded
    val channelWithMore: ChannelWithMore
)
