/*
 * Stores a favourite's notification flag, creation time and optional latest episode id.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

data class FavoriteEntity(
    val id: String,
    val isNotificationEnabled: Boolean,
    val latestEpisodeId: String?,
    val created: OffsetDateTime
)
