/*
 * Upgrades the schema from version 3 to 4 by rebuilding spot. A replacement table, _new_spot, is
 * created, every row of spot is copied into it, the old table is dropped, and the replacement
 * takes its name. The AutoMigrationSpec callback runs last, on the same connection.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName",
        "RedundantVisibilityModifier")
internal class Database_AutoMigration_3_4_Impl : Migration {
    private val callback: AutoMigrationSpec = Database.AutoMigrationSpec3_4()

    constructor() : super(3, 4)

    override fun migrate(connection: SQLiteConnection) {
        // Same columns as before, except that extra_column_0 takes the place of district_name.
        // flags and display_type keep defaults of 0 and 'UNKNOWN' for later inserts that omit
        // them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_id` TEXT, `channel_id` TEXT, `foreign_slug` TEXT, `type` TEXT NOT NULL, `grouping_type` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `child_count` INTEGER, `order` INTEGER, `extra_column_0` TEXT, `duration` INTEGER, `previous_id` TEXT, `next_id` TEXT, `hls_url` TEXT, `mp3_url` TEXT, `start_time` TEXT, `end_time` TEXT, `last_modified_time` TEXT, `published` TEXT, `query_param_multiple` INTEGER, `query_param_limit` INTEGER, `query_param_offset` INTEGER, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_status` TEXT NOT NULL, `position` INTEGER NOT NULL, `last_played_time` TEXT, `progress_state` TEXT, `flags` INTEGER NOT NULL DEFAULT 0, `display_type` TEXT NOT NULL DEFAULT 'UNKNOWN', PRIMARY KEY(`id`))")
        // Columns pair by position. A row whose district_name was 'x' ends up with extra_column_0
        // 'x', and every other value is copied unchanged. A source row that breaks a NOT NULL
        // column of the new table, such as a null slug, would abort the insert.
        connection.execSQL("INSERT INTO `_new_spot` (`id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`extra_column_0`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`flags`,`display_type`) SELECT `id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`district_name`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`flags`,`display_type` FROM `spot`")
        connection.execSQL("DROP TABLE `spot`")
        // The rename can only run after the drop, when the name spot is free again.
        connection.execSQL("ALTER TABLE `_new_spot` RENAME TO `spot`")
        callback.onPostMigrate(connection)
    }
}
