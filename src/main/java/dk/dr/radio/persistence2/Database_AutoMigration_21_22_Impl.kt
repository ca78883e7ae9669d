/*
 * Moves the schema from version 21 to 22 by adding a nullable rectification_link_text column to
 * spot.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_21_22_Impl : Migration(21, 22) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `rectification_link_text` TEXT DEFAULT NULL")
  }
}
