/*
 * Moves the schema from version 26 to 27 by adding four nullable text columns to spot. It uses one
 * ALTER TABLE per column, since SQLite adds only one column per statement, and existing rows read
 * NULL in each.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_26_27_Impl : Migration(26, 27) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `use_case_id` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `use_case_variant_id` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `favorite_created_timestamp` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `bookmark_time` TEXT DEFAULT NULL")
  }
}
