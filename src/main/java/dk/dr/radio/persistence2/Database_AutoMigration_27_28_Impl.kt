/*
 * Upgrades the Room database schema from version 27 to 28 by running a fixed sequence of SQL
 * statements on the given connection, then handing that connection to the AutoMigrationSpec
 * callback. Two list cross-reference tables are discarded, a set of tables and indexes is created
 * where absent, and four existing tables are rebuilt: a replacement is created under a temporary
 * name, selected columns are copied into it, the original is dropped and the replacement is
 * renamed. Statements run strictly in written order. Each copy must read its source table before
 * that table is dropped, and each rename needs its final name to be free.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName",
        "RedundantVisibilityModifier")
internal class Database_AutoMigration_27_28_Impl : Migration {
    /**
     * Built once per migration object. Its onPostMigrate is the last call in migrate, so it only
     * ever sees the finished version-28 schema.
     */
    private val callback: AutoMigrationSpec = Database.AutoMigrationSpec27_28()

    /**
     * Passes 27 and 28 to Migration as start and end versions, so this object is applied only to a
     * database stepping from 27 to 28. Longer upgrades chain it with neighbouring steps such as 28
     * to 29.
     */
    constructor() : super(27, 28)

    override fun migrate(connection: SQLiteConnection) {
        // Neither drop uses IF EXISTS, so a version-27 database that lacks either table makes
        // migrate throw here. Rows in both tables are deleted without being copied anywhere.
        connection.execSQL("DROP TABLE `spot_list_cross_ref`")
        connection.execSQL("DROP TABLE `list_page_cross_ref`")
        // IF NOT EXISTS means that if a table of this name is already present, the statement does
        // nothing, and the old definition and rows stay. These tables are keyed by combined_id
        // rather than id, so one id may appear in several rows as long as their combined_id values
        // differ.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_in_list` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `list_slug` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`combined_id`))")
        // Columns declared NOT NULL DEFAULT 0, such as is_flow_channel, read as 0 for any row
        // inserted without them. NOT NULL columns without a default, such as order, must be
        // supplied on every insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_channel` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `child_count` INTEGER NOT NULL, `district_name` TEXT, `hls_url` TEXT, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `show_in_schedule` INTEGER NOT NULL DEFAULT 0, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_episode` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `series_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `presentation_url` TEXT, `previous_id` TEXT, `next_id` TEXT, `order` INTEGER, `hls_url` TEXT, `mp4_url` TEXT, `duration` INTEGER, `category_id` TEXT, `start_time` TEXT, `end_time` TEXT, `video_teaser_url` TEXT, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_link_text` TEXT, `rectification_status` TEXT NOT NULL, `is_available_on_demand` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_series` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `category_id` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `presentation_url` TEXT, `start_time` TEXT, `video_teaser_url` TEXT, `child_count` INTEGER, `grouping_type` TEXT, `is_available_on_demand` INTEGER NOT NULL, `is_umbrella` INTEGER NOT NULL, `default_order` TEXT, `has_video` INTEGER NOT NULL, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_category` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `series_count` INTEGER NOT NULL, `presentation_url` TEXT, PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_live_event` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `list_id` TEXT NOT NULL, `id` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `channel_slug` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `last_updated_time` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `hls_url` TEXT, `video_teaser_url` TEXT, `image_square_id` TEXT, `image_rect_id` TEXT, `image_hero_bg_id` TEXT, `image_square_blur_hash` TEXT, `image_rect_blur_hash` TEXT, `label_type` TEXT, `label_text` TEXT, PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `spot_list_cross_reference` (`combined_id` TEXT NOT NULL, `page_id` TEXT, `spot_id` TEXT NOT NULL, `list_id` TEXT NOT NULL, PRIMARY KEY(`combined_id`))")
        // The primary key only indexes combined_id, so this separate index serves queries filtered
        // or joined on list_id.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_spot_list_cross_reference_list_id` ON `spot_list_cross_reference` (`list_id`)")
        // display_type and list_type fall back to 'UNKNOWN' and 'CONTENT' when an insert omits
        // them. The next index does for page_id what the previous one does for list_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `list_page_cross` (`combined_id` TEXT NOT NULL, `list_id` TEXT NOT NULL, `page_id` TEXT, `slug` TEXT, `title` TEXT, `next` TEXT, `split_test_id` TEXT, `think_use_case_id` TEXT, `think_use_case_variant_id` TEXT, `description` TEXT, `presentation_url` TEXT, `last_modified` TEXT NOT NULL, `display_type` TEXT NOT NULL DEFAULT 'UNKNOWN', `list_type` TEXT NOT NULL DEFAULT 'CONTENT', PRIMARY KEY(`combined_id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_list_page_cross_page_id` ON `list_page_cross` (`page_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `visual_identity_colors` INTEGER, `order` INTEGER NOT NULL, `child_count` INTEGER NOT NULL, `district_name` TEXT, `hls_url` TEXT, `last_modified_time` TEXT, `is_flow_channel` INTEGER NOT NULL DEFAULT 0, `show_in_schedule` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Because this index is UNIQUE, any insert or update that would give two channel rows the
        // same slug fails. The same rule is set below for category, episode and series slugs.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_slug` ON `channel` (`slug`)")
        // With ON DELETE CASCADE, deleting a channel row also deletes the channel_play row with
        // the same id, provided foreign-key enforcement is switched on for the connection.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channel_play` (`id` TEXT NOT NULL, `last_played_time` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `channel`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `parent_slug` TEXT, `title` TEXT NOT NULL, `series_count` INTEGER NOT NULL, `last_modified_time` TEXT NOT NULL, `presentation_url` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_slug` ON `category` (`slug`)")
        // progress, and bookmark below, reference episode before episode is created. SQLite does
        // not check the parent table when a foreign key is declared, only when rows change, so
        // this order is accepted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `last_played_time` TEXT NOT NULL, `progress_state` TEXT, `pending_sync` INTEGER NOT NULL, `pending_delete` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `episode`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`id` TEXT NOT NULL, `is_notification_enabled` INTEGER NOT NULL, `lastest_episode_id` TEXT, `created` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` TEXT NOT NULL, `bookmark_time` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `episode`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `series_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `presentation_url` TEXT, `previous_id` TEXT, `next_id` TEXT, `order` INTEGER, `hls_url` TEXT, `mp4_url` TEXT, `duration` INTEGER, `start_time` TEXT, `end_time` TEXT, `video_teaser_url` TEXT, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_link_text` TEXT, `rectification_status` TEXT NOT NULL, `is_available_on_demand` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `last_modified_time` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_episode_slug` ON `episode` (`slug`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `channel_id` TEXT, `umbrella_id` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `visual_identity_gradient_colors` INTEGER, `presentation_url` TEXT, `start_time` TEXT, `video_teaser_url` TEXT, `child_count` INTEGER, `grouping_type` TEXT, `is_available_on_demand` INTEGER NOT NULL, `is_umbrella` INTEGER NOT NULL, `default_order` TEXT, `has_video` INTEGER NOT NULL, `last_modified_time` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_slug` ON `series` (`slug`)")
        // SQLite's ALTER TABLE cannot change a primary key or rename a column mapping in one step,
        // so this table and the three that follow are rebuilt. For each, a _new_ table is created
        // and filled, the old table is dropped, and the new one is renamed. Here the key becomes
        // the pair (media_id, category_id).
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_category_cross_ref` (`media_id` TEXT NOT NULL, `index` INTEGER NOT NULL DEFAULT 0, `category_id` TEXT NOT NULL, PRIMARY KEY(`media_id`, `category_id`))")
        // Columns map by position. An old row with spot_id 'a', index 2 and category_id 'c'
        // becomes media_id 'a', index 2, category_id 'c'. The plain INSERT aborts the migration if
        // two source rows share a spot_id and category_id pair, or if either value is null.
        connection.execSQL("INSERT INTO `_new_media_category_cross_ref` (`media_id`,`index`,`category_id`) SELECT `spot_id`,`index`,`category_id` FROM `spot_category_cross_ref`")
        connection.execSQL("DROP TABLE `spot_category_cross_ref`")
        // The rename has to follow the drop, because the final name is only free once the old
        // table is gone. After this step, these rows exist only in media_category_cross_ref.
        connection.execSQL("ALTER TABLE `_new_media_category_cross_ref` RENAME TO `media_category_cross_ref`")
        // category_id is the second column of the composite key, and the key's own index cannot
        // serve lookups by category_id alone, hence this separate index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_category_cross_ref_category_id` ON `media_category_cross_ref` (`category_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_media_image_cross_ref` (`media_id` TEXT NOT NULL, `image_asset_database_id` INTEGER NOT NULL, PRIMARY KEY(`media_id`, `image_asset_database_id`))")
        // Same rebuild for image links. spot_id becomes media_id and image_asset_database_id is
        // copied unchanged; duplicate pairs abort the insert, as above.
        connection.execSQL("INSERT INTO `_new_media_image_cross_ref` (`media_id`,`image_asset_database_id`) SELECT `spot_id`,`image_asset_database_id` FROM `spot_image_cross_ref`")
        connection.execSQL("DROP TABLE `spot_image_cross_ref`")
        connection.execSQL("ALTER TABLE `_new_media_image_cross_ref` RENAME TO `media_image_cross_ref`")
        // The second key column gets its own index, for queries filtered by
        // image_asset_database_id.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_media_image_cross_ref_image_asset_database_id` ON `media_image_cross_ref` (`image_asset_database_id`)")
        // interaction_info keeps its name. parent_id becomes the sole primary key, so repeated
        // parent_id values in the old table abort the copy, as does a null description.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_interaction_info` (`parent_id` TEXT NOT NULL, `message` TEXT, `description` TEXT NOT NULL, PRIMARY KEY(`parent_id`))")
        // Only these three columns are carried over; any other column of the old interaction_info
        // is lost once the drop runs.
        connection.execSQL("INSERT INTO `_new_interaction_info` (`parent_id`,`message`,`description`) SELECT `parent_id`,`message`,`description` FROM `interaction_info`")
        connection.execSQL("DROP TABLE `interaction_info`")
        connection.execSQL("ALTER TABLE `_new_interaction_info` RENAME TO `interaction_info`")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_search` (`spot_id` TEXT NOT NULL, `last_modified_time` TEXT NOT NULL, PRIMARY KEY(`spot_id`))")
        // search is rebuilt keeping only spot_id and last_modified_time, keyed by spot_id. A
        // repeated spot_id or a null last_modified_time in the old table makes this copy fail.
        connection.execSQL("INSERT INTO `_new_search` (`spot_id`,`last_modified_time`) SELECT `spot_id`,`last_modified_time` FROM `search`")
        connection.execSQL("DROP TABLE `search`")
        connection.execSQL("ALTER TABLE `_new_search` RENAME TO `search`")
        // Reached only if every statement above succeeded; any throwing statement skips this call.
        callback.onPostMigrate(connection)
    }
}
