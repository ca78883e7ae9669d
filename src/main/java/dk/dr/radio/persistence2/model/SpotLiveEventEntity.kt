package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

/**
 * Represents an individual spot/event.
 * A spot belongs to a channel and has a title, descriptions, schedule times,
 * and references to images.
 */
data class SpotLiveEventEntity(

    val combinedId: String,

    val pageId: String?,

    val listId: String,

    val id: String,

    val channelId: String,

    val channelSlug: String,

    val title: String,

    val description: String?,

    val punchline: String?,

    // Scheduled start and end times
    val startTime: OffsetDateTime,

    val endTime: OffsetDateTime,

    val lastUpdate: OffsetDateTime?,

    // Visual identity colors
    val visualIdentityGradientColors: Long?,

    val visualIdentityColors: Long?,

    val order: Long,

    val hlsUrl: String?,

    val videoTeaserUrl: String?,

    val imageSquareId: String?,
    val imageRecId: String?,
    val imageHeroBGId: String?,
    val imageSquareBlurHash: String?,
    val imageRecBlurHash: String?,
    
    // Label
    val labelType: dk.dr.radio.persistence2.model.SpotListCrossRef.LabelTypeEntity?,
    val labelText: String?
)
