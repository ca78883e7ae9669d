/*
 * Moves the schema from version 6 to 7 without any database change, so migrate is empty.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

public class Database_AutoMigration_6_7_Impl : Migration {
  public constructor() : super(6, 7)

  public override fun migrate(connection: SQLiteConnection) {
  }
}
