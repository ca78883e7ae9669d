/*
 * Moves the schema from version 24 to 25 by adding a nullable has_video integer column to spot, so
 * old rows read NULL.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_24_25_Impl : Migration(24, 25) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `has_video` INTEGER DEFAULT NULL")
  }
}
