/*
 * Implements the queue DAO over the playlist table, mapping each QueueEntity's itemId to the
 * item_id column and its mediaId to spot_id. Inserts use a prepared insert adapter and deletes run
 * single statements, both through performSuspending as write transactions, while
 * clearAndUpdateWith runs the parent class's logic inside one transaction. Reads come two ways:
 * all() queries once, while getAllImpl and countImpl return Flows that are re-run whenever the
 * playlist table changes. Each statement prepared here is closed in a finally block, even when
 * stepping throws.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import dk.dr.radio.persistence2.model.QueueEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class QueueDao_Impl(
  __db: RoomDatabase,
) : QueueDao() {
  private val db: RoomDatabase

  private val insertAdapterOfQueueEntity: EntityInsertAdapter<QueueEntity>
  init {
    this.db = __db
    this.insertAdapterOfQueueEntity = object : EntityInsertAdapter<QueueEntity>() {
      // OR ABORT makes a conflicting row fail the statement with an exception instead of replacing
      // the stored row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `playlist` (`item_id`,`spot_id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QueueEntity) {
        statement.bindLong(1, entity.itemId.toLong())
        statement.bindText(2, entity.mediaId)
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so if any item fails, for example on a conflict, the
   * inserts of the whole list are rolled back.
   */
  protected override suspend fun insertImpl(items: List<QueueEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfQueueEntity.insert(_connection, items)
  }

  /**
   * Wraps the parent's implementation in one transaction so whatever writes it makes commit
   * together or not at all.
   */
  public override suspend fun clearAndUpdateWith(ids: List<String>): Unit = performInTransactionSuspending(db) {
    super@QueueDao_Impl.clearAndUpdateWith(ids)
  }

  /**
   * One-shot read in ascending item_id order; an empty table yields an empty list.
   */
  public override suspend fun all(): List<QueueEntity> {
    val _sql: String = "SELECT * FROM playlist order by item_id"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "spot_id")
        val _result: MutableList<QueueEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QueueEntity
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpMediaId: String
          _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          _item = QueueEntity(_tmpItemId,_tmpMediaId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override fun getAllImpl(): Flow<List<QueueEntity>> {
    val _sql: String = "SELECT * FROM playlist order by item_id"
    // Unlike all(), this query is run again and its result emitted again each time the playlist
    // table is written.
    return createFlow(db, false, arrayOf("playlist")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "spot_id")
        val _result: MutableList<QueueEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QueueEntity
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpMediaId: String
          _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          _item = QueueEntity(_tmpItemId,_tmpMediaId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override fun countImpl(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM playlist"
    return createFlow(db, false, arrayOf("playlist")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns one row, so the 0 branch only covers step() returning false; the
        // count is read as a Long and narrowed to Int.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM playlist"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
