/*
 * Adds three nullable image id columns to spot_list_cross_ref. Existing rows get NULL in each, so
 * no data copy is needed.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_14_15_Impl : Migration(14, 15) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `image_square_id` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `image_rect_id` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `image_hero_bg_id` TEXT DEFAULT NULL")
  }
}
