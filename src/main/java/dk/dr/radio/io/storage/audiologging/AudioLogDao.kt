/*
 * Declares the Room operations on audioLog: inserts that overwrite a row with the same uid, two
 * observable lists ordered oldest first, and a delete of every row whose timeStamp is earlier than
 * the given time.
 */
package dk.dr.radio.io.storage.audiologging

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: LogEntry)

    @Query("SELECT * FROM audioLog WHERE tag == :tag ORDER BY timeStamp ASC")
    fun getAllLogsWithTag(tag: String): Flow<List<LogEntry>>

    @Query("SELECT * FROM audioLog ORDER BY timeStamp ASC")
    fun getAllLogs(): Flow<List<LogEntry>>

    @Query("DELETE FROM audioLog WHERE timeStamp < :time")
    fun deleteEntriesSince(time: Long)
}
