/*
 * Moves the schema from version 7 to 8 without SQL of its own; migrate only hands the connection
 * to the spec's onPostMigrate hook.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

public class Database_AutoMigration_7_8_Impl : Migration {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec7_8()

  public constructor() : super(7, 8)

  public override fun migrate(connection: SQLiteConnection) {
    callback.onPostMigrate(connection)
  }
}
