/*
 * Moves the schema from version 20 to 21 by adding a nullable umbrella_id text column to spot,
 * then running the version's migration spec against the updated table.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_20_21_Impl : Migration(20, 21) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec20_21()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `umbrella_id` TEXT DEFAULT NULL")
    callback.onPostMigrate(connection)
  }
}
