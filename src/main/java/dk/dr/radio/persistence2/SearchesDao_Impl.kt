/*
 * Implements the search DAO on the search table, where each row holds a spot_id and a
 * last_modified_time that is bound as text, or as NULL, after conversion by
 * OffsetDateTimeConverter. insert runs the parent's insert-then-trim sequence inside one
 * transaction, and that sequence reaches the database through insertImpl and ensureMaxCount.
 * getSearchesIds returns a Flow that is queried again whenever the search table changes, and the
 * remaining deletes run single statements as write transactions.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.SearchEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SearchesDao_Impl(
  __db: RoomDatabase,
) : SearchesDao() {
  private val db: RoomDatabase

  private val insertAdapterOfSearchEntity: EntityInsertAdapter<SearchEntity>
  init {
    this.db = __db
    this.insertAdapterOfSearchEntity = object : EntityInsertAdapter<SearchEntity>() {
      // OR REPLACE deletes any stored row that violates a uniqueness constraint and inserts the
      // new row in its place, instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search` (`spot_id`,`last_modified_time`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SearchEntity) {
        statement.bindText(1, entity.spotId)
        val _tmp: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        // A null result from the converter is stored as SQL NULL.
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
      }
    }
  }

  protected override suspend fun insertImpl(vararg entities: SearchEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfSearchEntity.insert(_connection, entities)
  }

  /**
   * The outer transaction makes the insert and the trim done by the parent's insert commit
   * together or roll back together.
   */
  public override suspend fun insert(vararg entities: SearchEntity): Unit = performInTransactionSuspending(db) {
    super@SearchesDao_Impl.insert(*entities)
  }

  public override fun getSearchesIds(limit: Int): Flow<List<String>> {
    val _sql: String = "SELECT spot_id FROM search ORDER BY last_modified_time DESC LIMIT ?"
    return createFlow(db, false, arrayOf("search")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // limit fills the single placeholder; in SQLite a negative LIMIT means no upper bound.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  protected override suspend fun ensureMaxCount(): Unit {
    // The literal 16 matches MAX_SEARCH_COUNT; any row that is not among the 16 with the latest
    // last_modified_time is deleted.
    val _sql: String = "DELETE FROM search WHERE spot_id NOT IN (SELECT spot_id FROM search ORDER BY last_modified_time DESC LIMIT 16)"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(spotId: String): Unit {
    // IS compares like = for a non-null spotId; a spotId that is not stored deletes nothing.
    val _sql: String = "DELETE FROM search WHERE spot_id IS ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, spotId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear() {
    val _sql: String = "DELETE FROM search"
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
