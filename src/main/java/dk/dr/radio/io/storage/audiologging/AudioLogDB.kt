/*
 * Room database at schema version 1 holding the audioLog table of LogEntry rows, exposing its DAO.
 */
package dk.dr.radio.io.storage.audiologging

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [LogEntry::class],
    version = 1,
    exportSchema = false
)
abstract class AudioLogDB: RoomDatabase() {
    abstract val audioLogDao: AudioLogDao
}
