/*
 * Reads a spot series with optional category, channel, umbrella series, favorite and interaction
 * data from one flat Room row.
 */
package dk.dr.radio.persistence2.model.pojo2

import androidx.room.Embedded
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity

/**
 * Only umbrellaEntity has a prefix, so the query must select its columns as umbrella_ followed by
 * the SeriesEntity column names.
 */
data class SpotSeriesWithMore(
    @Embedded
    val entity: SpotSeriesEntity,

    @Embedded
    val categoryWithMore: CategoryWithMore?,

    @Embedded
    val channelEntity: ChannelEntity?,

    @Embedded(prefix = "umbrella_")
    val umbrellaEntity: SeriesEntity?,

    @Embedded
    val favoriteWithMore: FavoriteWithMore?,

    @Embedded
    val interactionInfoEntity : InteractionInfoEntity?

)
