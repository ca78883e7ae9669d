/*
 * Holds one episode as shown in a spot list, flattened into a single immutable record with its
 * identity, list position, playback URLs, timing, rectification details, image ids and an optional
 * label. Links to neighbouring episodes, series, channels and images are kept only as id strings,
 * not as nested objects.
 */
package dk.dr.radio.persistence2.model

import java.time.Duration
import java.time.OffsetDateTime

/**
 * As a data class, equality and copy cover every property, so two records differing only in listId
 * or pageId are unequal.
 */
data class SpotEpisodeEntity(
    val combinedId: String,
    val pageId: String?,
    val listId: String,
    val id: String,
    val slug: String,
    val productionNumber: String?,
    val learnId: String?,
    val channelId: String?,
    val umbrellaId: String?,
    val seriesId: String?,
    val title: String,
    val description: String?,
    val punchline: String?,
    val visualIdentityGradientColors: Long?,
    val visualIdentityColors: Long?,
    val presentationUrl: String?,
    val previousId: String?,
    val nextId: String?,
    val order: Long?,
    val hlsUrl: String?,
    val mp4Url: String?,
    val duration: Duration?,
    val mainCategoryId: String?,
    val startTime: OffsetDateTime?,
    val endTime: OffsetDateTime?,
    val videoTeaserUrl: String?,
    val rectificationMessage: String?,
    val rectificationUrl: String?,
    val rectificationLinkText: String?,
    val rectificationStatus: RectificationStatusEntity,
    val isAvailableOnDemand: Boolean,
    val hasVideo: Boolean,
    val imageSquareId: String?,
    val imageRecId: String?,
    val imageHeroBGId: String?,
    val imageSquareBlurHash: String?,
    val imageRecBlurHash: String?,
    val labelType: SpotListCrossRef.LabelTypeEntity?,
    val labelText: String?,
)
