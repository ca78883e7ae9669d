/*
 * Moves the schema from version 16 to 17 by adding a nullable defaultOrder text column to spot.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_16_17_Impl : Migration(16, 17) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `defaultOrder` TEXT DEFAULT NULL")
  }
}
