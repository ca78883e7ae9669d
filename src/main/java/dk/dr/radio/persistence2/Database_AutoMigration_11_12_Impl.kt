/*
 * Creates the interaction_info and search tables, each keyed by a spot id. Deleting a spot
 * cascades to its interaction_info row. search uses NO ACTION, so with foreign keys enforced, a
 * spot still referenced from search cannot be deleted.
 */
package dk.dr.radio.persistence2

import androidx.sqlite.execSQL

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

internal class Database_AutoMigration_11_12_Impl : Migration(11, 12) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `interaction_info` (`parent_id` TEXT NOT NULL, `message` TEXT, `description` TEXT NOT NULL, PRIMARY KEY(`parent_id`), FOREIGN KEY(`parent_id`) REFERENCES `spot`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `search` (`spot_id` TEXT NOT NULL, `last_modified_time` TEXT NOT NULL, PRIMARY KEY(`spot_id`), FOREIGN KEY(`spot_id`) REFERENCES `spot`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
  }
}
