/*
 * Turns cached list pages and the spots inside them from SQLite rows back into model objects and
 * hands them out as Room flows that re-emit when their source tables change. getList reads one
 * list_page_cross row. getSpotsForList reads spot_in_list rows and attaches episode, series,
 * channel, live-event and category details through a tree of private fetch helpers. Every fetch
 * helper takes a map whose keys are the ids to look up, queries them with one IN clause and writes
 * what it finds back into that same map. Helpers with relations of their own read their result
 * twice: a first pass gathers child keys, then the child helpers run, then a second pass builds
 * the objects.
 */
package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.ChannelPlayedEntity
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotListCrossRef
import dk.dr.radio.persistence2.model.SpotLiveEventEntity
import dk.dr.radio.persistence2.model.SpotSeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.ChannelWithMore
import dk.dr.radio.persistence2.model.pojo2.FavoriteWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotCategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotChannelWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotEpisodeWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotLiveEventWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotSeriesWithMore
import dk.dr.radio.persistence2.model.pojo2.SpotWithMore
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ListsDao against db, the RoomDatabase given at construction. The class holds no other
 * state. createFlow opens the connection for each emission, and every private helper receives that
 * connection as a parameter, so one emission of getSpotsForList runs all its nested queries on the
 * same connection. The suppressions turn off compiler and lint warnings about the code below; they
 * change no behaviour.
 */
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class ListsDao_Impl(
  private val db: RoomDatabase,
) : ListsDao() {
  /**
   * Emits the list_page_cross row whose combined_id matches, or null if there is none, and emits
   * again whenever Room reports a write to list_page_cross. The false passed to createFlow runs
   * the read without a transaction, which is enough because one statement produces the result. A
   * converter or enum failure inside the block throws out of the flow to its collector.
   */
  override fun getList(combinedId: String): Flow<ListPageEntity?> {
    // IS compares like = for two non-null texts but also treats NULL as equal to NULL; combinedId
    // is a non-null String, so here it acts as plain equality. LIMIT 1 means that, even if several
    // rows shared a combined_id, only the first one SQLite returns is used. The newlines and
    // spaces around the SQL are whitespace that SQLite ignores.
    val _sql: String = "\n" +
            "        SELECT * FROM list_page_cross \n" +
            "            WHERE combined_id is ?\n" +
            "            LIMIT 1\n" +
            "        "
    return createFlow(db, false, arrayOf("list_page_cross")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter positions start at 1, so the single ? takes position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, combinedId)
        // SELECT * leaves column order to the table definition, so every index is looked up by
        // name. getColumnIndexOrThrow throws before any row is read if the table lacks one of the
        // fourteen columns the entity needs.
        val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNext: Int = getColumnIndexOrThrow(_stmt, "next")
        val _columnIndexOfSplitTestId: Int = getColumnIndexOrThrow(_stmt, "split_test_id")
        val _columnIndexOfThinkUseCaseId: Int = getColumnIndexOrThrow(_stmt, "think_use_case_id")
        val _columnIndexOfThinkUseCaseVariantId: Int = getColumnIndexOrThrow(_stmt,
            "think_use_case_variant_id")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified")
        val _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "display_type")
        val _columnIndexOfListType: Int = getColumnIndexOrThrow(_stmt, "list_type")
        val _result: ListPageEntity?
        if (_stmt.step()) {
          val _tmpCombinedId: String
          // combined_id and list_id, and below display_type and list_type, are read without an
          // isNull check because the entity declares them non-null. The page_id to
          // presentation_url columns that follow are nullable and each gets its own NULL test.
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          val _tmpPageId: String?
          if (_stmt.isNull(_columnIndexOfPageId)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(_columnIndexOfPageId)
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
          // last_modified is stored as text and becomes an OffsetDateTime through
          // OffsetDateTimeConverter. It is read into a nullable temporary first so that a NULL
          // column reaches the converter as null.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: OffsetDateTime?
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // ListPageEntity needs a non-null modification time. If the converter returns null,
          // error() throws IllegalStateException, and the flow fails for this combinedId instead
          // of emitting a page.
          if (_tmpLastModified == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpDisplayType: SpotEntity.DisplayTypeEntity
          // Both enum columns go through exact, case-sensitive name matching. A stored "GRID"
          // becomes GRID, but "grid" or any name absent from the helper throws
          // IllegalArgumentException, which ends the flow.
          _tmpDisplayType = __SpotEntity_DisplayTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDisplayType))
          val _tmpListType: SpotEntity.ListTypeEntity
          _tmpListType = __SpotEntity_ListTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfListType))
          _result = ListPageEntity(_tmpCombinedId,_tmpListId,_tmpPageId,_tmpSlug,_tmpTitle,_tmpNext,_tmpSplitTestId,_tmpThinkUseCaseId,_tmpThinkUseCaseVariantId,_tmpDescription,_tmpPresentationUrl,_tmpLastModified,_tmpDisplayType,_tmpListType)
        } else {
          // If no row matches, the flow emits null rather than throwing, so collectors must handle
          // a null page.
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every spot stored for listId and pageId, each wrapped with whatever episode, series,
   * channel, live-event and category details its combined_id has. The table array names every
   * table that a nested helper reads, so a write to progress or bookmark, for example, also
   * re-runs the whole query. The true argument runs the block inside a transaction so the main
   * read and the many follow-up queries see one consistent state of the database.
   */
  override fun getSpotsForList(pageId: String?, listId: String): Flow<List<SpotWithMore>> {
    // page_id IS ? lets a null pageId select rows whose page_id is NULL, whereas = with a bound
    // NULL would match nothing. Example: pageId = null and listId = "L" select the row (L, NULL)
    // but not (L, "p1"); pageId = "p1" selects only (L, "p1").
    val _sql: String = "SELECT * FROM spot_in_list WHERE list_id = ? AND page_id IS ?"
    return createFlow(db, true, arrayOf("media_image_cross_ref",
        "image_asset",
        "category",
        "channel",
        "media_category_cross_ref",
        "series",
        "progress",
        "favorite",
        "interaction_info",
        "bookmark",
        "spot_episode",
        "spot_series",
        "channel_play",
        "spot_channel",
        "spot_live_event",
        "spot_category",
        "spot_in_list")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Positions follow the placeholders in the SQL text: list_id comes first there, so listId
        // takes position 1 although pageId is the first parameter of the method.
        _stmt.bindText(_argIndex, listId)
        _argIndex = 2
        if (pageId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, pageId)
        }
        // Only the five spot_in_list columns that SpotEntity needs are looked up. The detail
        // objects come from other tables through the helpers, not from this result.
        val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfListSlug: Int = getColumnIndexOrThrow(_stmt, "list_slug")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // The five maps are all keyed by the spot's combined_id. Each detail helper fills only its
        // own map and leaves null wherever its table has no row for that combined_id. A spot
        // therefore usually has one detail filled, but if a combined_id appears in several detail
        // tables, every match is attached.
        val _collectionEpisodeWithMore: ArrayMap<String, SpotEpisodeWithMore?> = androidx.collection.ArrayMap<String,
            SpotEpisodeWithMore?>()
        val _collectionSeriesWithMore: ArrayMap<String, SpotSeriesWithMore?> = androidx.collection.ArrayMap<String,
            SpotSeriesWithMore?>()
        val _collectionChannelWithMore: ArrayMap<String, SpotChannelWithMore?> =
            androidx.collection.ArrayMap<String, SpotChannelWithMore?>()
        val _collectionLiveEventWithMore: ArrayMap<String, SpotLiveEventWithMore?> =
            androidx.collection.ArrayMap<String, SpotLiveEventWithMore?>()
        val _collectionCategoryWithMore: ArrayMap<String, SpotCategoryWithMore?> =
            androidx.collection.ArrayMap<String, SpotCategoryWithMore?>()
        // The first pass only collects keys. A combined_id that appears on several rows is stored
        // once in each map, so it is looked up once.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfCombinedId)
          _collectionEpisodeWithMore.put(_tmpKey, null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSeriesWithMore.put(_tmpKey_1, null)
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionChannelWithMore.put(_tmpKey_2, null)
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionLiveEventWithMore.put(_tmpKey_3, null)
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionCategoryWithMore.put(_tmpKey_4, null)
        }
        // reset() rewinds the statement to before its first row and keeps the bound listId and
        // pageId, so the second loop walks the same rows again. The detail helpers run between the
        // two passes on their own statements.
        _stmt.reset()
        // The five calls can run in any order because each writes only to its own map. All of them
        // must finish before the second loop, which reads the maps.
        fetchSpotEpisodesWithMore(_connection, _collectionEpisodeWithMore)
        fetchSpotSeriesWithMore(_connection, _collectionSeriesWithMore)
        fetchSpotChannelsWithMore(_connection, _collectionChannelWithMore)
        fetchSpotLiveEventsWithMore(_connection, _collectionLiveEventWithMore)
        fetchSpotCategoriesWithMore(_connection, _collectionCategoryWithMore)
        val _result: MutableList<SpotWithMore> = mutableListOf()
        // The second pass builds one SpotWithMore per row. Every lookup returns null when the
        // matching helper found nothing, for example the episode, live-event and category lookups
        // for a spot that exists only in spot_series.
        while (_stmt.step()) {
          val _item: SpotWithMore
          val _tmpEntity: SpotEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
          val _tmpPageId: String?
          if (_stmt.isNull(_columnIndexOfPageId)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(_columnIndexOfPageId)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          val _tmpListSlug: String
          _tmpListSlug = _stmt.getText(_columnIndexOfListSlug)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          // The SpotEntity is built from this row's own columns. Of these, only page_id may be
          // NULL.
          _tmpEntity = SpotEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpListSlug,_tmpId)
          val _tmpEpisodeWithMore: SpotEpisodeWithMore?
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpEpisodeWithMore = _collectionEpisodeWithMore.get(_tmpKey_5)
          val _tmpSeriesWithMore: SpotSeriesWithMore?
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpSeriesWithMore = _collectionSeriesWithMore.get(_tmpKey_6)
          val _tmpChannelWithMore: SpotChannelWithMore?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpChannelWithMore = _collectionChannelWithMore.get(_tmpKey_7)
          val _tmpLiveEventWithMore: SpotLiveEventWithMore?
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpLiveEventWithMore = _collectionLiveEventWithMore.get(_tmpKey_8)
          val _tmpCategoryWithMore: SpotCategoryWithMore?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpCategoryWithMore = _collectionCategoryWithMore.get(_tmpKey_9)
          _item = SpotWithMore(_tmpEntity,_tmpEpisodeWithMore,_tmpSeriesWithMore,_tmpChannelWithMore,_tmpLiveEventWithMore,_tmpCategoryWithMore)
          // Items keep the order in which SQLite returns the rows. The query has no ORDER BY, so
          // that order comes from SQLite, not from anything stated in the SQL.
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps stored display-type text to SpotEntity.DisplayTypeEntity by exact constant name. Case
   * matters, and text that is not one of the twelve names, including an empty string, throws
   * IllegalArgumentException. getList uses it for the display_type column.
   */
  private fun __SpotEntity_DisplayTypeEntity_stringToEnum(_value: String): SpotEntity.DisplayTypeEntity = when(_value) {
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
   * Maps stored list-type text to one of four SpotEntity.ListTypeEntity constants by exact name.
   * Any other value throws IllegalArgumentException, so a page row whose list_type holds an
   * unlisted name makes getList fail.
   */
  private fun __SpotEntity_ListTypeEntity_stringToEnum(_value: String): SpotEntity.ListTypeEntity =
      when(_value) {
    "PREVIOUS_SEARCHES" -> SpotEntity.ListTypeEntity.PREVIOUS_SEARCHES
    "SHORTCUTS" -> SpotEntity.ListTypeEntity.SHORTCUTS
    "CONTENT" -> SpotEntity.ListTypeEntity.CONTENT
    "RECENT_PLAYING" -> SpotEntity.ListTypeEntity.RECENT_PLAYING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Turns the ratio column of image_asset into RatioEntity. Only "SQUARE" and "WIDE" are accepted,
   * so any other stored value makes fetchImageAssets throw for the whole query.
   */
  private fun __ImageAssetEntity_RatioEntity_stringToEnum(_value: String): ImageAssetEntity.RatioEntity = when(_value) {
    "SQUARE" -> ImageAssetEntity.RatioEntity.SQUARE
    "WIDE" -> ImageAssetEntity.RatioEntity.WIDE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Appends to each key's list every image_asset linked to that key through media_image_cross_ref.
   * The caller creates an empty list for each key beforehand, and this method only adds to it, so
   * a key with no links keeps its empty list. Categories and channels both pass their own ids as
   * the media_id keys, so the junction's media_id column holds category ids as well as channel
   * ids.
   */
  private fun fetchImageAssets(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<ImageAssetEntity>>) {
    // An empty key set returns at once, so no statement with an empty IN list is prepared. Callers
    // can pass maps that their first pass left empty.
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // More than 999 keys would need more than 999 bound parameters, which is SQLite's
    // long-standing default cap. recursiveFetchArrayMap therefore calls this method again with
    // smaller slices of the map. The true flag marks the values as lists that are filled in place.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchImageAssets(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // Each row joins one junction link to its image and carries the link's media_id as the sixth
      // column, so the loop knows which list it belongs to. An image linked to two media ids comes
      // back as two rows and is added to both lists.
      append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      // appendPlaceholders writes one ? per key, separated by commas; three keys give "IN
      // (?,?,?)". The bind loop below must bind exactly as many values, in the same order it walks
      // the key set.
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Fixed positions are used because the SELECT names its columns explicitly: 0 to 4 are the
      // image fields and 5 is the junction's media_id. Changing the SELECT list means changing
      // these numbers too.
      val _itemKeyIndex: Int = 5
      val _columnIndexOfImageAssetDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfTarget: Int = 2
      val _columnIndexOfRatio: Int = 3
      val _columnIndexOfBlurHash: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<ImageAssetEntity>? = _map[_tmpKey]
        // The guard skips rows whose media_id is not a key of this map. The IN clause already
        // limits the rows to the map's keys, so this is a second check.
        if (_tmpRelation != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // The row id is read as a Long and narrowed with toInt(), which keeps the low 32 bits.
          // Example: 4294967297 becomes 1.
          _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpRatio: ImageAssetEntity.RatioEntity
          // ratio is read without a NULL check and must hold one of the two names the ratio helper
          // accepts. blurHash, by contrast, is optional and becomes null when the column is NULL.
          _tmpRatio = __ImageAssetEntity_RatioEntity_stringToEnum(_stmt.getText(_columnIndexOfRatio))
          val _tmpBlurHash: String?
          if (_stmt.isNull(_columnIndexOfBlurHash)) {
            _tmpBlurHash = null
          } else {
            _tmpBlurHash = _stmt.getText(_columnIndexOfBlurHash)
          }
          _item_1 = ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatio,_tmpBlurHash)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resolves category ids to CategoryWithMore objects, each with its list of images.
   * fetchSpotEpisodesWithMore and fetchSpotSeriesWithMore call it with category_id keys. Its body
   * is the same as fetchCategoriesById, so a change to one is likely needed in the other. Ids with
   * no category row keep their null value.
   */
  private fun fetchCategories(_connection: SQLiteConnection,
      _map: ArrayMap<String, CategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // false marks the map's values as single objects rather than lists. Each slice's results
      // then have to reach the caller's map, as opposed to being appended to lists the caller
      // already holds.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchCategories(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is found by name. A result of -1 makes the method return with every value
      // left null. Here "id" is in the SELECT, so the index is 0.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      // Images are keyed by the category's own id, which is passed to fetchImageAssets as a
      // media_id. Every id read in the first pass gets one list, empty until images are found.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = androidx.collection.ArrayMap<String,
          MutableList<ImageAssetEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        // containsKey stops a repeated id from replacing a list that is already there, so each key
        // keeps one list object.
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      // reset() rewinds the result so the category rows can be read a second time. Images are
      // fetched between the two passes so that each list is complete when the second pass hands it
      // to CategoryWithMore.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmpEntity: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // A category row whose last_modified_time does not convert to a value throws
          // IllegalStateException. Every query built on this helper then fails, including
          // getSpotsForList.
          if (_tmpLastModifiedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpEntity = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          val _tmpImagesCollection: MutableList<ImageAssetEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // getValue would throw NoSuchElementException for an absent key. It cannot do so here
          // because the first pass made a list for every id that the second pass reads.
          _tmpImagesCollection = _collectionImages.getValue(_tmpKey_2)
          // The finished object replaces the null placeholder under the requested id. Ids absent
          // from the category table stay mapped to null.
          _map[_tmpKey_1] = CategoryWithMore(_tmpEntity,_tmpImagesCollection)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills, for each media id, a list of every category linked to it through
   * media_category_cross_ref. fetchSeriesWithMore passes series ids as the media ids. If one
   * category is linked to two media ids, both lists get their own CategoryWithMore, but both
   * objects hold the same images list object, because the images map is keyed by category id.
   */
  private fun fetchCategoriesByMedia(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<CategoryWithMore>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchCategoriesByMedia(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // The junction's media_id is selected last as column 7. That column, not the category id,
      // decides which list a row belongs to. The image lookup, by contrast, uses the category id
      // in column 0.
      append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.media_id;
      val _itemKeyIndex: Int = 7
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = androidx.collection.ArrayMap<String,
          MutableList<ImageAssetEntity>>()
      // The first pass reads the category id, column 0, not the media id, because images belong to
      // categories. A category joined to several media ids gets one images list.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // A row whose media_id is not in the map gets a null list and is skipped. Otherwise the
        // category is appended, so a media id linked to three categories ends up with three
        // entries.
        val _tmpRelation: MutableList<CategoryWithMore>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: CategoryWithMore
          val _tmpEntity: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmpLastModifiedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpEntity = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          val _tmpImagesCollection: MutableList<ImageAssetEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpImagesCollection = _collectionImages.getValue(_tmpKey_2)
          _item_1 = CategoryWithMore(_tmpEntity,_tmpImagesCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resolves channel ids to plain ChannelEntity objects without images or related channels.
   * fetchSeriesWithMore, fetchSpotEpisodesWithMore and fetchSpotSeriesWithMore use it to attach a
   * series' or episode's channel. Ids with no channel row stay null.
   */
  private fun fetchChannels(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchChannels(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // The fifteen columns are selected in a fixed order, and the fixed indexes below, 0 to 14,
      // depend on that order. The same list appears in fetchChannelsByParentSlug,
      // fetchChannelsBySlug and fetchChannelsWithMore.
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfPunchline: Int = 5
      val _columnIndexOfVisualIdentityGradientColors: Int = 6
      val _columnIndexOfVisualIdentityColors: Int = 7
      val _columnIndexOfOrder: Int = 8
      val _columnIndexOfChildCount: Int = 9
      val _columnIndexOfDistrictName: Int = 10
      val _columnIndexOfHlsUrl: Int = 11
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          // order and child_count have no NULL check, so the entity declares them non-null.
          // child_count is narrowed from Long to Int with toInt().
          val _tmpOrder: Long
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          val _tmpDistrictName: String?
          if (_stmt.isNull(_columnIndexOfDistrictName)) {
            _tmpDistrictName = null
          } else {
            _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // Unlike the category, progress and bookmark helpers, the channel helpers accept a null
          // last_modified_time. They pass the converter's result to ChannelEntity without a null
          // check.
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          // SQLite stores booleans as integers. The Long is narrowed to Int before the comparison,
          // so only its low 32 bits are tested: 1 or 2 give true, 0 gives false.
          _tmpIsFlowChannel = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt() != 0
          val _tmpShowInSchedule: Boolean
          _tmpShowInSchedule = _stmt.getLong(_columnIndexOfShowInSchedule).toInt() != 0
          _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Collects child channels under their parent: the keys are slugs, and every channel whose
   * parent_slug equals a key is appended to that key's list. Example: keys {"a"} with channels x
   * (parent "a") and y (parent "b") put [x] under "a", and y is never selected.
   * fetchChannelsWithMore uses this to fill sub-channel lists.
   */
  private fun fetchChannelsByParentSlug(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<ChannelEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // true because the values here are lists filled in place.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchChannelsByParentSlug(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `parent_slug` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is found by name, and -1 leaves the lists unchanged. parent_slug is in the
      // SELECT, so the index is 2.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_slug")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfPunchline: Int = 5
      val _columnIndexOfVisualIdentityGradientColors: Int = 6
      val _columnIndexOfVisualIdentityColors: Int = 7
      val _columnIndexOfOrder: Int = 8
      val _columnIndexOfChildCount: Int = 9
      val _columnIndexOfDistrictName: Int = 10
      val _columnIndexOfHlsUrl: Int = 11
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_itemKeyIndex)
        }
        if (_tmpKey != null) {
          val _tmpRelation: MutableList<ChannelEntity>? = _map[_tmpKey]
          if (_tmpRelation != null) {
            val _item_1: ChannelEntity
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpSlug: String
            _tmpSlug = _stmt.getText(_columnIndexOfSlug)
            val _tmpParentSlug: String?
            if (_stmt.isNull(_columnIndexOfParentSlug)) {
              _tmpParentSlug = null
            } else {
              _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
            }
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.getText(_columnIndexOfDescription)
            }
            val _tmpPunchline: String?
            if (_stmt.isNull(_columnIndexOfPunchline)) {
              _tmpPunchline = null
            } else {
              _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
            }
            val _tmpVisualIdentityGradientColors: Long?
            if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
              _tmpVisualIdentityGradientColors = null
            } else {
              _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
            }
            val _tmpVisualIdentityColors: Long?
            if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
              _tmpVisualIdentityColors = null
            } else {
              _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
            }
            val _tmpOrder: Long
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
            val _tmpChildCount: Int
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
            val _tmpDistrictName: String?
            if (_stmt.isNull(_columnIndexOfDistrictName)) {
              _tmpDistrictName = null
            } else {
              _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
            }
            val _tmpHlsUrl: String?
            if (_stmt.isNull(_columnIndexOfHlsUrl)) {
              _tmpHlsUrl = null
            } else {
              _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
            }
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
            }
            val _tmpLastModifiedTime: OffsetDateTime?
            _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
            val _tmpIsFlowChannel: Boolean
            _tmpIsFlowChannel = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt() != 0
            val _tmpShowInSchedule: Boolean
            _tmpShowInSchedule = _stmt.getLong(_columnIndexOfShowInSchedule).toInt() != 0
            _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resolves slugs to single ChannelEntity objects. fetchChannelsWithMore uses it to find a
   * channel's parent from that channel's parent_slug. If two channel rows share a slug, the later
   * row in the result overwrites the earlier one under that key.
   */
  private fun fetchChannelsBySlug(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchChannelsBySlug(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `slug` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The slug column, index 1, identifies the key. A -1 result would leave all values null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "slug")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfPunchline: Int = 5
      val _columnIndexOfVisualIdentityGradientColors: Int = 6
      val _columnIndexOfVisualIdentityColors: Int = 7
      val _columnIndexOfOrder: Int = 8
      val _columnIndexOfChildCount: Int = 9
      val _columnIndexOfDistrictName: Int = 10
      val _columnIndexOfHlsUrl: Int = 11
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          val _tmpOrder: Long
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          val _tmpDistrictName: String?
          if (_stmt.isNull(_columnIndexOfDistrictName)) {
            _tmpDistrictName = null
          } else {
            _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          _tmpIsFlowChannel = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt() != 0
          val _tmpShowInSchedule: Boolean
          _tmpShowInSchedule = _stmt.getLong(_columnIndexOfShowInSchedule).toInt() != 0
          _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up each channel id's row in channel_play and stores it as a ChannelPlayedEntity. Channel
   * ids without a row keep null, which fetchChannelsWithMore passes on as the channel's play
   * record.
   */
  private fun fetchChannelPlays(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelPlayedEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchChannelPlays(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`last_played_time` FROM `channel_play` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfLastPlayedTime: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelPlayedEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          val _tmpLastPlayedTime: OffsetDateTime?
          _tmpLastPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // last_played_time must convert to a value. A row where it does not throws
          // IllegalStateException, and that ends the whole getSpotsForList emission.
          if (_tmpLastPlayedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _item_1 = ChannelPlayedEntity(_tmpId,_tmpLastPlayedTime)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds the full channel view that spot channels and live events point to. For each channel id
   * it attaches four things: images keyed by the channel id, sub-channels whose parent_slug equals
   * this channel's slug, the parent whose slug equals this channel's parent_slug, and the
   * channel_play row with the same id. Example: channel c1 with slug "s" and parent_slug "p" gets
   * images[c1], the channels whose parent is "s", the channel with slug "p", and play[c1].
   */
  private fun fetchChannelsWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchChannelsWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Only the id index is declared before the four key maps; the other indexes follow. All of
      // them are fixed positions of the SELECT above, the same layout as in fetchChannels.
      val _columnIndexOfId: Int = 0
      val _collectionImageAssetEntity: ArrayMap<String, MutableList<ImageAssetEntity>> = androidx.collection.ArrayMap<String,
          MutableList<ImageAssetEntity>>()
      val _collectionChannels_1: ArrayMap<String, MutableList<ChannelEntity>> =
          androidx.collection.ArrayMap<String, MutableList<ChannelEntity>>()
      val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> =
          androidx.collection.ArrayMap<String, ChannelEntity?>()
      val _collectionChannelPlayedEntity: ArrayMap<String, ChannelPlayedEntity?> =
          androidx.collection.ArrayMap<String, ChannelPlayedEntity?>()
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfDescription: Int = 4
      val _columnIndexOfPunchline: Int = 5
      val _columnIndexOfVisualIdentityGradientColors: Int = 6
      val _columnIndexOfVisualIdentityColors: Int = 7
      val _columnIndexOfOrder: Int = 8
      val _columnIndexOfChildCount: Int = 9
      val _columnIndexOfDistrictName: Int = 10
      val _columnIndexOfHlsUrl: Int = 11
      val _columnIndexOfLastModifiedTime: Int = 12
      val _columnIndexOfIsFlowChannel: Int = 13
      val _columnIndexOfShowInSchedule: Int = 14
      // One pass over the rows fills all four key maps, each from its own column.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImageAssetEntity.containsKey(_tmpKey)) {
          _collectionImageAssetEntity.put(_tmpKey, mutableListOf())
        }
        val _tmpKey_1: String
        // This channel's slug is the key under which its sub-channels are collected. Every channel
        // gets a list, even an empty one, so the later getValue finds it.
        _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
        if (!_collectionChannels_1.containsKey(_tmpKey_1)) {
          _collectionChannels_1.put(_tmpKey_1, mutableListOf())
        }
        // parent_slug works the other way round, as the key for finding this channel's parent by
        // slug. A NULL parent_slug adds no key, and the channel is later given a null parent.
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfParentSlug)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
        }
        if (_tmpKey_2 != null) {
          _collectionChannelEntity.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionChannelPlayedEntity.put(_tmpKey_3, null)
      }
      // After the rewind, the four helpers run on the collected keys before the second pass puts
      // each ChannelWithMore together.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImageAssetEntity)
      fetchChannelsByParentSlug(_connection, _collectionChannels_1)
      fetchChannelsBySlug(_connection, _collectionChannelEntity)
      fetchChannelPlays(_connection, _collectionChannelPlayedEntity)
      while (_stmt.step()) {
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_4)) {
          val _item_1: ChannelWithMore
          val _tmpChannelEntity: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityColors)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(_columnIndexOfVisualIdentityColors)
          }
          val _tmpOrder: Long
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          val _tmpDistrictName: String?
          if (_stmt.isNull(_columnIndexOfDistrictName)) {
            _tmpDistrictName = null
          } else {
            _tmpDistrictName = _stmt.getText(_columnIndexOfDistrictName)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          _tmpIsFlowChannel = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt() != 0
          val _tmpShowInSchedule: Boolean
          _tmpShowInSchedule = _stmt.getLong(_columnIndexOfShowInSchedule).toInt() != 0
          _tmpChannelEntity = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionImageAssetEntity.getValue(_tmpKey_5)
          val _tmpSubChannelsCollection: MutableList<ChannelEntity>
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfSlug)
          _tmpSubChannelsCollection = _collectionChannels_1.getValue(_tmpKey_6)
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpParentChannel: ChannelEntity?
          _tmpParentChannel = if (_tmpKey_7 != null) {
            _collectionChannelEntity[_tmpKey_7]
          } else {
            null
          }
          val _tmpChannelPlays: ChannelPlayedEntity?
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          // A channel with no channel_play row gets a null play record, because the play map still
          // holds the first pass's null placeholder.
          _tmpChannelPlays = _collectionChannelPlayedEntity.get(_tmpKey_8)
          _item_1 = ChannelWithMore(_tmpChannelEntity,_tmpImageAssetsCollection,_tmpSubChannelsCollection,_tmpParentChannel,_tmpChannelPlays)
          _map[_tmpKey_4] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each spot combined_id with a SpotChannelWithMore: the spot_channel row's own copy of
   * channel fields plus the full ChannelWithMore that the row's id points to. Unlike most
   * relations here, that channel is required.
   */
  private fun fetchSpotChannelsWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotChannelWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSpotChannelsWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`is_flow_channel`,`show_in_schedule`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash` FROM `spot_channel` WHERE `combined_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // combined_id is found by name for the key (index 0). The channel id is read from the fixed
      // index 3.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "combined_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 3
      val _collectionChannelWithMore: ArrayMap<String, ChannelWithMore?> =
          androidx.collection.ArrayMap<String, ChannelWithMore?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionChannelWithMore.put(_tmpKey, null)
      }
      _stmt.reset()
      fetchChannelsWithMore(_connection, _collectionChannelWithMore)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotChannelWithMore
          val _tmpEntity: SpotChannelEntity
          val _tmpCombinedId: String
          // From here on the row is read by literal positions 0 to 21, following the SELECT list:
          // combined_id at 0, id at 3, and the two blur hashes at 20 and 21. Adding or moving a
          // column in the SELECT means renumbering every read below it.
          _tmpCombinedId = _stmt.getText(0)
          val _tmpPageId: String?
          if (_stmt.isNull(1)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(1)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(2)
          val _tmpId: String
          _tmpId = _stmt.getText(3)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(4)
          val _tmpParentSlug: String?
          if (_stmt.isNull(5)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(5)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(6)
          val _tmpDescription: String?
          if (_stmt.isNull(7)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(7)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(8)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(8)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(9)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(9)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(10)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(10)
          }
          val _tmpOrder: Long
          _tmpOrder = _stmt.getLong(11)
          val _tmpChildCount: Int
          _tmpChildCount = _stmt.getLong(12).toInt()
          val _tmpDistrictName: String?
          if (_stmt.isNull(13)) {
            _tmpDistrictName = null
          } else {
            _tmpDistrictName = _stmt.getText(13)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(14)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(14)
          }
          val _tmpIsFlowChannel: Boolean
          _tmpIsFlowChannel = _stmt.getLong(15).toInt() != 0
          val _tmpShowInSchedule: Boolean
          _tmpShowInSchedule = _stmt.getLong(16).toInt() != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(17)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(17)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(18)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(18)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(19)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(19)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(20)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(20)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(21)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(21)
          }
          _tmpEntity = SpotChannelEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpIsFlowChannel,_tmpShowInSchedule,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash)
          val _tmpChannelWithMoreCollection: ChannelWithMore
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // If the spot's id matches no channel row, error() throws IllegalStateException. One
          // spot_channel row without its channel therefore fails the whole getSpotsForList
          // emission, not just that spot.
          _tmpChannelWithMoreCollection = _collectionChannelWithMore.get(_tmpKey_2) ?:
              error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          _item_1 = SpotChannelWithMore(_tmpEntity,_tmpChannelWithMoreCollection)
          _map[_tmpKey_1] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each spot combined_id with a SpotLiveEventWithMore: the spot_live_event row plus the
   * ChannelWithMore named by its channel_id. The channel is required, and so are the start and end
   * times.
   */
  private fun fetchSpotLiveEventsWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotLiveEventWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSpotLiveEventsWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`channel_id`,`channel_slug`,`title`,`description`,`punchline`,`start_time`,`end_time`,`last_updated_time`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`hls_url`,`video_teaser_url`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_live_event` WHERE `combined_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "combined_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // channel_id sits at position 4 of the SELECT and is the key sent to fetchChannelsWithMore.
      // Live events on the same channel share one lookup.
      val _columnIndexOfChannelId: Int = 4
      val _collectionChannelWithMore: ArrayMap<String, ChannelWithMore?> =
          androidx.collection.ArrayMap<String, ChannelWithMore?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfChannelId)
        _collectionChannelWithMore.put(_tmpKey, null)
      }
      _stmt.reset()
      fetchChannelsWithMore(_connection, _collectionChannelWithMore)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotLiveEventWithMore
          val _tmpEntity: SpotLiveEventEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(0)
          val _tmpPageId: String?
          if (_stmt.isNull(1)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(1)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(2)
          val _tmpId: String
          _tmpId = _stmt.getText(3)
          val _tmpChannelId: String
          _tmpChannelId = _stmt.getText(4)
          val _tmpChannelSlug: String
          _tmpChannelSlug = _stmt.getText(5)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(6)
          val _tmpDescription: String?
          if (_stmt.isNull(7)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(7)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(8)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(8)
          }
          val _tmp: String?
          if (_stmt.isNull(9)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(9)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // start_time and end_time must both convert to values, or the row throws
          // IllegalStateException. last_updated_time, read next, may be null.
          if (_tmpStartTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmp_1: String?
          if (_stmt.isNull(10)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(10)
          }
          val _tmpEndTime: OffsetDateTime?
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          if (_tmpEndTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmp_2: String?
          if (_stmt.isNull(11)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(11)
          }
          val _tmpLastUpdatedTime: OffsetDateTime?
          _tmpLastUpdatedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(12)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(12)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(13)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(13)
          }
          val _tmpOrder: Long
          _tmpOrder = _stmt.getLong(14)
          val _tmpHlsUrl: String?
          if (_stmt.isNull(15)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(15)
          }
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(16)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(16)
          }
          val _tmpImageSquareId: String?
          if (_stmt.isNull(17)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(17)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(18)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(18)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(19)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(19)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(20)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(20)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(21)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(21)
          }
          // label_type is optional. A NULL column gives null, and any other text goes through the
          // label helper, which throws on names it does not know.
          val _tmpLabelType: SpotListCrossRef.LabelTypeEntity?
          _tmpLabelType = if (_stmt.isNull(22)) {
            null
          } else {
            __SpotListCrossRef_LabelTypeEntity_stringToEnum(_stmt.getText(22))
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(23)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(23)
          }
          _tmpEntity = SpotLiveEventEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpChannelId,_tmpChannelSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpStartTime,_tmpEndTime,_tmpLastUpdatedTime,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpHlsUrl,_tmpVideoTeaserUrl,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpChannelWithMoreCollection: ChannelWithMore
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          // A live event whose channel_id matches no channel row throws IllegalStateException
          // here. The error text names channel_id as the parent column.
          _tmpChannelWithMoreCollection = _collectionChannelWithMore.get(_tmpKey_2) ?:
              error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channel_id' and entityColumn named 'id'.")
          _item_1 = SpotLiveEventWithMore(_tmpEntity,_tmpChannelWithMoreCollection)
          _map[_tmpKey_1] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resolves category ids to CategoryWithMore with images, exactly as fetchCategories does.
   * fetchSpotCategoriesWithMore calls this one, so the two copies must be kept alike.
   */
  private fun fetchCategoriesById(_connection: SQLiteConnection,
      _map: ArrayMap<String, CategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchCategoriesById(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = androidx.collection.ArrayMap<String,
          MutableList<ImageAssetEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, mutableListOf())
        }
      }
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImages)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _tmpEntity: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlug: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpParentSlug = null
          } else {
            _tmpParentSlug = _stmt.getText(_columnIndexOfParentSlug)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmpLastModifiedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpEntity = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          val _tmpImagesCollection: MutableList<ImageAssetEntity>
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpImagesCollection = _collectionImages.getValue(_tmpKey_2)
          _map[_tmpKey_1] = CategoryWithMore(_tmpEntity,_tmpImagesCollection)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each spot combined_id with a SpotCategoryWithMore: the spot_category row plus the full
   * category its id refers to. That category is required, so a spot_category row with an unknown
   * id makes the query throw.
   */
  private fun fetchSpotCategoriesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotCategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSpotCategoriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`title`,`series_count`,`presentation_url` FROM `spot_category` WHERE `combined_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "combined_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // The category id is column 3 of the SELECT. The second pass reads columns 0 to 7 by literal
      // position in SELECT order.
      val _columnIndexOfId: Int = 3
      val _collectionCategoriesWithMore: ArrayMap<String, CategoryWithMore?> =
          androidx.collection.ArrayMap<String, CategoryWithMore?>()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionCategoriesWithMore.put(_tmpKey, null)
      }
      _stmt.reset()
      fetchCategoriesById(_connection, _collectionCategoriesWithMore)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotCategoryWithMore
          val _tmpEntity: SpotCategoryEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(0)
          val _tmpPageId: String?
          if (_stmt.isNull(1)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(1)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(2)
          val _tmpId: String
          _tmpId = _stmt.getText(3)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(4)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(5)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(6).toInt()
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(7)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(7)
          }
          _tmpEntity = SpotCategoryEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpTitle,_tmpSeriesCount,_tmpPresentationUrl)
          val _tmpCategoriesWithMoreCollection: CategoryWithMore
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          // When fetchCategoriesById found no category for the id, the placeholder is still null
          // and error() throws IllegalStateException. A dangling category spot therefore fails the
          // whole emission.
          _tmpCategoriesWithMoreCollection = _collectionCategoriesWithMore.get(_tmpKey_2) ?:
              error("Relationship item 'categoriesWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          _item_1 = SpotCategoryWithMore(_tmpEntity,_tmpCategoriesWithMoreCollection)
          _map[_tmpKey_1] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored grouping text to one of seven GroupingTypeEntity constants by exact name. The
   * series helpers call it only for non-NULL grouping_type values; NULL stays null before this
   * point is reached.
   */
  private fun __SeriesEntity_GroupingTypeEntity_stringToEnum(_value: String): GroupingTypeEntity =
      when(_value) {
    "SERIES" -> GroupingTypeEntity.SERIES
    "WEEKLY" -> GroupingTypeEntity.WEEKLY
    "YEARLY" -> GroupingTypeEntity.YEARLY
    "SEASONS" -> GroupingTypeEntity.SEASONS
    "NONE" -> GroupingTypeEntity.NONE
    "DAILY" -> GroupingTypeEntity.DAILY
    "MONTHLY" -> GroupingTypeEntity.MONTHLY
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps "DESC" and "ASC", exactly as written, to SpotEntity.OrderTypeEntity. Callers turn a NULL
   * default_order into null first, so only non-NULL text arrives here, and text other than those
   * two names throws.
   */
  private fun __SeriesEntity_OrderTypeEntity_stringToEnum(_value: String): SpotEntity.OrderTypeEntity =
      when(_value) {
    "DESC" -> SpotEntity.OrderTypeEntity.DESC
    "ASC" -> SpotEntity.OrderTypeEntity.ASC
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Resolves series ids to plain SeriesEntity objects without relations. fetchSeriesWithMore and
   * fetchSpotSeriesWithMore use it for umbrella series, so an umbrella's own umbrella, channel and
   * images are not fetched.
   */
  private fun fetchSeries(_connection: SQLiteConnection,
      _map: ArrayMap<String, SeriesEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSeries(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      // Twenty columns in a fixed order; indexes 0 to 19 below depend on it. fetchSeriesWithMore
      // selects the same list and uses the same positions.
      append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfProdNumber: Int = 2
      val _columnIndexOfLearnId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfUmbrellaId: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradient: Int = 9
      val _columnIndexOfPresentationUrl: Int = 10
      val _columnIndexOfStartTime: Int = 11
      val _columnIndexOfVideoTeaserUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModifiedTime: Int = 19
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradient)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradient)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          // child_count is nullable here, unlike in the channel helpers, and becomes an Int only
          // when the column is not NULL.
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          _tmpGroupingType = if (_stmt.isNull(_columnIndexOfGroupingType)) {
            null
          } else {
            __SeriesEntity_GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          _tmpIsAvailableOnDemand = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt() != 0
          val _tmpIsUmbrella: Boolean
          _tmpIsUmbrella = _stmt.getLong(_columnIndexOfIsUmbrella).toInt() != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          _tmpDefaultOrder = if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            null
          } else {
            __SeriesEntity_OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          // has_video, like is_available_on_demand and is_umbrella, has no NULL check, and any
          // non-zero integer reads as true.
          val _tmpHasVideo: Boolean
          _tmpHasVideo = _stmt.getLong(_columnIndexOfHasVideo).toInt() != 0
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          _item_1 = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps the progress_state text to ProgressStateEntity by exact name among four constants.
   * fetchProgress passes a NULL state on as null without calling this helper.
   */
  private fun __ProgressEntity_ProgressStateEntity_stringToEnum(_value: String): ProgressStateEntity = when(_value) {
    "DELETED" -> ProgressStateEntity.DELETED
    "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
    "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
    "COMPLETED" -> ProgressStateEntity.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Resolves ids to their progress rows. fetchSpotEpisodesWithMore passes episode ids, and
   * fetchFavoritesWithMore passes the lastest_episode_id of each favorite. Ids without a row stay
   * null, meaning no progress is recorded.
   */
  private fun fetchProgress(_connection: SQLiteConnection,
      _map: ArrayMap<String, ProgressEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchProgress(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfPosition: Int = 1
      val _columnIndexOfLastPlayedTime: Int = 2
      val _columnIndexOfProgressState: Int = 3
      val _columnIndexOfPendingSync: Int = 4
      val _columnIndexOfPendingDelete: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ProgressEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPosition: Long
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          val _tmpLastPlayedTime: OffsetDateTime?
          _tmpLastPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // A progress row must have a last_played_time that converts to a value; if it does not,
          // the whole emission fails with IllegalStateException.
          if (_tmpLastPlayedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpProgressState: ProgressStateEntity?
          _tmpProgressState = if (_stmt.isNull(_columnIndexOfProgressState)) {
            null
          } else {
            __ProgressEntity_ProgressStateEntity_stringToEnum(_stmt.getText(_columnIndexOfProgressState))
          }
          val _tmpPendingSync: Boolean
          _tmpPendingSync = _stmt.getLong(_columnIndexOfPendingSync).toInt() != 0
          val _tmpPendingDelete: Boolean
          // pending_sync and pending_delete are integer flags, and any non-zero value means true.
          _tmpPendingDelete = _stmt.getLong(_columnIndexOfPendingDelete).toInt() != 0
          _item_1 = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds a FavoriteWithMore for each favorite id, adding the progress of the episode named in
   * lastest_episode_id. Callers pass series ids, so a series without a favorite row gets null.
   */
  private fun fetchFavoritesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, FavoriteWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchFavoritesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`is_notification_enabled`,`lastest_episode_id`,`created` FROM `favorite` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = androidx.collection.ArrayMap<String,
          ProgressEntity?>()
      // lastest_episode_id, column 2, is the key into the progress table. Rows with NULL there add
      // no key, and those favorites get null progress.
      val _columnIndexOfLastestEpisodeId: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfLastestEpisodeId)
        }
        if (_tmpKey != null) {
          _collectionProgress.put(_tmpKey, null)
        }
      }
      _stmt.reset()
      fetchProgress(_connection, _collectionProgress)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: FavoriteWithMore
          val _tmpEntity: FavoriteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsNotificationEnabled: Boolean
          // is_notification_enabled and created are read from the literal positions 1 and 3, the
          // places they hold in the SELECT list.
          _tmpIsNotificationEnabled = _stmt.getLong(1).toInt() != 0
          val _tmpLastestEpisodeId: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpLastestEpisodeId = null
          } else {
            _tmpLastestEpisodeId = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          val _tmp: String?
          if (_stmt.isNull(3)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(3)
          }
          val _tmpCreated: OffsetDateTime?
          _tmpCreated = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // A favorite whose created time does not convert to a value throws IllegalStateException
          // instead of being emitted with no date.
          if (_tmpCreated == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpEntity = FavoriteEntity(_tmpId,_tmpIsNotificationEnabled,_tmpLastestEpisodeId,_tmpCreated)
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          // The progress is null when the favorite names no episode or when that episode has no
          // progress row.
          _tmpProgressCollection = if (_tmpKey_2 != null) {
            _collectionProgress[_tmpKey_2]
          } else {
            null
          }
          _item_1 = FavoriteWithMore(_tmpEntity,_tmpProgressCollection)
          _map[_tmpKey_1] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fetches the interaction_info row whose parent_id equals each key. Series helpers pass series
   * ids. Ids without a row keep null, and if two rows share a parent_id, the later one wins.
   */
  private fun fetchInteractionInfos(_connection: SQLiteConnection,
      _map: ArrayMap<String, InteractionInfoEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchInteractionInfos(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `parent_id`,`message`,`description` FROM `interaction_info` WHERE `parent_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parent_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfParentId: Int = 0
      val _columnIndexOfMessage: Int = 1
      val _columnIndexOfDescription: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: InteractionInfoEntity
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          // description is read without a NULL check, because the entity declares it non-null;
          // message, above, is optional.
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          _item_1 = InteractionInfoEntity(_tmpParentId,_tmpMessage,_tmpDescription)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds the full series view for each series id, with six attachments: images and categories
   * keyed by the series id, the channel from channel_id, the umbrella series from umbrella_id, the
   * favorite and the interaction info, both keyed by the series id. fetchSpotEpisodesWithMore
   * calls it twice, once for umbrella ids and once for series ids.
   */
  private fun fetchSeriesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SeriesWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _collectionImageAssetEntity: ArrayMap<String, MutableList<ImageAssetEntity>> = androidx.collection.ArrayMap<String,
          MutableList<ImageAssetEntity>>()
      val _collectionCategoriesWithMore: ArrayMap<String, MutableList<CategoryWithMore>> =
          androidx.collection.ArrayMap<String, MutableList<CategoryWithMore>>()
      val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> =
          androidx.collection.ArrayMap<String, ChannelEntity?>()
      val _collectionSeriesEntity: ArrayMap<String, SeriesEntity?> =
          androidx.collection.ArrayMap<String, SeriesEntity?>()
      // channel_id (4) and umbrella_id (5) are the two nullable key columns. Every other key used
      // in this method comes from id at 0.
      val _columnIndexOfChannelId: Int = 4
      val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = androidx.collection.ArrayMap<String,
          FavoriteWithMore?>()
      val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> =
          androidx.collection.ArrayMap<String, InteractionInfoEntity?>()
      val _columnIndexOfUmbrellaId: Int = 5
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfProdNumber: Int = 2
      val _columnIndexOfLearnId: Int = 3
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfPresentationUrl: Int = 10
      val _columnIndexOfStartTime: Int = 11
      val _columnIndexOfVideoTeaserUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModifiedTime: Int = 19
      // The first pass fills six key maps from each row. Images and categories get an empty list
      // per id in advance, because their helpers append to lists, while the other four get null
      // placeholders.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImageAssetEntity.containsKey(_tmpKey)) {
          _collectionImageAssetEntity.put(_tmpKey, mutableListOf())
        }
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfId)
        if (!_collectionCategoriesWithMore.containsKey(_tmpKey_1)) {
          _collectionCategoriesWithMore.put(_tmpKey_1, mutableListOf())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_2 != null) {
          _collectionChannelEntity.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_3 != null) {
          _collectionSeriesEntity.put(_tmpKey_3, null)
        }
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionFavorite.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId)
        _collectionInteractionInfo.put(_tmpKey_5, null)
      }
      // The six helpers run after the rewind and before the second pass. They do not depend on
      // each other, because each one fills only its own map.
      _stmt.reset()
      fetchImageAssets(_connection, _collectionImageAssetEntity)
      fetchCategoriesByMedia(_connection, _collectionCategoriesWithMore)
      fetchChannels(_connection, _collectionChannelEntity)
      fetchSeries(_connection, _collectionSeriesEntity)
      fetchFavoritesWithMore(_connection, _collectionFavorite)
      fetchInteractionInfos(_connection, _collectionInteractionInfo)
      while (_stmt.step()) {
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_6)) {
          val _item_1: SeriesWithMore
          val _tmpSeriesEntity: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdNumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdNumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnId)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(_columnIndexOfPunchline)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(_columnIndexOfPunchline)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfVisualIdentityGradientColors)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          _tmpGroupingType = if (_stmt.isNull(_columnIndexOfGroupingType)) {
            null
          } else {
            __SeriesEntity_GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          _tmpIsAvailableOnDemand = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt() != 0
          val _tmpIsUmbrella: Boolean
          _tmpIsUmbrella = _stmt.getLong(_columnIndexOfIsUmbrella).toInt() != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          _tmpDefaultOrder = if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            null
          } else {
            __SeriesEntity_OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          _tmpHasVideo = _stmt.getLong(_columnIndexOfHasVideo).toInt() != 0
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          _tmpSeriesEntity = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionImageAssetEntity.getValue(_tmpKey_7)
          val _tmpCategoriesCollection: MutableList<CategoryWithMore>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          _tmpCategoriesCollection = _collectionCategoriesWithMore.getValue(_tmpKey_8)
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpChannel: ChannelEntity?
          _tmpChannel = if (_tmpKey_9 != null) {
            _collectionChannelEntity[_tmpKey_9]
          } else {
            null
          }
          val _tmpKey_10: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_10 = null
          } else {
            _tmpKey_10 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          val _tmpUmbrellaSeries: SeriesEntity?
          _tmpUmbrellaSeries = if (_tmpKey_10 != null) {
            _collectionSeriesEntity[_tmpKey_10]
          } else {
            null
          }
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionFavorite[_tmpKey_11]
          val _tmpInteractionInfoCollection: InteractionInfoEntity?
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfoCollection = _collectionInteractionInfo[_tmpKey_12]
          _item_1 = SeriesWithMore(_tmpSeriesEntity,_tmpImageAssetsCollection,_tmpCategoriesCollection,_tmpChannel,_tmpUmbrellaSeries,_tmpFavorite,_tmpInteractionInfoCollection)
          // The finished SeriesWithMore replaces the null placeholder. Series ids with no series
          // row stay null, and the episode helper then attaches null.
          _map[_tmpKey_6] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up the bookmark row for each id; fetchSpotEpisodesWithMore passes episode ids. Ids
   * without a row stay null, so a null bookmark means the episode has none stored.
   */
  private fun fetchBookmarks(_connection: SQLiteConnection,
      _map: ArrayMap<String, BookmarkEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchBookmarks(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfBookmarkTime: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: BookmarkEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBookmarkTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBookmarkTime)
          }
          val _tmpBookmarkTime: OffsetDateTime?
          _tmpBookmarkTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // bookmark_time must convert to a value; a row where it does not throws
          // IllegalStateException and ends the emission.
          if (_tmpBookmarkTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _item_1 = BookmarkEntity(_tmpId,_tmpBookmarkTime)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Picks a case by the string's hash code and then compares the full text, so a different string
   * that happens to share a hash code does not match. Only the three exact names shown give a
   * constant; any other text falls through and reaches the exception.
   */
  private fun __EpisodeEntity_RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity {
    val _tmp: Int = _value.hashCode()
    when(_tmp) {
      2524 -> {
        if(_value.equals("OK")) {
          return RectificationStatusEntity.OK
        }
      }
      696544716 -> {
        if(_value.equals("BLOCKED")) {
          return RectificationStatusEntity.BLOCKED
        }
      }
      1576948329 -> {
        if(_value.equals("CORRECTED")) {
          return RectificationStatusEntity.CORRECTED
        }
      }
    }
    throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps label text to one of four SpotListCrossRef.LabelTypeEntity constants by exact name. The
   * episode, series and live-event helpers call it only for non-NULL label_type columns.
   */
  private fun __SpotListCrossRef_LabelTypeEntity_stringToEnum(_value: String): SpotListCrossRef.LabelTypeEntity =
      when(_value) {
    "FREETEXT" -> SpotListCrossRef.LabelTypeEntity.FREETEXT
    "NEW_EPISODE" -> SpotListCrossRef.LabelTypeEntity.NEW_EPISODE
    "MEMORIAL" -> SpotListCrossRef.LabelTypeEntity.MEMORIAL
    "BREAKING" -> SpotListCrossRef.LabelTypeEntity.BREAKING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Builds a SpotEpisodeWithMore for each spot combined_id: the spot_episode row plus its
   * category, channel, umbrella series, own series, progress and bookmark. Category, channel and
   * both series are optional and follow nullable id columns. Progress and bookmark are keyed by
   * the episode id, not the combined_id, so the same episode shown in two lists shares them.
   */
  private fun fetchSpotEpisodesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotEpisodeWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSpotEpisodesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`category_id`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_episode` WHERE `combined_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "combined_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Key columns by fixed position: category_id 22, channel_id 7, umbrella_id 8, series_id 9
      // and id 3. The second pass reads all 39 columns, 0 to 38, by literal position in SELECT
      // order.
      val _columnIndexOfCategoryId: Int = 22
      val _collectionCategoriesWithMore: ArrayMap<String, CategoryWithMore?> =
          androidx.collection.ArrayMap<String, CategoryWithMore?>()
      val _columnIndexOfChannelId: Int = 7
      val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> =
          androidx.collection.ArrayMap<String, ChannelEntity?>()
      val _columnIndexOfUmbrellaId: Int = 8
      val _collectionSeriesWithMore: ArrayMap<String, SeriesWithMore?> =
          androidx.collection.ArrayMap<String, SeriesWithMore?>()
      val _columnIndexOfSeriesId: Int = 9
      // Umbrella series and own series use separate maps so each episode's two references stay
      // apart. An id that is the umbrella of one episode and the series of another is fetched in
      // both calls.
      val _collectionSeriesWithMore_1: ArrayMap<String, SeriesWithMore?> =
          androidx.collection.ArrayMap<String, SeriesWithMore?>()
      val _columnIndexOfId: Int = 3
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = androidx.collection.ArrayMap<String,
          ProgressEntity?>()
      val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = androidx.collection.ArrayMap<String,
          BookmarkEntity?>()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategoriesWithMore.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannelEntity.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          _collectionSeriesWithMore.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfSeriesId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfSeriesId)
        }
        if (_tmpKey_3 != null) {
          _collectionSeriesWithMore_1.put(_tmpKey_3, null)
        }
        val _tmpKey_4: String
        // Progress and bookmark both use the episode id from column 3, so the two maps have the
        // same keys.
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionProgress.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId)
        _collectionBookmark.put(_tmpKey_5, null)
      }
      _stmt.reset()
      fetchCategories(_connection, _collectionCategoriesWithMore)
      fetchChannels(_connection, _collectionChannelEntity)
      // fetchSeriesWithMore runs once per map, and each run issues its own nested queries for
      // images, categories, channel, umbrella, favorite and interaction info.
      fetchSeriesWithMore(_connection, _collectionSeriesWithMore)
      fetchSeriesWithMore(_connection, _collectionSeriesWithMore_1)
      fetchProgress(_connection, _collectionProgress)
      fetchBookmarks(_connection, _collectionBookmark)
      while (_stmt.step()) {
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_6)) {
          val _item_1: SpotEpisodeWithMore
          val _tmpEntity: SpotEpisodeEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(0)
          val _tmpPageId: String?
          if (_stmt.isNull(1)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(1)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(2)
          val _tmpId: String
          _tmpId = _stmt.getText(3)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(4)
          val _tmpProdNumber: String?
          if (_stmt.isNull(5)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(5)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(6)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(6)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(7)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(7)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(8)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(8)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(9)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(9)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(10)
          val _tmpDescription: String?
          if (_stmt.isNull(11)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(11)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(12)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(12)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(13)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(13)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(14)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(14)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(15)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(15)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(16)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(16)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(17)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(17)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(18)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(18)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(19)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(19)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(20)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(20)
          }
          val _tmp: Long?
          if (_stmt.isNull(21)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(21)
          }
          val _tmpDuration: Duration?
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpCategoryId: String?
          if (_stmt.isNull(22)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getText(22)
          }
          val _tmp_1: String?
          if (_stmt.isNull(23)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(23)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(24)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(24)
          }
          val _tmpEndTime: OffsetDateTime?
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(25)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(25)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(26)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(26)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(27)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(27)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(28)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(28)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          // rectification_status is read without a NULL check and must be one of the three names
          // the rectification helper accepts, or the emission throws IllegalArgumentException.
          _tmpRectificationStatus = __EpisodeEntity_RectificationStatusEntity_stringToEnum(_stmt.getText(29))
          val _tmpIsAvailableOnDemand: Boolean
          // is_available_on_demand (30) and has_video (31) are integer flags, and any non-zero
          // value reads as true.
          _tmpIsAvailableOnDemand = _stmt.getLong(30).toInt() != 0
          val _tmpHasVideo: Boolean
          _tmpHasVideo = _stmt.getLong(31).toInt() != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(32)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(32)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(33)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(33)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(34)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(34)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(35)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(35)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(36)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(36)
          }
          val _tmpLabelType: SpotListCrossRef.LabelTypeEntity?
          _tmpLabelType = if (_stmt.isNull(37)) {
            null
          } else {
            __SpotListCrossRef_LabelTypeEntity_stringToEnum(_stmt.getText(37))
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(38)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(38)
          }
          _tmpEntity = SpotEpisodeEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpCategoryId,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpCategoriesWithMoreCollection: CategoryWithMore?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfCategoryId)
          }
          // The category is null when category_id is NULL or names no category row. It is not
          // required, unlike the category of a spot_category row.
          _tmpCategoriesWithMoreCollection = if (_tmpKey_7 != null) {
            _collectionCategoriesWithMore[_tmpKey_7]
          } else {
            null
          }
          val _tmpChannel: ChannelEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfChannelId)
          }
          _tmpChannel = if (_tmpKey_8 != null) {
            _collectionChannelEntity[_tmpKey_8]
          } else {
            null
          }
          val _tmpUmbrellaSeries: SeriesWithMore?
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          _tmpUmbrellaSeries = if (_tmpKey_9 != null) {
            _collectionSeriesWithMore[_tmpKey_9]
          } else {
            null
          }
          val _tmpSeries: SeriesWithMore?
          val _tmpKey_10: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_10 = null
          } else {
            _tmpKey_10 = _stmt.getText(_columnIndexOfSeriesId)
          }
          _tmpSeries = if (_tmpKey_10 != null) {
            _collectionSeriesWithMore_1[_tmpKey_10]
          } else {
            null
          }
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          _tmpProgressCollection = _collectionProgress[_tmpKey_11]
          val _tmpBookmarkCollection: BookmarkEntity?
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(_columnIndexOfId)
          _tmpBookmarkCollection = _collectionBookmark[_tmpKey_12]
          // Unlike the spot-channel and live-event helpers, this one attaches every relation as
          // nullable, so an episode whose series, channel or category is absent is still emitted.
          _item_1 = SpotEpisodeWithMore(_tmpEntity,_tmpCategoriesWithMoreCollection,_tmpChannel,_tmpUmbrellaSeries,_tmpSeries,_tmpProgressCollection,_tmpBookmarkCollection)
          _map[_tmpKey_6] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds a SpotSeriesWithMore for each spot combined_id: the spot_series row plus its category,
   * channel, umbrella series, favorite and interaction info. The umbrella is a plain SeriesEntity
   * here, not a SeriesWithMore as in the episode helper.
   */
  private fun fetchSpotSeriesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotSeriesWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchSpotSeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`category_id`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_series` WHERE `combined_id` IN (")
      val _inputSize: Int = __mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "combined_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Column positions differ from spot_episode: category_id is 12 here, while channel_id (7),
      // umbrella_id (8) and id (3) match. The second pass reads columns 0 to 30 by literal
      // position.
      val _columnIndexOfCategoryId: Int = 12
      val _collectionCategoriesWithMore: ArrayMap<String, CategoryWithMore?> =
          androidx.collection.ArrayMap<String, CategoryWithMore?>()
      val _columnIndexOfChannelId: Int = 7
      val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> =
          androidx.collection.ArrayMap<String, ChannelEntity?>()
      val _columnIndexOfUmbrellaId: Int = 8
      val _collectionSeriesEntity: ArrayMap<String, SeriesEntity?> =
          androidx.collection.ArrayMap<String, SeriesEntity?>()
      val _columnIndexOfId: Int = 3
      val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = androidx.collection.ArrayMap<String,
          FavoriteWithMore?>()
      val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> =
          androidx.collection.ArrayMap<String, InteractionInfoEntity?>()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategoriesWithMore.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannelEntity.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          _collectionSeriesEntity.put(_tmpKey_2, null)
        }
        // The favorite and the interaction info are both keyed by the series id in column 3, not
        // by combined_id, so two spots of the same series share them.
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionFavorite.put(_tmpKey_3, null)
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionInteractionInfo.put(_tmpKey_4, null)
      }
      _stmt.reset()
      fetchCategories(_connection, _collectionCategoriesWithMore)
      fetchChannels(_connection, _collectionChannelEntity)
      // Umbrella ids go to fetchSeries, not fetchSeriesWithMore, so the nested lookup stops after
      // one level.
      fetchSeries(_connection, _collectionSeriesEntity)
      fetchFavoritesWithMore(_connection, _collectionFavorite)
      fetchInteractionInfos(_connection, _collectionInteractionInfo)
      while (_stmt.step()) {
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_5)) {
          val _item_1: SpotSeriesWithMore
          val _tmpEntity: SpotSeriesEntity
          val _tmpCombinedId: String
          _tmpCombinedId = _stmt.getText(0)
          val _tmpPageId: String?
          if (_stmt.isNull(1)) {
            _tmpPageId = null
          } else {
            _tmpPageId = _stmt.getText(1)
          }
          val _tmpListId: String
          _tmpListId = _stmt.getText(2)
          val _tmpId: String
          _tmpId = _stmt.getText(3)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(4)
          val _tmpProdNumber: String?
          if (_stmt.isNull(5)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(5)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(6)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(6)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(7)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(7)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(8)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(8)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(9)
          val _tmpDescription: String?
          if (_stmt.isNull(10)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(10)
          }
          val _tmpPunchline: String?
          if (_stmt.isNull(11)) {
            _tmpPunchline = null
          } else {
            _tmpPunchline = _stmt.getText(11)
          }
          val _tmpCategoryId: String?
          if (_stmt.isNull(12)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getText(12)
          }
          val _tmpVisualIdentityGradientColors: Long?
          if (_stmt.isNull(13)) {
            _tmpVisualIdentityGradientColors = null
          } else {
            _tmpVisualIdentityGradientColors = _stmt.getLong(13)
          }
          val _tmpVisualIdentityColors: Long?
          if (_stmt.isNull(14)) {
            _tmpVisualIdentityColors = null
          } else {
            _tmpVisualIdentityColors = _stmt.getLong(14)
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(15)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(15)
          }
          val _tmp: String?
          if (_stmt.isNull(16)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(16)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(17)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(17)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(18)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(18).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          _tmpGroupingType = if (_stmt.isNull(19)) {
            null
          } else {
            __SeriesEntity_GroupingTypeEntity_stringToEnum(_stmt.getText(19))
          }
          val _tmpIsAvailableOnDemand: Boolean
          _tmpIsAvailableOnDemand = _stmt.getLong(20).toInt() != 0
          val _tmpIsUmbrella: Boolean
          _tmpIsUmbrella = _stmt.getLong(21).toInt() != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          _tmpDefaultOrder = if (_stmt.isNull(22)) {
            null
          } else {
            __SeriesEntity_OrderTypeEntity_stringToEnum(_stmt.getText(22))
          }
          val _tmpHasVideo: Boolean
          _tmpHasVideo = _stmt.getLong(23).toInt() != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(24)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(24)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(25)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(25)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(26)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(26)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(27)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(27)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(28)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(28)
          }
          val _tmpLabelType: SpotListCrossRef.LabelTypeEntity?
          _tmpLabelType = if (_stmt.isNull(29)) {
            null
          } else {
            __SpotListCrossRef_LabelTypeEntity_stringToEnum(_stmt.getText(29))
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(30)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(30)
          }
          _tmpEntity = SpotSeriesEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpCategoryId,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpCategoriesWithMoreCollection: CategoryWithMore?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfCategoryId)
          }
          _tmpCategoriesWithMoreCollection = if (_tmpKey_6 != null) {
            _collectionCategoriesWithMore[_tmpKey_6]
          } else {
            null
          }
          val _tmpChannel: ChannelEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          _tmpChannel = if (_tmpKey_7 != null) {
            _collectionChannelEntity[_tmpKey_7]
          } else {
            null
          }
          val _tmpUmbrellaSeries: SeriesEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          _tmpUmbrellaSeries = if (_tmpKey_8 != null) {
            _collectionSeriesEntity[_tmpKey_8]
          } else {
            null
          }
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionFavorite[_tmpKey_9]
          val _tmpInteractionInfoCollection: InteractionInfoEntity?
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfoCollection = _collectionInteractionInfo[_tmpKey_10]
          _item_1 = SpotSeriesWithMore(_tmpEntity,_tmpCategoriesWithMoreCollection,_tmpChannel,_tmpUmbrellaSeries,_tmpFavorite,_tmpInteractionInfoCollection)
          // Rows whose combined_id was not requested are skipped by the containsKey check above.
          // Requested ids without a spot_series row stay null, and getSpotsForList then attaches
          // null.
          _map[_tmpKey_5] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * requiredConverters is an empty list. The converters used in this class are called through
   * their type names, so no converter instance has to be supplied when the database is built.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
