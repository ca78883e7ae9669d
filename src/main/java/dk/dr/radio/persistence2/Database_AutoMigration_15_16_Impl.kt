/*
 * Adds a nullable text column last_updated_time to spot, and rows that already exist hold NULL
 * there.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_15_16_Impl : Migration(15, 16) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `last_updated_time` TEXT DEFAULT NULL")
  }
}
