/*
 * Upgrades the schema from version 5 to 6 by adding a non-null is_flow_channel integer column to
 * spot, which every existing row receives as 0.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class Database_AutoMigration_5_6_Impl : Migration {
  public constructor() : super(5, 6)

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `is_flow_channel` INTEGER NOT NULL DEFAULT 0");
  }
}
