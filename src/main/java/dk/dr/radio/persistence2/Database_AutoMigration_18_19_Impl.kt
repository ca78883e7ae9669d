/*
 * Moves the schema from version 18 to 19 by adding nullable blur-hash text columns, one to
 * image_asset and two to spot_list_cross_ref, so existing rows read NULL in each.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_18_19_Impl : Migration(18, 19) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `image_asset` ADD COLUMN `blurHash` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `image_square_blur_hash` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `spot_list_cross_ref` ADD COLUMN `image_rect_blur_hash` TEXT DEFAULT NULL")
  }
}
