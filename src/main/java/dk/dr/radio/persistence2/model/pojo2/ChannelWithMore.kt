/*
 * Gathers a channel entity with its images, its district channels, an optional parent channel and
 * an optional played record, all as one value.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity

data class ChannelWithMore(
    val entity: ChannelEntity,
    val imageEntities: List<ImageAssetEntity>,
    val districts: List<ChannelEntity>,
    val parent: ChannelEntity?,
    val channelPlayed: ChannelPlayedEntity?,
)
