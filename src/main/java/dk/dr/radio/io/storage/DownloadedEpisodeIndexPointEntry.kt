/*
 * Index point row in indexPoints_v2, linked to its episode through episodeId.
 */
package dk.dr.radio.io.storage

import androidx.room.Entity

@Entity(primaryKeys = ["uid"], tableName = "indexPoints_v2")
data class DownloadedEpisodeIndexPointEntry(
    val uid: Int = 0,
    val episodeId: String,
    val trackId: String, // legacy is also string
    val title: String,
    val startOffset: Long
)
