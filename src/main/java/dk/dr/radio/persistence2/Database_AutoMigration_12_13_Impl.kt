package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_12_13_Impl : Migration(12, 13) {
  public override fun migrate(connection: SQLiteConnection) {
    // The new nullable columns leave existing rows at NULL.
    SQLite.execSQL(connection, "ALTER TABLE `spot` ADD COLUMN `visual_identity_colors` INTEGER DEFAULT NULL")
    // Existing category links get index 0. AutoMigrationSpec25_26 later removes links whose index
    // is -1.
    SQLite.execSQL(connection, "ALTER TABLE `spot_category_cross_ref` ADD COLUMN `index` INTEGER NOT NULL DEFAULT 0")
    SQLite.execSQL(connection, "ALTER TABLE `spot_list_cross_ref` ADD COLUMN `label_type` TEXT DEFAULT NULL")
    SQLite.execSQL(connection, "ALTER TABLE `spot_list_cross_ref` ADD COLUMN `label_text` TEXT DEFAULT NULL")
    SQLite.execSQL(connection, "ALTER TABLE `spot_list_cross_ref` ADD COLUMN `visual_identity_colors` INTEGER DEFAULT NULL")
  }
}
