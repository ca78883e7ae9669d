/*
 * Moves the schema from version 23 to 24 by giving image_asset an autoincrementing surrogate key
 * and rekeying spot_image_cross_ref on a column of that name, then running the migration spec. The
 * image table is rebuilt first and the link table second, each with create, copy, drop, rename and
 * index steps.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_23_24_Impl : Migration(23, 24) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec23_24()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_image_asset` (`image_asset_database_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `target` TEXT NOT NULL, `ratio` TEXT NOT NULL, `blurHash` TEXT)")
    // The key column is left out of the list, so SQLite assigns a fresh key to each copied row.
    connection.execSQL("INSERT INTO `_new_image_asset` (`id`,`target`,`ratio`,`blurHash`) SELECT `id`,`target`,`ratio`,`blurHash` FROM `image_asset`")
    connection.execSQL("DROP TABLE `image_asset`")
    connection.execSQL("ALTER TABLE `_new_image_asset` RENAME TO `image_asset`")
    // Because the index is unique, two old rows with the same id, target and ratio make this
    // statement fail.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_image_asset_id_target_ratio` ON `image_asset` (`id`, `target`, `ratio`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot_image_cross_ref` (`spot_id` TEXT NOT NULL, `image_asset_database_id` INTEGER NOT NULL, PRIMARY KEY(`spot_id`, `image_asset_database_id`))")
    // The old image_asset_id values are copied unchanged into image_asset_database_id.
    connection.execSQL("INSERT INTO `_new_spot_image_cross_ref` (`spot_id`,`image_asset_database_id`) SELECT `spot_id`,`image_asset_id` FROM `spot_image_cross_ref`")
    connection.execSQL("DROP TABLE `spot_image_cross_ref`")
    connection.execSQL("ALTER TABLE `_new_spot_image_cross_ref` RENAME TO `spot_image_cross_ref`")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_image_cross_ref_image_asset_database_id` ON `spot_image_cross_ref` (`image_asset_database_id`)")
    callback.onPostMigrate(connection)
  }
}
