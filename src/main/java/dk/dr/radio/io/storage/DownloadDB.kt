/*
 * Room database at schema version 2 that holds legacy and current index points, downloaded
 * episodes and pending downloads, all reached through downloadDao. A version-1 database is
 * upgraded with MIGRATION_1_2.
 */
package dk.dr.radio.io.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [LegacyDownloadedEpisodeIndexPointEntry::class, DownloadedEpisodeIndexPointEntry::class, DownloadedEpisodeEntry::class, PendingDownloadEntry::class], version = 2)
abstract class DownloadDB : RoomDatabase() {
    abstract val downloadDao : DownloadDao

    companion object {
        /**
         * The upgrade only creates indexPoints_v1, with uid as its primary key, and leaves every
         * other table unchanged.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `indexPoints_v1` (`uid` INTEGER NOT NULL, `urn` TEXT NOT NULL, `startOffset` INTEGER NOT NULL, `trackId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`uid`))")
            }
        }
    }
}
