/*
 * Adds show_in_schedule to spot, with existing rows set to 0. It also rebuilds
 * spot_category_cross_ref with a composite primary key on (spot_id, category_id), since SQLite
 * cannot change a key in place. The rebuild copies rows into a new table, drops the old one,
 * renames the copy and recreates the category_id index. It then calls the connection hook of
 * AutoMigrationSpec13_14, which defers to the interface default.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_13_14_Impl : Migration(13, 14) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec13_14()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `show_in_schedule` INTEGER NOT NULL DEFAULT 0")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot_category_cross_ref` (`spot_id` TEXT NOT NULL, `index` INTEGER NOT NULL DEFAULT 0, `category_id` TEXT NOT NULL, PRIMARY KEY(`spot_id`, `category_id`))")
    // If two old rows share spot_id and category_id, this copy fails on the new primary key.
    connection.execSQL("INSERT INTO `_new_spot_category_cross_ref` (`spot_id`,`index`,`category_id`) SELECT `spot_id`,`index`,`category_id` FROM `spot_category_cross_ref`")
    connection.execSQL("DROP TABLE `spot_category_cross_ref`")
    connection.execSQL("ALTER TABLE `_new_spot_category_cross_ref` RENAME TO `spot_category_cross_ref`")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_category_cross_ref_category_id` ON `spot_category_cross_ref` (`category_id`)")
    callback.onPostMigrate(connection)
  }
}
