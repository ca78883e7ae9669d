/*
 * Upgrades the database schema from version 4 to version 5 when Room runs its migrations. It adds
 * nullable prod_number and learn_id columns to spot and a non-null display_type column to
 * list_page_cross_ref, whose existing rows get 'UNKNOWN'. It then rebuilds spot by creating a new
 * table, copying the rows into it, dropping the old table and renaming. Only after all SQL has run
 * is the connection passed to the spec's onPostMigrate hook.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

public class Database_AutoMigration_4_5_Impl : Migration {
  /**
   * The spec instance lives as long as this migration object and is used only once, at the end of
   * migrate.
   */
  private val callback: AutoMigrationSpec = Database.AutoMigrationSpec4_5()

  public constructor() : super(4, 5)

  public override fun migrate(connection: SQLiteConnection) {
    // The copy below does not select prod_number or learn_id, so in the rebuilt table these two
    // columns hold NULL for every copied row.
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `prod_number` TEXT DEFAULT NULL");
    connection.execSQL("ALTER TABLE `spot` ADD COLUMN `learn_id` TEXT DEFAULT NULL");
    connection.execSQL("ALTER TABLE `list_page_cross_ref` ADD COLUMN `display_type` TEXT NOT NULL DEFAULT 'UNKNOWN'");
    // SQLite's ALTER TABLE cannot change column order or constraints in place, so the target
    // schema is built as _new_spot; flags is NOT NULL with default 0.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_spot` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `prod_number` TEXT, `learn_id` TEXT, `parent_id` TEXT, `channel_id` TEXT, `foreign_slug` TEXT, `type` TEXT NOT NULL, `grouping_type` TEXT, `title` TEXT NOT NULL, `description` TEXT, `punchline` TEXT, `child_count` INTEGER, `order` INTEGER, `extra_column_0` TEXT, `duration` INTEGER, `previous_id` TEXT, `next_id` TEXT, `hls_url` TEXT, `mp3_url` TEXT, `start_time` TEXT, `end_time` TEXT, `last_modified_time` TEXT, `published` TEXT, `query_param_multiple` INTEGER, `query_param_limit` INTEGER, `query_param_offset` INTEGER, `rectification_message` TEXT, `rectification_url` TEXT, `rectification_status` TEXT NOT NULL, `position` INTEGER NOT NULL, `last_played_time` TEXT, `progress_state` TEXT, `flags` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    // Rows whose slug, type, title, rectification_status, position or flags are NULL in the old
    // table break a NOT NULL constraint here and abort the migration.
    connection.execSQL("INSERT INTO `_new_spot` (`id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`extra_column_0`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`flags`) SELECT `id`,`slug`,`parent_id`,`channel_id`,`foreign_slug`,`type`,`grouping_type`,`title`,`description`,`punchline`,`child_count`,`order`,`extra_column_0`,`duration`,`previous_id`,`next_id`,`hls_url`,`mp3_url`,`start_time`,`end_time`,`last_modified_time`,`published`,`query_param_multiple`,`query_param_limit`,`query_param_offset`,`rectification_message`,`rectification_url`,`rectification_status`,`position`,`last_played_time`,`progress_state`,`flags` FROM `spot`");
    // The old table must be dropped before the rename, because the name spot stays taken until
    // then.
    connection.execSQL("DROP TABLE `spot`");
    connection.execSQL("ALTER TABLE `_new_spot` RENAME TO `spot`");
    // Runs last so the hook sees the rebuilt spot table.
    callback.onPostMigrate(connection);
  }
}
