/*
 * Moves the schema from version 19 to 20 by rebuilding spot, because SQLite cannot change an
 * existing column's definition in place. The steps must run in this order: create _new_spot, copy
 * every row, drop the old table, rename the new one, then recreate the index. No migration spec is
 * called afterwards.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Database_AutoMigration_19_20_Impl : Migration(19, 20) {
  public override fun migrate(connection: SQLiteConnection) {
    // Every column defined here is also named in the copy below, so the three NOT NULL DEFAULT 0
    // columns get their values from the old rows rather than from the default.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `parent_id` TEXT, `channel_id` TEXT, `foreign_slug` TEXT, `type` TEXT NOT NULL, `grouping_type` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `child_count` INTEGER, `order` INTEGER, `is_umbrella` INTEGER, `extra_column_0` TEXT, `extra_column_1` TEXT, `previous_id` TEXT, `next_id` TEXT, `hls_url` TEXT, `mp3_url` TEXT, `start_time` TEXT, `end_time` TEXT, `last_modified_time` TEXT, `last_updated_time` TEXT, `duration` INTEGER, `position` INTEGER NOT NULL, `last_played_time` TEXT, `progress_state` TEXT, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_status` TEXT NOT NULL, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `show_in_schedule` INTEGER NOT NULL DEFAULT 0, `query_param_multiple` INTEGER, `query_param_limit` INTEGER, `query_param_offset` INTEGER, `flags` INTEGER NOT NULL DEFAULT 0, `defaultOrder` TEXT, PRIMARY KEY(`id`))")
    // The target and source lists pair up by position, so they must stay in the same order. Every
    // source column must already exist in spot, and a NULL headed for a NOT NULL column aborts the
    // statement.
    connection.execSQL("INSERT INTO `_new_spot` (`id`,`slug`,`prod_number`,`learn_id`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`is_umbrella`,`extra_column_0`,`extra_column_1`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`last_updated_time`,`duration`,`position`,`last_played_time`,`progress_state`,`rectification_message`,`rectification_url`,`rectification_status`,`visual_identity_gradient_colors`,`visual_identity_colors`,`is_flow_channel`,`show_in_schedule`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`flags`,`defaultOrder`) SELECT `id`,`slug`,`prod_number`,`learn_id`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`is_umbrella`,`extra_column_0`,`extra_column_1`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`last_updated_time`,`duration`,`position`,`last_played_time`,`progress_state`,`rectification_message`,`rectification_url`,`rectification_status`,`visual_identity_gradient_colors`,`visual_identity_colors`,`is_flow_channel`,`show_in_schedule`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`flags`,`defaultOrder` FROM `spot`")
    // Dropping spot also drops its indexes, which is why the index is created again at the end.
    connection.execSQL("DROP TABLE `spot`")
    // After the rename, the new table carries the old name, so queries against spot keep working.
    connection.execSQL("ALTER TABLE `_new_spot` RENAME TO `spot`")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_slug_type_last_modified_time` ON `spot` (`slug`, `type`, `last_modified_time`)")
  }
}
