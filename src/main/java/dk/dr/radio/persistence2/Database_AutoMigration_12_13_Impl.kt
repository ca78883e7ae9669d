/*
 * Adds nullable columns to spot and spot_list_cross_ref, plus a NOT NULL `index` column to
 * spot_category_cross_ref. Every existing category link starts at 0 there. AutoMigrationSpec25_26
 * later deletes links at -1.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_12_13_Impl : Migration(12, 13) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `visual_identity_colors` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_category_cross_ref` ADD COLUMN `index` INTEGER NOT NULL DEFAULT 0")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `label_type` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `label_text` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `visual_identity_colors` INTEGER DEFAULT NULL")
  }
}
