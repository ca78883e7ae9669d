/*
 * Room row linking an episode id to a still-pending download job.
 */
package dk.dr.radio.io.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PendingDownloadEntry(
    @PrimaryKey
    val episodeId: String,
    val idInDownloadManager: Long,
    val fileSize: Long
)
