/*
 * Implements AudioLogDao against the Room database passed in. Writes go through performBlocking,
 * which runs the statement on the calling thread inside a transaction. Reads are wrapped in
 * createFlow, which reruns the query and emits a new list whenever audioLog changes. Each query
 * prepares a statement, binds its arguments, maps rows to LogEntry by column name and closes the
 * statement in a finally block.
 */
package dk.dr.radio.io.storage.audiologging

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class AudioLogDao_Impl(
  __db: RoomDatabase,
) : AudioLogDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call.
   */
  private val __insertAdapterOfLogEntry: EntityInsertAdapter<LogEntry>
  init {
    this.__db = __db
    this.__insertAdapterOfLogEntry = object : EntityInsertAdapter<LogEntry>() {
      // nullif turns a uid of 0 into NULL, so SQLite assigns the next autoincrement id, while a
      // non-zero uid replaces the row with that uid. A LogEntry built with the default uid 0 is
      // therefore always added as a new row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `audioLog` (`tag`,`message`,`reason`,`sessionStartTimeStamp`,`timeStamp`,`layerInApp`,`priority`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: LogEntry) {
        statement.bindText(1, entity.tag)
        statement.bindText(2, entity.message)
        val _tmpReason: String? = entity.reason
        // A null reason is bound as SQL NULL, matching the only nullable column.
        if (_tmpReason == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpReason)
        }
        statement.bindLong(4, entity.sessionStartTimeStamp)
        // timeStampEpoc is stored in the timeStamp column, which the queries sort by and the
        // delete compares against.
        statement.bindLong(5, entity.timeStampEpoc)
        statement.bindText(6, entity.layerInApp)
        statement.bindLong(7, entity.priority.toLong())
        statement.bindLong(8, entity.uid.toLong())
      }
    }
  }

  /**
   * The two flags request a writable connection and a transaction.
   */
  public override fun insert(entry: LogEntry): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfLogEntry.insert(_connection, entry)
  }

  public override fun getAllLogsWithTag(tag: String): Flow<List<LogEntry>> {
    val _sql: String = "SELECT * FROM audioLog WHERE tag == ? ORDER BY timeStamp ASC"
    // The table list tells the flow which invalidations trigger a re-query, and each emission is a
    // fresh list.
    return createFlow(__db, false, arrayOf("audioLog")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, tag)
        // Columns are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws.
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfSessionStartTimeStamp: Int = getColumnIndexOrThrow(_stmt,
            "sessionStartTimeStamp")
        val _columnIndexOfTimeStampEpoc: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
        val _columnIndexOfLayerInApp: Int = getColumnIndexOrThrow(_stmt, "layerInApp")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<LogEntry> = mutableListOf()
        // step returns false once the rows run out, so a query with no matches emits an empty
        // list.
        while (_stmt.step()) {
          val _item: LogEntry
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpReason: String?
          if (_stmt.isNull(_columnIndexOfReason)) {
            _tmpReason = null
          } else {
            _tmpReason = _stmt.getText(_columnIndexOfReason)
          }
          val _tmpSessionStartTimeStamp: Long
          _tmpSessionStartTimeStamp = _stmt.getLong(_columnIndexOfSessionStartTimeStamp)
          val _tmpTimeStampEpoc: Long
          _tmpTimeStampEpoc = _stmt.getLong(_columnIndexOfTimeStampEpoc)
          val _tmpLayerInApp: String
          _tmpLayerInApp = _stmt.getText(_columnIndexOfLayerInApp)
          val _tmpPriority: Int
          // SQLite returns integers as Long, so priority and uid are narrowed to Int here.
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpUid: Int
          _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
          _item = LogEntry(_tmpTag,_tmpMessage,_tmpReason,_tmpSessionStartTimeStamp,_tmpTimeStampEpoc,_tmpLayerInApp,_tmpPriority,_tmpUid)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override fun getAllLogs(): Flow<List<LogEntry>> {
    val _sql: String = "SELECT * FROM audioLog ORDER BY timeStamp ASC"
    // Uses the same row mapping as getAllLogsWithTag, with no argument to bind.
    return createFlow(__db, false, arrayOf("audioLog")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfSessionStartTimeStamp: Int = getColumnIndexOrThrow(_stmt,
            "sessionStartTimeStamp")
        val _columnIndexOfTimeStampEpoc: Int = getColumnIndexOrThrow(_stmt, "timeStamp")
        val _columnIndexOfLayerInApp: Int = getColumnIndexOrThrow(_stmt, "layerInApp")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _result: MutableList<LogEntry> = mutableListOf()
        while (_stmt.step()) {
          val _item: LogEntry
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpReason: String?
          if (_stmt.isNull(_columnIndexOfReason)) {
            _tmpReason = null
          } else {
            _tmpReason = _stmt.getText(_columnIndexOfReason)
          }
          val _tmpSessionStartTimeStamp: Long
          _tmpSessionStartTimeStamp = _stmt.getLong(_columnIndexOfSessionStartTimeStamp)
          val _tmpTimeStampEpoc: Long
          _tmpTimeStampEpoc = _stmt.getLong(_columnIndexOfTimeStampEpoc)
          val _tmpLayerInApp: String
          _tmpLayerInApp = _stmt.getText(_columnIndexOfLayerInApp)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          val _tmpUid: Int
          _tmpUid = _stmt.getLong(_columnIndexOfUid).toInt()
          _item = LogEntry(_tmpTag,_tmpMessage,_tmpReason,_tmpSessionStartTimeStamp,_tmpTimeStampEpoc,_tmpLayerInApp,_tmpPriority,_tmpUid)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteEntriesSince(time: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM audioLog WHERE timeStamp < ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, time)
      // A single step runs the DELETE; rows whose timeStamp equals time are kept.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty, so AudioLogDB_Impl registers no converters for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
