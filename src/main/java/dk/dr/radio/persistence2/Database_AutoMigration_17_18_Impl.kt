/*
 * Moves the schema from version 17 to 18 by adding two nullable columns to spot, then handing the
 * connection to the version's migration spec.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_17_18_Impl : Migration(17, 18) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec17_18()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `is_umbrella` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `visual_identity_gradient_colors` INTEGER DEFAULT NULL")
    // Runs only after both columns exist, so the spec sees the new schema.
    callback.onPostMigrate(connection)
  }
}
