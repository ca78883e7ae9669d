/*
 * Upgrades the schema from version 28 to 29 by dropping the spot table with all its rows, then
 * calls the AutoMigrationSpec callback on the same connection.
 */
package dk.dr.radio.persistence2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName",
        "RedundantVisibilityModifier")
internal class Database_AutoMigration_28_29_Impl : Migration {
    private val callback: AutoMigrationSpec = Database.AutoMigrationSpec28_29()

    constructor() : super(28, 29)

    override fun migrate(connection: SQLiteConnection) {
        // There is no IF EXISTS, so a version-28 database without spot throws here.
        connection.execSQL("DROP TABLE `spot`")
        callback.onPostMigrate(connection)
    }
}
