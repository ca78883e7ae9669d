/*
 * Upgrades the schema from version 9 to 10. It adds extra_column_1 to spot and creates the
 * playlist and index_points tables with their indexes. It then rebuilds spot by copy-and-rename
 * into a layout that includes is_flow_channel and has no published column. Finally it calls the
 * spec's onPostMigrate hook. The create statements use IF NOT EXISTS, while the drop and rename of
 * spot expect the tables to be in their version 9 state.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class Database_AutoMigration_9_10_Impl : Migration {
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec9_10()

  public constructor() : super(9, 10)

  public override fun migrate(connection: SQLiteConnection) {
    // The copy below does not select extra_column_1, so after the rebuild this column is NULL for
    // every row.
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `extra_column_1` TEXT DEFAULT NULL");
    // previous_item_id points at another row's item_id in the same table, chaining playlist items;
    // with NO ACTION, deleting or changing a referenced item does not update the rows that point
    // at it.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `spot_id` TEXT NOT NULL, `previous_item_id` INTEGER, FOREIGN KEY(`previous_item_id`) REFERENCES `playlist`(`item_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
    // The index on previous_item_id lets a lookup of the item that follows a given item avoid
    // scanning the whole table.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_previous_item_id` ON `playlist` (`previous_item_id`)");
    connection.execSQL("CREATE TABLE IF NOT EXISTS `index_points` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_urn` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT, `played_time` TEXT, `start_offset` INTEGER, `duration` INTEGER, `last_modified_time` TEXT NOT NULL)");
    // Allows at most one row per (parent_urn, played_time, start_offset); SQLite treats NULLs as
    // distinct in unique indexes, so rows with a NULL played_time or start_offset never conflict.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_index_points_parent_urn_played_time_start_offset` ON `index_points` (`parent_urn`, `played_time`, `start_offset`)");
    // This layout has no published column, so values stored there in version 9 are not carried
    // into the new spot table.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `parent_id` TEXT, `channel_id` TEXT, `foreign_slug` TEXT, `type` TEXT NOT NULL, `grouping_type` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `child_count` INTEGER, `order` INTEGER, `extra_column_0` TEXT, `extra_column_1` TEXT, `duration` INTEGER, `previous_id` TEXT, `next_id` TEXT, `hls_url` TEXT, `mp3_url` TEXT, `start_time` TEXT, `end_time` TEXT, `last_modified_time` TEXT, `query_param_multiple` INTEGER, `query_param_limit` INTEGER, `query_param_offset` INTEGER, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_status` TEXT NOT NULL, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `position` INTEGER NOT NULL, `last_played_time` TEXT, `progress_state` TEXT, `flags` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // Every selected column must exist in the version 9 spot table; is_flow_channel comes from the
    // 5→6 step and prod_number and learn_id from the 4→5 step.
    connection.execSQL("INSERT INTO `_new_spot` (`id`,`slug`,`prod_number`,`learn_id`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`extra_column_0`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`is_flow_channel`,`position`,`last_played_time`,`progress_state`,`flags`) SELECT `id`,`slug`,`prod_number`,`learn_id`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`extra_column_0`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`is_flow_channel`,`position`,`last_played_time`,`progress_state`,`flags` FROM `spot`");
    connection.execSQL("DROP TABLE `spot`");
    // The rename happens only after the drop, since spot must be free as a name.
    connection.execSQL("ALTER TABLE `_new_spot` RENAME TO `spot`");
    callback.onPostMigrate(connection)
  }
}
