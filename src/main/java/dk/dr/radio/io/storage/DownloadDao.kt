/*
 * Room data access for the download tables. Inserts with REPLACE overwrite any row that has the
 * same primary key, so saving an episode again replaces its earlier record rather than adding a
 * second one. Reads return whole lists synchronously, ordered by timeStamp where an order is
 * given.
 */
package dk.dr.radio.io.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: List<LegacyDownloadedEpisodeIndexPointEntry>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIndexPoints(entries: List<DownloadedEpisodeIndexPointEntry>)

    /**
     * episodeId is the primary key, so inserting an episode that is already stored overwrites its
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entry: DownloadedEpisodeEntry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: PendingDownloadEntry)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entry: DownloadedEpisodeEntry)

    @Delete
    fun deleteEntry(entry: DownloadedEpisodeEntry)

    @Delete
    fun deleteEntry(entry: PendingDownloadEntry)

    @Delete
    fun deleteEntry(entry: LegacyDownloadedEpisodeIndexPointEntry)


    @Query("SELECT * FROM downloads_v1 ORDER BY timestamp DESC")
    fun getAllDownloads(): List<DownloadedEpisodeEntry>

    /**
     * Because episodeId is the primary key, this list holds at most one entry.
     */
    @Query("SELECT * FROM downloads_v1 WHERE episodeId = :episodeUrn ORDER BY timestamp DESC")
    fun getDownloadsWithUrn(episodeUrn: String): List<DownloadedEpisodeEntry>

    /**
     * Unlike the other download queries, this one sorts oldest first.
     */
    @Query("SELECT * FROM downloads_v1 WHERE seriesId = :seriesId ORDER BY timestamp ASC")
    fun getDownloadsWithSeriesId(seriesId: String): List<DownloadedEpisodeEntry>

    @Query("SELECT * FROM indexPoints_v1 WHERE urn = :episodeUrn")
    fun getLegacyIndexPointsForEpisode(episodeUrn: String): List<LegacyDownloadedEpisodeIndexPointEntry>

    @Query("SELECT * FROM indexPoints_v2 WHERE episodeId = :episodeUrn")
    fun getIndexPointsForEpisode(episodeUrn: String): List<DownloadedEpisodeIndexPointEntry>

    @Query("SELECT * FROM pendingDownloads_v1")
    fun getAllPendingDownloads(): List<PendingDownloadEntry>

    /**
     * Finds pending rows by the id stored in idInDownloadManager.
     */
    @Query("SELECT * FROM pendingDownloads_v1 WHERE idInDownloadManager = :idInDownloadManager")
    fun getPendingDownloadsForDownloadId(idInDownloadManager: Long): List<PendingDownloadEntry>

    /**
     * Adds up fileSize across every downloaded episode row.
     */
    @Query("SELECT SUM(fileSize) FROM downloads_v1")
    fun getTotalFileSize(): Long
}
