/*
 * Stores a progress value and last-played time per id; the state defaults to null and both pending
 * flags default to false.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

data class ProgressEntity(
    val id: String,
    val progress: Long,
    val lastPlayed: OffsetDateTime,
    val progressState: ProgressStateEntity? = null,
    val pendingSync: Boolean = false,
    val pendingDelete: Boolean = false
)
