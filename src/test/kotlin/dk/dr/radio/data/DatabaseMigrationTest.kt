/*
 * Checks that what an older install left behind is still read: the Room database and the
 * "preferences" shared preferences. The first test lets Room create the current schema, then uses
 * raw SQLite to add a spot table, insert one favourite row and set the file's version to 28.
 * Opening it through Room again must bring it to version 29 with spot gone and the favourite kept.
 * The second test writes a district under an old key and reads it through DRPrefs.
 */
package dk.dr.radio.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.persistence2.Database
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's Room database and preferences opening files that an older app version left behind. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new Room instance over the same file name, so the second open sees the
     * raw SQLite edits; Room only opens the file when openHelper's database is first asked for.
     */
    private fun open() = Room.databaseBuilder(context, Database::class.java, "migration").build()

    @Test
    fun `a version 28 file migrates to 29, dropping the spot table and keeping favourites`() {
        // Asking for writableDatabase makes Room create the file and its tables; the raw open
        // below has no create flag and needs the file to exist.
        open().apply { openHelper.writableDatabase }.close()
        SQLiteDatabase.openDatabase(context.getDatabasePath("migration").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("CREATE TABLE `spot` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO favorite (id, is_notification_enabled, created) VALUES (?, 1, ?)", arrayOf("urn:dr:radio:series:1", "2025-01-01T00:00Z"))
            // Lowering the version makes the next Room open take the upgrade path from 28.
            it.version = 28
        }
        val db = open()
        val sqlite = db.openHelper.readableDatabase
        assertEquals(29, sqlite.version)
        sqlite.query("SELECT count(*) FROM sqlite_master WHERE name = 'spot'").use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        sqlite.query("SELECT id FROM favorite").use { it.moveToFirst(); assertEquals("urn:dr:radio:series:1", it.getString(0)) }
        db.close()
    }

    @Test
    fun `a district saved by an older version is taken over and stays chosen on the next start`() {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("KEY_SELECTED_DISTRICT", "aarhus").commit()
        // Each round constructs a fresh DRPrefs, so the second read proves the takeover of the old
        // key persisted, not just that it was read once.
        repeat(2) { assertEquals("aarhus", DRPrefs(context, Json).channelPreferences.recentDistrictCode) }
    }
}
