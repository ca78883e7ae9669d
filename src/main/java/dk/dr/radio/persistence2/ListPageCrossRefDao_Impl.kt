/*
 * Writes, reads and clears rows of the list_page_cross table, and also empties the spot_in_list,
 * spot_episode, spot_series, spot_live_event, spot_channel and spot_category tables. Inserts go
 * through one insert adapter that binds each ListPageEntity field to a numbered placeholder, while
 * the single-row lookup reads the same fourteen columns back by name and rebuilds the entity. Enum
 * fields are stored as their constant names and parsed back by exact match, and last_modified
 * passes through OffsetDateTimeConverter both ways. Every query runs through performSuspending on
 * the shared RoomDatabase, and removeAllPagesAndLists runs the parent's version inside one
 * transaction.
 */
package dk.dr.radio.persistence2

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.SpotEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class ListPageCrossRefDao_Impl(
  __db: RoomDatabase,
) : ListPageCrossRefDao() {
  /**
   * Database whose connections every method here uses; assigned once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call, so the SQL text and binding logic are not
   * recreated per call.
   */
  private val __insertAdapterOfListPageEntity: EntityInsertAdapter<ListPageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfListPageEntity = object : EntityInsertAdapter<ListPageEntity>() {
      // With OR REPLACE, a row that clashes with an existing row on a unique or primary key
      // replaces it instead of failing, so inserting an equal key twice leaves one row; the
      // fourteen placeholders must stay in the same order as the bind indexes below.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `list_page_cross` (`combined_id`,`list_id`,`page_id`,`slug`,`title`,`next`,`split_test_id`,`think_use_case_id`,`think_use_case_variant_id`,`description`,`presentation_url`,`last_modified`,`display_type`,`list_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes are 1-based and follow the column list in createQuery; combinedId and listId are
      // bound as text with no null branch, while every nullable field binds SQL NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: ListPageEntity) {
        statement.bindText(1, entity.combinedId)
        statement.bindText(2, entity.listId)
        val _tmpPageId: String? = entity.pageId
        if (_tmpPageId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpPageId)
        }
        val _tmpSlug: String? = entity.slug
        if (_tmpSlug == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSlug)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpNext: String? = entity.next
        if (_tmpNext == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNext)
        }
        val _tmpSplitTestId: String? = entity.splitTestId
        if (_tmpSplitTestId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpSplitTestId)
        }
        val _tmpThinkUseCaseId: String? = entity.thinkUseCaseId
        if (_tmpThinkUseCaseId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpThinkUseCaseId)
        }
        val _tmpThinkUseCaseVariantId: String? = entity.thinkUseCaseVariantId
        if (_tmpThinkUseCaseVariantId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpThinkUseCaseVariantId)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpDescription)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpPresentationUrl)
        }
        // A null from the converter is stored as NULL, but getDisplayType throws when it reads
        // such a row back, because it requires a non-null OffsetDateTime.
        val _tmpLastModified: String? = OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        if (_tmpLastModified == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpLastModified)
        }
        // Both enums are stored as their constant names, for example GRID becomes the text GRID,
        // which the stringToEnum helpers turn back into the same constant on read.
        statement.bindText(13, __SpotEntity_DisplayTypeEntity_enumToString(entity.displayType))
        statement.bindText(14, __SpotEntity_ListTypeEntity_enumToString(entity.listType))
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction, so the whole collection is inserted
   * together; an empty collection writes no rows.
   */
  public override suspend fun insert(references: Collection<ListPageEntity>) {
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfListPageEntity.insert(_connection, references)
    }
  }

  public override suspend fun removeAllPagesAndLists() {
    // Wraps the inherited implementation in one transaction, so the deletes it performs are
    // committed together.
    performInTransactionSuspending(__db) {
      super@ListPageCrossRefDao_Impl.removeAllPagesAndLists()
    }
  }

  /**
   * Runs read-only without a transaction and returns the whole entity, not only its display type;
   * for pageId p1 and listIds l1 it returns the row whose page_id is p1 and list_id is l1, and if
   * several rows match, only the first one stepped is used.
   */
  public override suspend fun getDisplayType(pageId: String, listIds: String): ListPageEntity = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM list_page_cross WHERE page_id == ? AND list_id == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, pageId)
      _argIndex = 2
      _stmt.bindText(_argIndex, listIds)
      // Columns are located by name, so the order SELECT * returns them in does not matter, but a
      // missing column throws here before any row is read.
      val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
      val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
      val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
      val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfNext: Int = getColumnIndexOrThrow(_stmt, "next")
      val _columnIndexOfSplitTestId: Int = getColumnIndexOrThrow(_stmt, "split_test_id")
      val _columnIndexOfThinkUseCaseId: Int = getColumnIndexOrThrow(_stmt, "think_use_case_id")
      val _columnIndexOfThinkUseCaseVariantId: Int = getColumnIndexOrThrow(_stmt, "think_use_case_variant_id")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
      val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified")
      val _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "display_type")
      val _columnIndexOfListType: Int = getColumnIndexOrThrow(_stmt, "list_type")
      val _result: ListPageEntity
      // step() is true only when a row is available; false leads to the empty-result error below.
      if (_stmt.step()) {
        val _tmpCombinedId: String
        // combined_id and list_id are read without a null check, matching the non-null binding
        // done by insert.
        _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
        val _tmpListId: String
        _tmpListId = _stmt.getText(_columnIndexOfListId)
        val _tmpPageId_1: String?
        if (_stmt.isNull(_columnIndexOfPageId)) {
          _tmpPageId_1 = null
        } else {
          _tmpPageId_1 = _stmt.getText(_columnIndexOfPageId)
        }
        val _tmpSlug: String?
        if (_stmt.isNull(_columnIndexOfSlug)) {
          _tmpSlug = null
        } else {
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
        }
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpNext: String?
        if (_stmt.isNull(_columnIndexOfNext)) {
          _tmpNext = null
        } else {
          _tmpNext = _stmt.getText(_columnIndexOfNext)
        }
        val _tmpSplitTestId: String?
        if (_stmt.isNull(_columnIndexOfSplitTestId)) {
          _tmpSplitTestId = null
        } else {
          _tmpSplitTestId = _stmt.getText(_columnIndexOfSplitTestId)
        }
        val _tmpThinkUseCaseId: String?
        if (_stmt.isNull(_columnIndexOfThinkUseCaseId)) {
          _tmpThinkUseCaseId = null
        } else {
          _tmpThinkUseCaseId = _stmt.getText(_columnIndexOfThinkUseCaseId)
        }
        val _tmpThinkUseCaseVariantId: String?
        if (_stmt.isNull(_columnIndexOfThinkUseCaseVariantId)) {
          _tmpThinkUseCaseVariantId = null
        } else {
          _tmpThinkUseCaseVariantId = _stmt.getText(_columnIndexOfThinkUseCaseVariantId)
        }
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpPresentationUrl: String?
        if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
          _tmpPresentationUrl = null
        } else {
          _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
        }
        val _tmpLastModified: String?
        if (_stmt.isNull(_columnIndexOfLastModified)) {
          _tmpLastModified = null
        } else {
          _tmpLastModified = _stmt.getText(_columnIndexOfLastModified)
        }
        val _tmpLastModified_1: java.time.OffsetDateTime
        // When the converter returns null, the read fails with an IllegalStateException instead of
        // building an entity with no timestamp.
        val _tmp: java.time.OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmpLastModified)
        if (_tmp == null) {
          error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
        } else {
          _tmpLastModified_1 = _tmp
        }
        val _tmpDisplayType: SpotEntity.DisplayTypeEntity
        // Stored text that matches no constant makes the helper throw IllegalArgumentException,
        // aborting the whole lookup.
        _tmpDisplayType = __SpotEntity_DisplayTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDisplayType))
        val _tmpListType: SpotEntity.ListTypeEntity
        _tmpListType = __SpotEntity_ListTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfListType))
        _result = ListPageEntity(_tmpCombinedId,_tmpListId,_tmpPageId_1,_tmpSlug,_tmpTitle,_tmpNext,_tmpSplitTestId,_tmpThinkUseCaseId,_tmpThinkUseCaseVariantId,_tmpDescription,_tmpPresentationUrl,_tmpLastModified_1,_tmpDisplayType,_tmpListType)
      } else {
        // No matching row throws IllegalStateException, so callers must either know the page and
        // list pair exists or catch the failure.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'dk.dr.radio.persistence2.model.ListPageEntity'.")
      }
      _result
    }
  }

  public override suspend fun dissociateListsFromPages(pageId: String): Unit {
    // IS compares like equality here because pageId is always bound as non-null text; every row
    // for that page is removed, and a page with no rows deletes nothing without error.
    val _sql: String = "DELETE FROM list_page_cross WHERE page_id is ?"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pageId)
        _stmt.step()
      }
    }
  }

  public override suspend fun deleteAllPageLists(): Unit {
    // Clears every row of list_page_cross in its own write transaction, leaving the spot tables
    // untouched.
    val _sql: String = "DELETE FROM list_page_cross"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Protected, so only the parent class or subclasses can call it; it empties spot_in_list in its
   * own write transaction.
   */
  protected override suspend fun removeAllSpotLists(): Unit {
    val _sql: String = "DELETE FROM spot_in_list"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Empties spot_episode entirely; like the other removers it takes no filter and reports no row
   * count.
   */
  protected override suspend fun removeAllSpotEpisodes(): Unit {
    val _sql: String = "DELETE FROM spot_episode"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Empties spot_series entirely in a separate write transaction.
   */
  protected override suspend fun removeAllSpotSeries(): Unit {
    val _sql: String = "DELETE FROM spot_series"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Empties spot_live_event entirely in a separate write transaction.
   */
  protected override suspend fun removeAllSpotLiveEvent(): Unit {
    val _sql: String = "DELETE FROM spot_live_event"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Empties spot_channel entirely in a separate write transaction.
   */
  protected override suspend fun removeAllSpotChannel(): Unit {
    val _sql: String = "DELETE FROM spot_channel"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * Empties spot_category entirely in a separate write transaction.
   */
  protected override suspend fun removeAllSpotCategories(): Unit {
    val _sql: String = "DELETE FROM spot_category"
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  /**
   * As a when expression over an enum it must cover every constant, so adding a DisplayTypeEntity
   * constant fails to compile until a branch is added here and in the matching stringToEnum
   * helper.
   */
  private fun __SpotEntity_DisplayTypeEntity_enumToString(_value: SpotEntity.DisplayTypeEntity): String = when (_value) {
    SpotEntity.DisplayTypeEntity.HERO -> "HERO"
    SpotEntity.DisplayTypeEntity.LARGE_SPOT -> "LARGE_SPOT"
    SpotEntity.DisplayTypeEntity.SPOT_ROW -> "SPOT_ROW"
    SpotEntity.DisplayTypeEntity.LARGE_SPOT_ROW -> "LARGE_SPOT_ROW"
    SpotEntity.DisplayTypeEntity.GRID -> "GRID"
    SpotEntity.DisplayTypeEntity.FIXED_GRID -> "FIXED_GRID"
    SpotEntity.DisplayTypeEntity.NUMBERED_GRID -> "NUMBERED_GRID"
    SpotEntity.DisplayTypeEntity.RESUME_PLAYING -> "RESUME_PLAYING"
    SpotEntity.DisplayTypeEntity.EXTENDED_LIST_VIEW -> "EXTENDED_LIST_VIEW"
    SpotEntity.DisplayTypeEntity.CATEGORY_FLOW_ROW -> "CATEGORY_FLOW_ROW"
    SpotEntity.DisplayTypeEntity.CATEGORY_SLIM_ROW -> "CATEGORY_SLIM_ROW"
    SpotEntity.DisplayTypeEntity.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Same name-for-name mapping for ListTypeEntity; a new constant needs a branch here and in the
   * reverse helper.
   */
  private fun __SpotEntity_ListTypeEntity_enumToString(_value: SpotEntity.ListTypeEntity): String = when (_value) {
    SpotEntity.ListTypeEntity.CONTENT -> "CONTENT"
    SpotEntity.ListTypeEntity.RECENT_PLAYING -> "RECENT_PLAYING"
    SpotEntity.ListTypeEntity.SHORTCUTS -> "SHORTCUTS"
    SpotEntity.ListTypeEntity.PREVIOUS_SEARCHES -> "PREVIOUS_SEARCHES"
  }

  /**
   * Matching is exact and case-sensitive, so stored text grid or Grid throws rather than mapping
   * to GRID.
   */
  private fun __SpotEntity_DisplayTypeEntity_stringToEnum(_value: String): SpotEntity.DisplayTypeEntity = when (_value) {
    "FIXED_GRID" -> SpotEntity.DisplayTypeEntity.FIXED_GRID
    "CATEGORY_FLOW_ROW" -> SpotEntity.DisplayTypeEntity.CATEGORY_FLOW_ROW
    "LARGE_SPOT" -> SpotEntity.DisplayTypeEntity.LARGE_SPOT
    "RESUME_PLAYING" -> SpotEntity.DisplayTypeEntity.RESUME_PLAYING
    "SPOT_ROW" -> SpotEntity.DisplayTypeEntity.SPOT_ROW
    "EXTENDED_LIST_VIEW" -> SpotEntity.DisplayTypeEntity.EXTENDED_LIST_VIEW
    "CATEGORY_SLIM_ROW" -> SpotEntity.DisplayTypeEntity.CATEGORY_SLIM_ROW
    "NUMBERED_GRID" -> SpotEntity.DisplayTypeEntity.NUMBERED_GRID
    "LARGE_SPOT_ROW" -> SpotEntity.DisplayTypeEntity.LARGE_SPOT_ROW
    "GRID" -> SpotEntity.DisplayTypeEntity.GRID
    "HERO" -> SpotEntity.DisplayTypeEntity.HERO
    "UNKNOWN" -> SpotEntity.DisplayTypeEntity.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Accepts only the four stored names written by the forward helper; anything else, including an
   * empty value, throws IllegalArgumentException.
   */
  private fun __SpotEntity_ListTypeEntity_stringToEnum(_value: String): SpotEntity.ListTypeEntity = when (_value) {
    "PREVIOUS_SEARCHES" -> SpotEntity.ListTypeEntity.PREVIOUS_SEARCHES
    "SHORTCUTS" -> SpotEntity.ListTypeEntity.SHORTCUTS
    "CONTENT" -> SpotEntity.ListTypeEntity.CONTENT
    "RECENT_PLAYING" -> SpotEntity.ListTypeEntity.RECENT_PLAYING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list; OffsetDateTimeConverter is called directly by the insert and read
     * code rather than supplied through this list.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
