/*
 * Moves the schema from version 25 to 26 by adding a nullable video_teaser_url text column to both
 * spot and spot_list_cross_ref, then running the version's migration spec once both columns exist.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_25_26_Impl : Migration(25, 26) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec25_26()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `video_teaser_url` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `video_teaser_url` TEXT DEFAULT NULL")
    callback.onPostMigrate(connection)
  }
}
