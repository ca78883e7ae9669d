/*
 * Holds one series entry as flat, immutable values: identifiers, texts, colours, image ids, blur
 * hashes, flags, and ordering, grouping and label values typed by other model classes; it does no
 * computing or validation itself.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

/**
 * pageId and the image and label fields accept null but have no default, so every construction
 * must pass them; isAvailableOnDemand defaults to true, isUmbrella and hasVideo to false, and
 * equality covers every field.
 */
data class SpotSeriesEntity(
    val combinedId: String,
    val pageId: String?,
    val listId: String,
    val id: String,
    val slug: String,
    val productionNumber: String? = null,
    val learnId: String? = null,
    val channelId: String? = null,

    val umbrellaId: String? = null,
    val title: String,
    val description: String? = null,
    val punchline: String? = null,
    val mainCategoryId: String? = null,
    val visualIdentityGradientColors: Long? = null,
    val visualIdentityColors: Long? = null,
    val presentationUrl: String? = null,
    val startTime: OffsetDateTime? = null,

    val videoTeaserUrl: String? = null,
    val childCount: Int? = null,

    val groupingType: GroupingTypeEntity? = null,

    val isAvailableOnDemand: Boolean = true,
    val isUmbrella: Boolean = false,

    val defaultOrder: SpotEntity.OrderTypeEntity? = null,

    val hasVideo: Boolean = false,

    val imageSquareId: String?,
    val imageRecId: String?,
    val imageHeroBGId: String?,
    val imageSquareBlurHash: String?,
    val imageRecBlurHash: String?,

    val labelType: SpotListCrossRef.LabelTypeEntity?,
    val labelText: String?,
)
