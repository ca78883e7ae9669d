/*
 * Row of downloads_v1 that describes one downloaded episode, keyed by episodeId. timeStamp records
 * the time the row object was created, and the DAO sorts by it. fileSize feeds the DAO's total.
 */
package dk.dr.radio.io.storage

import androidx.room.Entity

@Entity(primaryKeys = ["episodeId"], tableName = "downloads_v1")
data class DownloadedEpisodeEntry(
    val episodeId: String,
    val learnId: String?,
    val timeStamp: Long = System.currentTimeMillis(),
    var imageUri: String = "",
    var seriesImageUri: String = "",
    var soundFileUri: String = "",
    var fileSize: Long = 0,
    val seriesId: String,
    val title: String,
    val subTitle: String,
    var seriesTitle: String,
    val duration: Long,
    val description: String,
    val episodeDate: String
)
