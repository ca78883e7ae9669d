/*
 * Maps one spot-channel row and its joined channel data into a single flat Room result.
 */
package dk.dr.radio.persistence2.model.pojo2

import androidx.room.Embedded
import dk.dr.radio.persistence2.model.SpotChannelEntity

data class SpotChannelWithMore(
    @Embedded
    private val entity: SpotChannelEntity,

    @Embedded
    val channelWithMore: ChannelWithMore
)
