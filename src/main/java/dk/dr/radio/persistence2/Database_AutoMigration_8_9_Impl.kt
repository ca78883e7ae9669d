/*
 * Upgrades the schema from version 8 to 9 by adding four text columns to spot_list_cross_ref.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class Database_AutoMigration_8_9_Impl : Migration {
  public constructor() : super(8, 9)

  public override fun migrate(connection: SQLiteConnection) {
    // title_primary is NOT NULL, so existing rows get an empty string; the other three new columns
    // start as NULL.
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `title_primary` TEXT NOT NULL DEFAULT ''");
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `title_secondary` TEXT DEFAULT NULL");
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `punchline` TEXT DEFAULT NULL");
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `description` TEXT DEFAULT NULL");
  }
}
