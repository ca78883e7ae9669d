/*
 * Moves the schema from version 22 to 23 by rebuilding playlist with item_id as an integer primary
 * key and spot_id required, then running the migration spec.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_22_23_Impl : Migration(22, 23) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec22_23()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_playlist` (`item_id` INTEGER NOT NULL, `spot_id` TEXT NOT NULL, PRIMARY KEY(`item_id`))")
    // Old item_id values are kept as they are, so any duplicate or NULL item_id aborts the copy.
    connection.execSQL("INSERT INTO `_new_playlist` (`item_id`,`spot_id`) SELECT `item_id`,`spot_id` FROM `playlist`")
    connection.execSQL("DROP TABLE `playlist`")
    connection.execSQL("ALTER TABLE `_new_playlist` RENAME TO `playlist`")
    callback.onPostMigrate(connection)
  }
}
