/*
 * Adds list_type to list_page_cross_ref. The DEFAULT lets the NOT NULL column apply to existing
 * rows, which all get 'CONTENT'.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_10_11_Impl : Migration(10, 11) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `list_page_cross_ref` ADD COLUMN `list_type` TEXT NOT NULL DEFAULT 'CONTENT'")
  }
}
