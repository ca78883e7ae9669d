/*
 * Immutable series record for the persistence layer; as a data class it gets value-based equality
 * and copy() for changing single fields.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

/**
 * Only id, slug and title must be given; other fields default to null, or to available on demand,
 * not an umbrella and no video.
 */
data class SeriesEntity(
    val id: String,
    val slug: String,
    val productionNumber: String? = null,
    val learnId: String? = null,
    val channelId: String? = null,
    val umbrellaId: String? = null,
    val title: String,
    val description: String? = null,
    val punchline: String? = null,
    val visualIdentityGradientColors: Long? = null,
    val presentationUrl: String? = null,
    val startTime: OffsetDateTime? = null,
    val videoTeaserUrl: String? = null,
    val childCount: Int? = null,
    val groupingType: GroupingTypeEntity? = null,
    val isAvailableOnDemand: Boolean = true,
    val isUmbrella: Boolean = false,
    val defaultOrder: SpotEntity.OrderTypeEntity? = null,
    val hasVideo: Boolean = false,
    val lastModified: OffsetDateTime? = null
)
