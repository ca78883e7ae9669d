package dk.dr.radio.io.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns uid when it is left at 0. startOffset is passed on unchanged.
 */
@Entity
data class LegacyDownloadedEpisodeIndexPointEntry (
    @PrimaryKey(autoGenerate = true)
    val uid: Int = 0,
    val episodeId: String,
    val partId: Long,
    val title: String,
    val startOffset: String
)
