/*
 * Holds one episode's data as an immutable value: identifiers, text, media URLs, timing and
 * rectification details. Only id, slug, title, rectificationStatus and the two Boolean flags are
 * required, and every other field is nullable.
 */
package dk.dr.radio.persistence2.model

import java.time.Duration
import java.time.OffsetDateTime

/**
 * Equality, hashCode and copy come from the data class and compare every field, lastModified
 * included.
 */
data class EpisodeEntity(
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
    val presentationUrl: String?,
    val previousId: String?,
    val nextId: String?,
    val order: Long?,
    val hlsUrl: String?,
    val mp4Url: String?,
    val duration: Duration?,
    val startTime: OffsetDateTime?,
    val endTime: OffsetDateTime?,
    val videoTeaserUrl: String?,
    val rectificationMessage: String?,
    val rectificationUrl: String?,
    val rectificationLinkText: String?,
    val rectificationStatus: RectificationStatusEntity,
    val isAvailableOnDemand: Boolean,
    val hasVideo: Boolean,
    val lastModified: OffsetDateTime?
)
