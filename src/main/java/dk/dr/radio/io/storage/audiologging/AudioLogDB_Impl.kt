/*
 * Implements AudioLogDB for Room: it creates and drops the audioLog table, checks on open that the
 * table on disk matches the LogEntry columns, and hands out one AudioLogDao_Impl. The open
 * delegate's callbacks run against a raw SQLiteConnection. onOpen starts the invalidation tracker,
 * which watches audioLog, so DAO flows re-query after writes. No type converters, auto-migrations
 * or views are declared.
 */
package dk.dr.radio.io.storage.audiologging

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AudioLogDB_Impl : AudioLogDB() {
  /**
   * Created on the first access to audioLogDao and reused after that, so every caller shares one
   * DAO.
   */
  private val _audioLogDao: Lazy<AudioLogDao> = lazy {
    AudioLogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database annotation. The first hash string is the same one written
    // into room_master_table when the tables are created.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f0503a178ef52ce94d78138fa316a5f2", "5cf0fbdf6e578fbda418f5e0a6875fd9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // reason is the only nullable column, and uid is the autoincrementing primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audioLog` (`tag` TEXT NOT NULL, `message` TEXT NOT NULL, `reason` TEXT, `sessionStartTimeStamp` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `layerInApp` TEXT NOT NULL, `priority` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, even if table creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0503a178ef52ce94d78138fa316a5f2')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `audioLog`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table description from the entity's columns and reads the live one. On
      // any difference it returns a failed result whose message prints both.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAudioLog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAudioLog.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("sessionStartTimeStamp", TableInfo.Column("sessionStartTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("layerInApp", TableInfo.Column("layerInApp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioLog.put("priority", TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks uid as the only primary-key column; 0 on the other columns means they
        // are not part of the key.
        _columnsAudioLog.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioLog: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAudioLog: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAudioLog: TableInfo = TableInfo("audioLog", _columnsAudioLog, _foreignKeysAudioLog, _indicesAudioLog)
        val _existingAudioLog: TableInfo = read(connection, "audioLog")
        if (!_infoAudioLog.equals(_existingAudioLog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audioLog(dk.dr.radio.io.storage.audiologging.LogEntry).
              | Expected:
              |""".trimMargin() + _infoAudioLog + """
              |
              | Found:
              |""".trimMargin() + _existingAudioLog)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // With no shadow tables or views, only writes to audioLog itself notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "audioLog")
  }

  public override fun clearAllTables() {
    // Removes all rows of audioLog while keeping the table.
    super.performClear(false, "audioLog")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // AudioLogDao needs no converters, so its entry is an empty list.
    _typeConvertersMap.put(AudioLogDao::class, AudioLogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are declared.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override val audioLogDao: AudioLogDao
    get() = _audioLogDao.value
}
