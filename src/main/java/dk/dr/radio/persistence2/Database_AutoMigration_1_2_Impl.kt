/*
 * Moves the schema from version 1 to 2 by rebuilding spot and spot_category_cross_ref, then
 * calling the version's migration spec. Each rebuild uses the create, copy, drop and rename
 * pattern that SQLite needs to change column definitions. In spot, the old is_a_bad_boy values are
 * carried into the flags column. Each table's steps finish before the next table starts, and the
 * spec runs last, against the finished schema.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_1_2_Impl : Migration(1, 2) {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec1_2()

  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_id` TEXT, `channel_id` TEXT, `foreign_slug` TEXT, `type` TEXT NOT NULL, `grouping_type` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `child_count` INTEGER, `order` INTEGER, `district_name` TEXT, `duration` INTEGER, `previous_id` TEXT, `next_id` TEXT, `hls_url` TEXT, `mp3_url` TEXT, `start_time` TEXT, `end_time` TEXT, `last_modified_time` TEXT, `published` TEXT, `query_param_multiple` INTEGER, `query_param_limit` INTEGER, `query_param_offset` INTEGER, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_status` TEXT NOT NULL, `position` INTEGER NOT NULL, `last_played_time` TEXT, `progress_state` TEXT, `flags` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
    // Source and target lists pair up by position, so the last source, is_a_bad_boy, fills flags.
    // An explicit NULL from that source does not take DEFAULT 0 and fails the NOT NULL rule.
    connection.execSQL("INSERT INTO `_new_spot` (`id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`district_name`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`flags`) SELECT `id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`district_name`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`is_a_bad_boy` FROM `spot`")
    // Dropping the old table removes any index or trigger on it, and none is recreated for spot
    // here.
    connection.execSQL("DROP TABLE `spot`")
    connection.execSQL("ALTER TABLE `_new_spot` RENAME TO `spot`")
    // The composite primary key rejects duplicate (spot_id, category_id) pairs, so such pairs in
    // the old table would make the copy below fail.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot_category_cross_ref` (`spot_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL, PRIMARY KEY(`spot_id`, `category_id`))")
    connection.execSQL("INSERT INTO `_new_spot_category_cross_ref` (`spot_id`,`category_id`,`category_name`) SELECT `spot_id`,`category_id`,`category_name` FROM `spot_category_cross_ref`")
    connection.execSQL("DROP TABLE `spot_category_cross_ref`")
    connection.execSQL("ALTER TABLE `_new_spot_category_cross_ref` RENAME TO `spot_category_cross_ref`")
    // Recreated after the rename, because dropping the old table removed any index on it.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_category_cross_ref_category_id` ON `spot_category_cross_ref` (`category_id`)")
    callback.onPostMigrate(connection)
  }
}
