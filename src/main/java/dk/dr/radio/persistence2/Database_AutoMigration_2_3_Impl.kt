/*
 * Upgrades the schema from version 2 to 3. It adds display_type to spot, creates
 * list_page_cross_ref with an index on page_id, and then calls the AutoMigrationSpec callback.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName",
        "RedundantVisibilityModifier")
internal class Database_AutoMigration_2_3_Impl : Migration {
    private val callback: AutoMigrationSpec = Database.AutoMigrationSpec2_3()

    constructor() : super(2, 3)

    override fun migrate(connection: SQLiteConnection) {
        // SQLite needs a non-null default to add a NOT NULL column, so every existing spot row
        // gets display_type 'UNKNOWN'.
        connection.execSQL("ALTER TABLE `spot` ADD COLUMN `display_type` TEXT NOT NULL DEFAULT 'UNKNOWN'")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `list_page_cross_ref` (`list_id` TEXT NOT NULL, `page_id` TEXT NOT NULL, PRIMARY KEY(`list_id`, `page_id`))")
        // The composite key leads with list_id, so lookups by page_id alone need this index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_list_page_cross_ref_page_id` ON `list_page_cross_ref` (`page_id`)")
        callback.onPostMigrate(connection)
    }
}
