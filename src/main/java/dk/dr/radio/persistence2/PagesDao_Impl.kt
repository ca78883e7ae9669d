/*
 * Reads a page's list rows and its spots from SQLite through Room, returning each result as a Flow
 * that runs its query again when the tables it reads change. getSpotsForLists is the hub. It
 * selects spot_in_list rows, then fills in episode, series, channel, live-event and category
 * details through the private __fetchRelationship helpers, which call deeper helpers for
 * categories, channels, series, images, favorites, progress, bookmarks and play history. Each
 * helper takes an ArrayMap whose keys are the ids to load and fills that same map, so a caller
 * collects keys first and reads values afterwards. Stored enum names and timestamps become Kotlin
 * types again through small string-to-enum functions and the imported converters.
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
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.ListPageEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotCategoryEntity
import dk.dr.radio.persistence2.model.SpotChannelEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEntity.DisplayTypeEntity
import dk.dr.radio.persistence2.model.SpotEntity.ListTypeEntity
import dk.dr.radio.persistence2.model.SpotEntity.OrderTypeEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity
import dk.dr.radio.persistence2.model.SpotListCrossRef.LabelTypeEntity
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
 * The suppressed inspections cover the naming, cast and shadowing patterns used all through this
 * class, such as underscore-prefixed locals and repeated names like _tmp. They do not change
 * behaviour.
 */
@Suppress("ConvertToStringTemplate", "LocalVariableName", "RedundantSuppression",
        "RedundantVisibilityModifier", "UNCHECKED_CAST", "DEPRECATION", "CAST_NEVER_SUCCEEDS",
        "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks",
        "NAME_SHADOWING")
/**
 * Concrete PagesDao bound to one RoomDatabase. Apart from that database it holds no state, so
 * every Flow it returns works only through the database and the connection that Room passes to the
 * query block.
 */
public class PagesDao_Impl(
  __db: RoomDatabase,
) : PagesDao() {
  /**
   * The database that each Flow is built on. createFlow uses it both to run the query block on a
   * connection and to watch the named tables for invalidation.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Emits every list_page_cross row whose page_id equals pageId, and runs the query again whenever
   * that table is invalidated. The false passed to createFlow means no transaction wraps the read,
   * and only this one statement runs. An unknown pageId gives an empty list, not an error. The
   * query has no ORDER BY, so rows come in whatever order SQLite returns them.
   */
  protected override fun getListPages(pageId: String): Flow<List<ListPageEntity>> {
    val _sql: String = "SELECT * FROM list_page_cross WHERE page_id = ?"
    return createFlow(__db, false, arrayOf("list_page_cross")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind indexes are 1-based, so pageId fills the single placeholder at index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, pageId)
        // With SELECT *, column order follows the table definition, so each position is looked up
        // by name. If a column is missing, getColumnIndexOrThrow throws IllegalArgumentException
        // before any row is read.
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
        val _result: MutableList<ListPageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ListPageEntity
          val _tmpCombinedId: String
          // combined_id and list_id are read with no isNull check, so the code treats them as NOT
          // NULL columns.
          _tmpCombinedId = _stmt.getText(_columnIndexOfCombinedId)
          val _tmpListId: String
          _tmpListId = _stmt.getText(_columnIndexOfListId)
          // Nullable text columns all follow one pattern: isNull is tested first and getText is
          // called only otherwise. A SQL NULL therefore becomes Kotlin null, not whatever getText
          // would return for a NULL column.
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
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmpLastModified: OffsetDateTime?
          _tmpLastModified = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmpLastModified == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          val _tmpDisplayType: DisplayTypeEntity
          val _tmp_1: String
          // display_type and list_type hold enum constant names and are read without a null check.
          // For example, "HERO" becomes DisplayTypeEntity.HERO, while "hero" or any unlisted name
          // makes the converter throw IllegalArgumentException.
          _tmp_1 = _stmt.getText(_columnIndexOfDisplayType)
          _tmpDisplayType = __DisplayTypeEntity_stringToEnum(_tmp_1)
          val _tmpListType: ListTypeEntity
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfListType)
          _tmpListType = __ListTypeEntity_stringToEnum(_tmp_2)
          // Arguments are positional and must follow the order of ListPageEntity's constructor
          // parameters. Swapping two String columns here would compile but store values in the
          // wrong fields.
          _item = ListPageEntity(_tmpCombinedId,_tmpListId,_tmpPageId,_tmpSlug,_tmpTitle,_tmpNext,_tmpSplitTestId,_tmpThinkUseCaseId,_tmpThinkUseCaseVariantId,_tmpDescription,_tmpPresentationUrl,_tmpLastModified,_tmpDisplayType,_tmpListType)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when a converter or error() throws partway
        // through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the spot_in_list rows for pageId whose list_id is in listIds, each wrapped with its
   * episode, series, channel, live-event and category details. The rows are read twice. The first
   * pass gathers combined_id keys. After the related objects are loaded, the second pass builds
   * the results. If listIds is empty, the IN list gets no placeholders, SQLite matches no rows,
   * and the flow emits an empty list.
   */
  protected override fun getSpotsForLists(pageId: String, listIds: List<String>): Flow<List<SpotWithMore>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM spot_in_list WHERE page_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND list_id IN (")
    val _inputSize: Int = listIds.size
    // The SQL is built on each call because the placeholder count equals listIds.size. For listIds
    // = [a, b] it ends "page_id = ? AND list_id IN (?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // true runs the block inside a transaction, so the outer select and all nested relation
    // queries see one consistent state. The table list names each table read by the helpers below,
    // so a change to any of them re-runs the query. If a helper starts reading another table, that
    // table must be added here, or its changes will not trigger a new emission.
    return createFlow(__db, true, arrayOf("media_image_cross_ref",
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
        // pageId takes index 1 and the list ids follow from index 2, in the same order as the
        // placeholders. For [a, b] the bindings are 1=pageId, 2=a, 3=b. A duplicate list id just
        // binds the same value twice.
        _stmt.bindText(_argIndex, pageId)
        _argIndex = 2
        for (_item: String in listIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Only these five spot_in_list columns are mapped. Any other columns returned by SELECT *
        // are ignored.
        val _columnIndexOfCombinedId: Int = getColumnIndexOrThrow(_stmt, "combined_id")
        val _columnIndexOfPageId: Int = getColumnIndexOrThrow(_stmt, "page_id")
        val _columnIndexOfListId: Int = getColumnIndexOrThrow(_stmt, "list_id")
        val _columnIndexOfListSlug: Int = getColumnIndexOrThrow(_stmt, "list_slug")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Five maps, one per spot table, all keyed by the spot's combined_id. Each starts with
        // null values and is filled by its fetch helper. A key with no row in that spot table
        // stays null.
        val _collectionSpotEpisode: ArrayMap<String, SpotEpisodeWithMore?> = ArrayMap()
        val _collectionSpotSeries: ArrayMap<String, SpotSeriesWithMore?> = ArrayMap()
        val _collectionSpotChannel: ArrayMap<String, SpotChannelWithMore?> = ArrayMap()
        val _collectionSpotLiveEvent: ArrayMap<String, SpotLiveEventWithMore?> = ArrayMap()
        val _collectionSpotCategory: ArrayMap<String, SpotCategoryWithMore?> = ArrayMap()
        // The first pass puts each row's combined_id into all five maps. Putting the same key
        // twice keeps a single entry, so a combined_id that appears in two rows is fetched only
        // once per table.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotEpisode.put(_tmpKey, null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotSeries.put(_tmpKey_1, null)
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotChannel.put(_tmpKey_2, null)
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotLiveEvent.put(_tmpKey_3, null)
          val _tmpKey_4: String
          _tmpKey_4 = _stmt.getText(_columnIndexOfCombinedId)
          _collectionSpotCategory.put(_tmpKey_4, null)
        }
        // reset rewinds the statement to before its first row but keeps the bound pageId and list
        // ids, so the second loop reads the same rows again. Without it, the next step() would
        // return false and no spots would be built.
        _stmt.reset()
        // Each helper queries its own spot table by combined_id and writes results into its map.
        // All five must finish before the second pass, because that pass only reads the maps.
        __fetchRelationshipspotEpisodeAsdkDrRadioPersistence2ModelPojo2SpotEpisodeWithMore(_connection,
            _collectionSpotEpisode)
        __fetchRelationshipspotSeriesAsdkDrRadioPersistence2ModelPojo2SpotSeriesWithMore(_connection,
            _collectionSpotSeries)
        __fetchRelationshipspotChannelAsdkDrRadioPersistence2ModelPojo2SpotChannelWithMore(_connection,
            _collectionSpotChannel)
        __fetchRelationshipspotLiveEventAsdkDrRadioPersistence2ModelPojo2SpotLiveEventWithMore(_connection,
            _collectionSpotLiveEvent)
        __fetchRelationshipspotCategoryAsdkDrRadioPersistence2ModelPojo2SpotCategoryWithMore(_connection,
            _collectionSpotCategory)
        val _result: MutableList<SpotWithMore> = mutableListOf()
        // The second pass builds one SpotWithMore per spot_in_list row, in the same row order as
        // the first pass.
        while (_stmt.step()) {
          val _item_1: SpotWithMore
          val _tmpSpot: SpotEntity
          val _tmpCombinedId_1: String
          _tmpCombinedId_1 = _stmt.getText(_columnIndexOfCombinedId)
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
          // SpotEntity carries only the spot_in_list fields; all the detail comes from the five
          // relation lookups below.
          _tmpSpot = SpotEntity(_tmpCombinedId_1,_tmpPageId,_tmpListId,_tmpListSlug,_tmpId)
          val _tmpEpisodeWithMore: SpotEpisodeWithMore?
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.getText(_columnIndexOfCombinedId)
          // get returns null when no spot_episode row carries this combined_id, and SpotWithMore
          // then gets null in its episode slot. The four lookups after this one behave the same
          // way for their own tables.
          _tmpEpisodeWithMore = _collectionSpotEpisode.get(_tmpKey_5)
          val _tmpSeriesWithMore: SpotSeriesWithMore?
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpSeriesWithMore = _collectionSpotSeries.get(_tmpKey_6)
          val _tmpChannelWithMore: SpotChannelWithMore?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpChannelWithMore = _collectionSpotChannel.get(_tmpKey_7)
          val _tmpLiveEventWithMore: SpotLiveEventWithMore?
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpLiveEventWithMore = _collectionSpotLiveEvent.get(_tmpKey_8)
          val _tmpCategoriesWithMore: SpotCategoryWithMore?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfCombinedId)
          _tmpCategoriesWithMore = _collectionSpotCategory.get(_tmpKey_9)
          // A spot is added even when all five lookups are null. Nothing here filters such rows
          // out.
          _item_1 = SpotWithMore(_tmpSpot,_tmpEpisodeWithMore,_tmpSeriesWithMore,_tmpChannelWithMore,_tmpLiveEventWithMore,_tmpCategoriesWithMore)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Turns a stored name into DisplayTypeEntity by exact, case-sensitive match against twelve
   * names. Any other text throws IllegalArgumentException, which ends the flow doing the read. A
   * constant stored in the table without a branch here would throw the same way.
   */
  private fun __DisplayTypeEntity_stringToEnum(_value: String): DisplayTypeEntity = when (_value) {
    "FIXED_GRID" -> DisplayTypeEntity.FIXED_GRID
    "CATEGORY_FLOW_ROW" -> DisplayTypeEntity.CATEGORY_FLOW_ROW
    "LARGE_SPOT" -> DisplayTypeEntity.LARGE_SPOT
    "RESUME_PLAYING" -> DisplayTypeEntity.RESUME_PLAYING
    "SPOT_ROW" -> DisplayTypeEntity.SPOT_ROW
    "EXTENDED_LIST_VIEW" -> DisplayTypeEntity.EXTENDED_LIST_VIEW
    "CATEGORY_SLIM_ROW" -> DisplayTypeEntity.CATEGORY_SLIM_ROW
    "NUMBERED_GRID" -> DisplayTypeEntity.NUMBERED_GRID
    "LARGE_SPOT_ROW" -> DisplayTypeEntity.LARGE_SPOT_ROW
    "GRID" -> DisplayTypeEntity.GRID
    "HERO" -> DisplayTypeEntity.HERO
    "UNKNOWN" -> DisplayTypeEntity.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Turns a stored name into ListTypeEntity by exact match against four names. Any other value,
   * including a different letter case, throws IllegalArgumentException.
   */
  private fun __ListTypeEntity_stringToEnum(_value: String): ListTypeEntity = when (_value) {
    "PREVIOUS_SEARCHES" -> ListTypeEntity.PREVIOUS_SEARCHES
    "SHORTCUTS" -> ListTypeEntity.SHORTCUTS
    "CONTENT" -> ListTypeEntity.CONTENT
    "RECENT_PLAYING" -> ListTypeEntity.RECENT_PLAYING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Only "SQUARE" and "WIDE" are accepted. Any other ratio text in image_asset throws
   * IllegalArgumentException while images are being loaded.
   */
  private fun __RatioEntity_stringToEnum(_value: String): RatioEntity = when (_value) {
    "SQUARE" -> RatioEntity.SQUARE
    "WIDE" -> RatioEntity.WIDE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads image assets for media ids through the media_image_cross_ref junction and appends each
   * one to the list stored under its media id. The caller supplies the keys with empty lists as
   * values. A media id with no images keeps its empty list. Categories, series and channels all
   * call this helper with their own ids as media_id.
   */
  private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<ImageAssetEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    // With no keys there are no placeholders, so returning early skips a query that could only
    // match nothing.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // SQLite's default limit on bound parameters is 999, so a larger map is handed to
    // recursiveFetchArrayMap. It calls back into this helper with smaller maps, and true tells it
    // the values are lists. For example, 2,500 keys could go out as 999, 999 and 502.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are selected in a fixed order with the junction's media_id last, so their positions
    // can be hard-coded below instead of looked up by name.
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Keys are bound in key-set iteration order, and the placeholder count came from the same set,
    // so key n fills placeholder n.
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // _junction.`media_id`
      val _itemKeyIndex: Int = 5
      // Indexes 0 to 4 follow the SELECT list. If that string were reordered without changing
      // these values, the wrong columns would be read.
      val _columnIndexOfImageAssetDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfTarget: Int = 2
      val _columnIndexOfRatio: Int = 3
      val _columnIndexOfBlurHash: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // One junction row adds one image. A media id linked to three images ends up with three
        // entries, in the order SQLite returns them. An image linked to two media ids is built
        // twice, once for each list.
        val _tmpRelation: MutableList<ImageAssetEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // The database id is read as a Long and narrowed with toInt. A value outside the Int
          // range keeps only its low 32 bits.
          _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpRatio: RatioEntity
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfRatio)
          _tmpRatio = __RatioEntity_stringToEnum(_tmp)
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
   * Loads categories by id and stores a CategoryWithMore, the category plus its images, under each
   * requested id. An id with no category row keeps its null value. A single statement is stepped
   * twice: first to gather category ids for the image helper, then to build results once the
   * images are loaded.
   */
  private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, CategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // false tells recursiveFetchArrayMap that each value is a single object or null, not a list.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the column is missing. The early return then leaves every
      // value null, and the finally block still closes the statement.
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
      // The image map is keyed by category id, starting with an empty list for each key. The
      // containsKey check makes a repeated id keep its first list instead of getting a new one.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, ArrayList())
        }
      }
      // reset keeps the bound ids, so the second pass returns the same rows the first pass saw.
      _stmt.reset()
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImages)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // Only rows whose id is a key of the map are built. This is the guard each to-one helper
        // uses before writing a value.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: CategoryWithMore?
          val _tmpCategory: CategoryEntity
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
          // series_count is read as a Long and narrowed to Int, like the other counts in this
          // class.
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpLastModifiedTime = _tmp_1
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpCategory = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          // Index 0 is the id column, so this reads the same key the first pass stored. getValue
          // would throw NoSuchElementException only for a missing key, and the first pass added
          // one for each row.
          val _tmpImagesCollection: MutableList<ImageAssetEntity> = _collectionImages.getValue(_stmt.getText(0))
          _item_1 = CategoryWithMore(_tmpCategory,_tmpImagesCollection)
          // This put replaces the null the caller stored under that key. If two rows had the same
          // id, the later row would win.
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads plain ChannelEntity rows by id and stores each under its id, with no nested relations.
   * Ids with no channel row stay null. Series and both spot kinds use this helper for their
   * channel_id.
   */
  private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // These fifteen columns are selected in the order that the fixed indexes below assume.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          // order and child_count are read without null checks, so the code treats them as NOT
          // NULL columns.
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // Unlike categories, a channel's last_modified_time can be null, so the converter's
          // result is passed on without a check.
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          // Booleans are stored as integers: 0 gives false and any other value gives true, so 1, 2
          // and -1 all read as true.
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          // Rows that share an id overwrite one another, and the last row stepped becomes the
          // stored value.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads categories linked to media ids through the media_category_cross_ref junction and appends
   * a CategoryWithMore to the list under each media id. This is the one-to-many form; the helper
   * above is the to-one form keyed by category id. A category linked to two media ids is built
   * once for each of their lists.
   */
  private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_1(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<CategoryWithMore>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // true marks the values as lists when a map larger than 999 keys is split into smaller
      // calls.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_1(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The junction's media_id is the eighth selected column, and it ends up at index 7.
    _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        // Index 0 is the category id. It keys the image lookup because images hang off the
        // category itself, not off the media id that links to it.
        _tmpKey = _stmt.getText(0)
        // A category linked to several media ids appears on several rows. This check keeps one
        // shared image list for it instead of replacing the list each time.
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, ArrayList())
        }
      }
      // The statement is rewound, and the image helper fills the lists before the second pass
      // reads them.
      _stmt.reset()
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImages)
      // _junction.`media_id`
      val _itemKeyIndex: Int = 7
      val _columnIndexOfId: Int = 0
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlug: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfSeriesCount: Int = 4
      val _columnIndexOfLastModifiedTime: Int = 5
      val _columnIndexOfPresentationUrl: Int = 6
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        // A null relation means the row's media_id is not among the requested keys, so the row is
        // skipped.
        val _tmpRelation: MutableList<CategoryWithMore>? = _map.get(_tmpKey_1)
        if (_tmpRelation != null) {
          val _item_1: CategoryWithMore
          val _tmpCategory: CategoryEntity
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
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpLastModifiedTime = _tmp_1
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpCategory = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          // Each CategoryWithMore for the same category id in this call gets the same list
          // instance, so a change to one object's images shows in the others.
          val _tmpImagesCollection: MutableList<ImageAssetEntity> = _collectionImages.getValue(_stmt.getText(0))
          _item_1 = CategoryWithMore(_tmpCategory,_tmpImagesCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Turns a stored grouping name into GroupingTypeEntity by exact match against seven names. An
   * unknown name throws IllegalArgumentException.
   */
  private fun __GroupingTypeEntity_stringToEnum(_value: String): GroupingTypeEntity = when (_value) {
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
   * Only "DESC" and "ASC" are accepted. Any other stored order throws IllegalArgumentException.
   */
  private fun __OrderTypeEntity_stringToEnum(_value: String): OrderTypeEntity = when (_value) {
    "DESC" -> OrderTypeEntity.DESC
    "ASC" -> OrderTypeEntity.ASC
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads plain SeriesEntity rows by id, with no images, categories or other relations, and stores
   * each under its id. SeriesWithMore uses it for umbrella_id, and spot series use it for
   * umbrella_id as well.
   */
  private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, SeriesEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Twenty columns are selected in the exact order of the fixed indexes that follow.
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          // child_count may be NULL here, so it becomes Int? instead of defaulting to 0.
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          // The enum converter runs only when the column is not NULL, so a NULL grouping_type
          // gives null instead of an exception.
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfGroupingType)
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_tmp_1)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_4: String
            _tmp_4 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_tmp_4)
          }
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          // start_time and last_modified_time are both optional for SeriesEntity, so null
          // converter results are kept.
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          _item_1 = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Turns a stored progress state name into ProgressStateEntity by exact match against four names.
   * Any other value throws IllegalArgumentException.
   */
  private fun __ProgressStateEntity_stringToEnum(_value: String): ProgressStateEntity = when (_value) {
    "DELETED" -> ProgressStateEntity.DELETED
    "NOT_STARTED" -> ProgressStateEntity.NOT_STARTED
    "IN_PROGRESS" -> ProgressStateEntity.IN_PROGRESS
    "COMPLETED" -> ProgressStateEntity.COMPLETED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads playback progress rows by id into the map. An id with no progress row keeps its null,
   * which is how episodes that have never been played come out.
   */
  private fun __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, ProgressEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          // position is read as a raw Long and passed on unchanged; nothing here converts its
          // unit.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition)
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpLastPlayedTime = _tmp_1
          // progress_state is nullable. It is converted only when present, and an unknown name
          // throws.
          val _tmpProgressState: ProgressStateEntity?
          if (_stmt.isNull(_columnIndexOfProgressState)) {
            _tmpProgressState = null
          } else {
            val _tmp_2: String
            _tmp_2 = _stmt.getText(_columnIndexOfProgressState)
            _tmpProgressState = __ProgressStateEntity_stringToEnum(_tmp_2)
          }
          // The pending_sync and pending_delete integers become booleans by the same nonzero rule
          // used for the other flags.
          val _tmpPendingSync: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPendingSync).toInt()
          _tmpPendingSync = _tmp_3 != 0
          val _tmpPendingDelete: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfPendingDelete).toInt()
          _tmpPendingDelete = _tmp_4 != 0
          _item_1 = ProgressEntity(_tmpId,_tmpPosition,_tmpLastPlayedTime,_tmpProgressState,_tmpPendingSync,_tmpPendingDelete)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads favorites by id, each paired with the progress of the episode named in its
   * lastest_episode_id. It uses two passes over one statement: the first gathers episode ids, then
   * progress is loaded, then the second pass builds FavoriteWithMore values.
   */
  private fun __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, FavoriteWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`is_notification_enabled`,`lastest_episode_id`,`created` FROM `favorite` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfIsNotificationEnabled: Int = 1
      val _columnIndexOfLastestEpisodeId: Int = 2
      val _columnIndexOfCreated: Int = 3
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
      while (_stmt.step()) {
        // lastest_episode_id can be NULL. Such rows add no key, so the progress query only asks
        // for real ids.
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
      // Progress is loaded once for all favorites in this batch, and two favorites naming the same
      // episode share one key.
      __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _collectionProgress)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: FavoriteWithMore
          val _tmpFavorite: FavoriteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpIsNotificationEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNotificationEnabled).toInt()
          _tmpIsNotificationEnabled = _tmp != 0
          val _tmpLastestEpisodeId: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpLastestEpisodeId = null
          } else {
            _tmpLastestEpisodeId = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          val _tmpCreated: OffsetDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreated)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreated)
          }
          val _tmp_2: OffsetDateTime?
          _tmp_2 = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          if (_tmp_2 == null) {
            // created is required. A favorite whose creation time converts to null aborts the
            // whole read.
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpCreated = _tmp_2
          _tmpFavorite = FavoriteEntity(_tmpId,_tmpIsNotificationEnabled,_tmpLastestEpisodeId,_tmpCreated)
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_2: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeId)) {
            _tmpKey_2 = null
          } else {
            _tmpKey_2 = _stmt.getText(_columnIndexOfLastestEpisodeId)
          }
          // A favorite with no latest episode gets null progress without touching the map. One
          // whose episode has no progress row also gets null, through get.
          if (_tmpKey_2 != null) {
            _tmpProgressCollection = _collectionProgress.get(_tmpKey_2)
          } else {
            _tmpProgressCollection = null
          }
          _item_1 = FavoriteWithMore(_tmpFavorite,_tmpProgressCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads at most one InteractionInfoEntity for each requested parent_id. Series and spot series
   * call it with their own id as the parent. Keys with no row stay null.
   */
  private fun __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, InteractionInfoEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parent_id`,`message`,`description` FROM `interaction_info` WHERE `parent_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          // description is read without a null check, while message is nullable.
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          _item_1 = InteractionInfoEntity(_tmpParentId,_tmpMessage,_tmpDescription)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads series by id with six relations: images, categories, channel, umbrella series, favorite
   * and interaction info. The first pass builds a key map for each relation, the six helpers fill
   * those maps, and the second pass assembles SeriesWithMore values under the requested ids.
   */
  private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelPojo2SeriesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SeriesWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelPojo2SeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      // Images and categories are one-to-many, keyed by series id with empty lists. Channel and
      // umbrella are keyed by the series' channel_id and umbrella_id. Favorite and interaction
      // info are keyed by the series id.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
      val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionUmbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
      val _collectionFavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
      val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        // The containsKey guard keeps any list already created for this id; a repeated id does not
        // reset it.
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, ArrayList())
        }
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_columnIndexOfId)
        if (!_collectionCategories.containsKey(_tmpKey_1)) {
          _collectionCategories.put(_tmpKey_1, ArrayList())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
        }
        // A NULL channel_id or umbrella_id adds no key, and that series later gets a null channel
        // or umbrella.
        if (_tmpKey_2 != null) {
          _collectionChannel.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_3 != null) {
          _collectionUmbrella.put(_tmpKey_3, null)
        }
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionFavorite.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId)
        _collectionInteractionInfo.put(_tmpKey_5, null)
      }
      _stmt.reset()
      // The six helpers do not depend on one another's results. Each prepares its own statement on
      // the same connection while this statement stays open between its two passes.
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImages)
      __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_1(_connection,
          _collectionCategories)
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChannel)
      // The umbrella is loaded as a plain SeriesEntity, so an umbrella's own images and categories
      // are not fetched here.
      __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionUmbrella)
      __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection, _collectionFavorite)
      __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection,
          _collectionInteractionInfo)
      while (_stmt.step()) {
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_6)) {
          val _item_1: SeriesWithMore?
          val _tmpSeries: SeriesEntity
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
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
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
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfGroupingType)
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_tmp_1)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_4: String
            _tmp_4 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_tmp_4)
          }
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          _tmpSeries = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          // Index 0 is the series id, matching the key used for the images and categories maps in
          // the first pass.
          val _tmpImagesCollection: MutableList<ImageAssetEntity> = _collectionImages.getValue(_stmt.getText(0))
          val _tmpCategoriesCollection: MutableList<CategoryWithMore> =
              _collectionCategories.getValue(_stmt.getText(0))
          val _tmpChannelCollection: ChannelEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          // The channel_id is read again here, not reused from above, because the relation lookup
          // takes its key straight from the row. The same holds for umbrella_id below.
          if (_tmpKey_7 != null) {
            _tmpChannelCollection = _collectionChannel.get(_tmpKey_7)
          } else {
            _tmpChannelCollection = null
          }
          val _tmpUmbrellaCollection: SeriesEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_8 != null) {
            _tmpUmbrellaCollection = _collectionUmbrella.get(_tmpKey_8)
          } else {
            _tmpUmbrellaCollection = null
          }
          val _tmpFavoriteCollection: FavoriteWithMore?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpFavoriteCollection = _collectionFavorite.get(_tmpKey_9)
          val _tmpInteractionInfoCollection: InteractionInfoEntity?
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfoCollection = _collectionInteractionInfo.get(_tmpKey_10)
          // A series whose favorite or interaction row is missing still gets built, with null in
          // those slots.
          _item_1 = SeriesWithMore(_tmpSeries,_tmpImagesCollection,_tmpCategoriesCollection,_tmpChannelCollection,_tmpUmbrellaCollection,_tmpFavoriteCollection,_tmpInteractionInfoCollection)
          _map.put(_tmpKey_6, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads bookmarks by id into the map. An id with no bookmark row stays null.
   */
  private fun __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, BookmarkEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          val _tmpBookmarkTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBookmarkTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBookmarkTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // bookmark_time is required, so a null converter result throws IllegalStateException.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpBookmarkTime = _tmp_1
          _item_1 = BookmarkEntity(_tmpId,_tmpBookmarkTime)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Turns a stored rectification status into RectificationStatusEntity by exact match against
   * three names. Anything else throws IllegalArgumentException.
   */
  private fun __RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity = when (_value) {
    "OK" -> RectificationStatusEntity.OK
    "CORRECTED" -> RectificationStatusEntity.CORRECTED
    "BLOCKED" -> RectificationStatusEntity.BLOCKED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Turns a stored label type into LabelTypeEntity by exact match against four names. An unknown
   * name throws IllegalArgumentException.
   */
  private fun __LabelTypeEntity_stringToEnum(_value: String): LabelTypeEntity = when (_value) {
    "FREETEXT" -> LabelTypeEntity.FREETEXT
    "NEW_EPISODE" -> LabelTypeEntity.NEW_EPISODE
    "MEMORIAL" -> LabelTypeEntity.MEMORIAL
    "BREAKING" -> LabelTypeEntity.BREAKING
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Loads spot_episode rows by combined_id and wraps each with its category, channel, two
   * SeriesWithMore values, progress and bookmark. The related ids come from the episode row
   * itself, so the first pass collects them into six maps, the helpers fill them, and the second
   * pass assembles results.
   */
  private
      fun __fetchRelationshipspotEpisodeAsdkDrRadioPersistence2ModelPojo2SpotEpisodeWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotEpisodeWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipspotEpisodeAsdkDrRadioPersistence2ModelPojo2SpotEpisodeWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Thirty-nine columns are selected. The fixed indexes below run from 0 to 38 in the same
    // order, so any edit to this list must update them together.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`series_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`previous_id`,`next_id`,`order`,`hls_url`,`mp4_url`,`duration`,`category_id`,`start_time`,`end_time`,`video_teaser_url`,`rectification_message`,`rectification_url`,`rectification_link_text`,`rectification_status`,`is_available_on_demand`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_episode` WHERE `combined_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfCombinedId: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfProdNumber: Int = 5
      val _columnIndexOfLearnId: Int = 6
      val _columnIndexOfChannelId: Int = 7
      val _columnIndexOfUmbrellaId: Int = 8
      val _columnIndexOfSeriesId: Int = 9
      val _columnIndexOfTitle: Int = 10
      val _columnIndexOfDescription: Int = 11
      val _columnIndexOfPunchline: Int = 12
      val _columnIndexOfVisualIdentityGradientColors: Int = 13
      val _columnIndexOfVisualIdentityColors: Int = 14
      val _columnIndexOfPresentationUrl: Int = 15
      val _columnIndexOfPreviousId: Int = 16
      val _columnIndexOfNextId: Int = 17
      val _columnIndexOfOrder: Int = 18
      val _columnIndexOfHlsUrl: Int = 19
      val _columnIndexOfMp4Url: Int = 20
      val _columnIndexOfDuration: Int = 21
      val _columnIndexOfCategoryId: Int = 22
      val _columnIndexOfStartTime: Int = 23
      val _columnIndexOfEndTime: Int = 24
      val _columnIndexOfVideoTeaserUrl: Int = 25
      val _columnIndexOfRectificationMessage: Int = 26
      val _columnIndexOfRectificationUrl: Int = 27
      val _columnIndexOfRectificationLinkText: Int = 28
      val _columnIndexOfRectificationStatus: Int = 29
      val _columnIndexOfIsAvailableOnDemand: Int = 30
      val _columnIndexOfHasVideo: Int = 31
      val _columnIndexOfImageSquareId: Int = 32
      val _columnIndexOfImageRectId: Int = 33
      val _columnIndexOfImageHeroBgId: Int = 34
      val _columnIndexOfImageSquareBlurHash: Int = 35
      val _columnIndexOfImageRectBlurHash: Int = 36
      val _columnIndexOfLabelType: Int = 37
      val _columnIndexOfLabelText: Int = 38
      // Keys: category by category_id, channel by channel_id, _collectionSeries by umbrella_id,
      // _collectionUmbrella by series_id, and progress and bookmark by the episode's own id, not
      // its combined_id.
      val _collectionCategory: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionSeries: ArrayMap<String, SeriesWithMore?> = ArrayMap()
      val _collectionUmbrella: ArrayMap<String, SeriesWithMore?> = ArrayMap()
      val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
      val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategory.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannel.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          // The umbrella_id key goes into _collectionSeries, and the series_id key below goes into
          // _collectionUmbrella. The second pass reads them back the same way.
          _collectionSeries.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String?
        if (_stmt.isNull(_columnIndexOfSeriesId)) {
          _tmpKey_3 = null
        } else {
          _tmpKey_3 = _stmt.getText(_columnIndexOfSeriesId)
        }
        if (_tmpKey_3 != null) {
          _collectionUmbrella.put(_tmpKey_3, null)
        }
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        // Progress and bookmark use id, so the same episode appearing in two lists under two
        // combined_ids shares one loaded progress and one loaded bookmark.
        _collectionProgress.put(_tmpKey_4, null)
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_columnIndexOfId)
        _collectionBookmark.put(_tmpKey_5, null)
      }
      _stmt.reset()
      __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
          _collectionCategory)
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChannel)
      // The same SeriesWithMore helper runs twice on two separate maps. A series id found both as
      // an umbrella_id and as a series_id is queried once for each map.
      __fetchRelationshipseriesAsdkDrRadioPersistence2ModelPojo2SeriesWithMore(_connection, _collectionSeries)
      __fetchRelationshipseriesAsdkDrRadioPersistence2ModelPojo2SeriesWithMore(_connection, _collectionUmbrella)
      __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _collectionProgress)
      __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _collectionBookmark)
      while (_stmt.step()) {
        val _tmpKey_6: String
        _tmpKey_6 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_6)) {
          val _item_1: SpotEpisodeWithMore?
          val _tmpEpisode: SpotEpisodeEntity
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
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesId)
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
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpPreviousId: String?
          if (_stmt.isNull(_columnIndexOfPreviousId)) {
            _tmpPreviousId = null
          } else {
            _tmpPreviousId = _stmt.getText(_columnIndexOfPreviousId)
          }
          val _tmpNextId: String?
          if (_stmt.isNull(_columnIndexOfNextId)) {
            _tmpNextId = null
          } else {
            _tmpNextId = _stmt.getText(_columnIndexOfNextId)
          }
          val _tmpOrder: Long?
          if (_stmt.isNull(_columnIndexOfOrder)) {
            _tmpOrder = null
          } else {
            _tmpOrder = _stmt.getLong(_columnIndexOfOrder)
          }
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpMp4Url: String?
          if (_stmt.isNull(_columnIndexOfMp4Url)) {
            _tmpMp4Url = null
          } else {
            _tmpMp4Url = _stmt.getText(_columnIndexOfMp4Url)
          }
          val _tmpDuration: Duration?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // duration is stored as a nullable Long and passed to JavaDurationConverter. A NULL
          // column gives a null Long as the converter's input.
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpCategoryId: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          }
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpRectificationMessage: String?
          if (_stmt.isNull(_columnIndexOfRectificationMessage)) {
            _tmpRectificationMessage = null
          } else {
            _tmpRectificationMessage = _stmt.getText(_columnIndexOfRectificationMessage)
          }
          val _tmpRectificationUrl: String?
          if (_stmt.isNull(_columnIndexOfRectificationUrl)) {
            _tmpRectificationUrl = null
          } else {
            _tmpRectificationUrl = _stmt.getText(_columnIndexOfRectificationUrl)
          }
          val _tmpRectificationLinkText: String?
          if (_stmt.isNull(_columnIndexOfRectificationLinkText)) {
            _tmpRectificationLinkText = null
          } else {
            _tmpRectificationLinkText = _stmt.getText(_columnIndexOfRectificationLinkText)
          }
          val _tmpRectificationStatus: RectificationStatusEntity
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          // rectification_status is read without a null check and must hold one of the three known
          // names, or the converter throws.
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(_columnIndexOfImageRectId)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
          }
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = __LabelTypeEntity_stringToEnum(_tmp_6)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          // SpotEpisodeEntity takes thirty-nine positional arguments in column order, and two
          // adjacent String ids swapped here would compile without error.
          _tmpEpisode = SpotEpisodeEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpCategoryId,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpCategoryCollection: CategoryWithMore?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfCategoryId)
          }
          if (_tmpKey_7 != null) {
            _tmpCategoryCollection = _collectionCategory.get(_tmpKey_7)
          } else {
            _tmpCategoryCollection = null
          }
          val _tmpChannelCollection: ChannelEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_8 != null) {
            _tmpChannelCollection = _collectionChannel.get(_tmpKey_8)
          } else {
            _tmpChannelCollection = null
          }
          val _tmpSeriesCollection: SeriesWithMore?
          val _tmpKey_9: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_9 = null
          } else {
            _tmpKey_9 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_9 != null) {
            // The third relation slot is looked up by umbrella_id, matching the map it was
            // collected into.
            _tmpSeriesCollection = _collectionSeries.get(_tmpKey_9)
          } else {
            _tmpSeriesCollection = null
          }
          val _tmpUmbrellaCollection: SeriesWithMore?
          val _tmpKey_10: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_10 = null
          } else {
            _tmpKey_10 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_10 != null) {
            // The fourth relation slot is looked up by series_id. A NULL series_id leaves it null
            // without a map lookup.
            _tmpUmbrellaCollection = _collectionUmbrella.get(_tmpKey_10)
          } else {
            _tmpUmbrellaCollection = null
          }
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_11: String
          _tmpKey_11 = _stmt.getText(_columnIndexOfId)
          _tmpProgressCollection = _collectionProgress.get(_tmpKey_11)
          val _tmpBookmarkCollection: BookmarkEntity?
          val _tmpKey_12: String
          _tmpKey_12 = _stmt.getText(_columnIndexOfId)
          _tmpBookmarkCollection = _collectionBookmark.get(_tmpKey_12)
          _item_1 = SpotEpisodeWithMore(_tmpEpisode,_tmpCategoryCollection,_tmpChannelCollection,_tmpSeriesCollection,_tmpUmbrellaCollection,_tmpProgressCollection,_tmpBookmarkCollection)
          _map.put(_tmpKey_6, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_series rows by combined_id with their category, channel, umbrella SeriesEntity,
   * favorite and interaction info. It uses the same two-pass scheme as the episode helper, with
   * five relation maps.
   */
  private fun __fetchRelationshipspotSeriesAsdkDrRadioPersistence2ModelPojo2SpotSeriesWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotSeriesWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipspotSeriesAsdkDrRadioPersistence2ModelPojo2SpotSeriesWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Thirty-one columns are selected, matching the indexes 0 to 30 below.
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`category_id`,`visual_identity_gradient_colors`,`visual_identity_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_series` WHERE `combined_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfCombinedId: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfProdNumber: Int = 5
      val _columnIndexOfLearnId: Int = 6
      val _columnIndexOfChannelId: Int = 7
      val _columnIndexOfUmbrellaId: Int = 8
      val _columnIndexOfTitle: Int = 9
      val _columnIndexOfDescription: Int = 10
      val _columnIndexOfPunchline: Int = 11
      val _columnIndexOfCategoryId: Int = 12
      val _columnIndexOfVisualIdentityGradientColors: Int = 13
      val _columnIndexOfVisualIdentityColors: Int = 14
      val _columnIndexOfPresentationUrl: Int = 15
      val _columnIndexOfStartTime: Int = 16
      val _columnIndexOfVideoTeaserUrl: Int = 17
      val _columnIndexOfChildCount: Int = 18
      val _columnIndexOfGroupingType: Int = 19
      val _columnIndexOfIsAvailableOnDemand: Int = 20
      val _columnIndexOfIsUmbrella: Int = 21
      val _columnIndexOfDefaultOrder: Int = 22
      val _columnIndexOfHasVideo: Int = 23
      val _columnIndexOfImageSquareId: Int = 24
      val _columnIndexOfImageRectId: Int = 25
      val _columnIndexOfImageHeroBgId: Int = 26
      val _columnIndexOfImageSquareBlurHash: Int = 27
      val _columnIndexOfImageRectBlurHash: Int = 28
      val _columnIndexOfLabelType: Int = 29
      val _columnIndexOfLabelText: Int = 30
      val _collectionCategory: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap()
      // Despite the name, this map holds FavoriteWithMore values keyed by the spot's id, and the
      // favorite helper fills it.
      val _collectionUmbrella: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
      val _collectionInteractionInfo: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfCategoryId)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfCategoryId)
        }
        if (_tmpKey != null) {
          _collectionCategory.put(_tmpKey, null)
        }
        val _tmpKey_1: String?
        if (_stmt.isNull(_columnIndexOfChannelId)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getText(_columnIndexOfChannelId)
        }
        if (_tmpKey_1 != null) {
          _collectionChannel.put(_tmpKey_1, null)
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfUmbrellaId)
        }
        if (_tmpKey_2 != null) {
          _collectionSeries.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionUmbrella.put(_tmpKey_3, null)
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_columnIndexOfId)
        _collectionInteractionInfo.put(_tmpKey_4, null)
      }
      _stmt.reset()
      __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
          _collectionCategory)
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _collectionChannel)
      // The umbrella is loaded as a plain SeriesEntity keyed by umbrella_id, without images or
      // other nested relations.
      __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _collectionSeries)
      __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection,
          _collectionUmbrella)
      __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection,
          _collectionInteractionInfo)
      while (_stmt.step()) {
        val _tmpKey_5: String
        _tmpKey_5 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_5)) {
          val _item_1: SpotSeriesWithMore?
          val _tmpSeries: SpotSeriesEntity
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
          val _tmpCategoryId: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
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
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpStartTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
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
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfGroupingType)
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_tmp_1)
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            val _tmp_4: String
            _tmp_4 = _stmt.getText(_columnIndexOfDefaultOrder)
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_tmp_4)
          }
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(_columnIndexOfImageRectId)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
          }
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_6: String
            _tmp_6 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = __LabelTypeEntity_stringToEnum(_tmp_6)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          _tmpSeries = SpotSeriesEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpCategoryId,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoTeaserUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpCategoryCollection: CategoryWithMore?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfCategoryId)
          }
          if (_tmpKey_6 != null) {
            _tmpCategoryCollection = _collectionCategory.get(_tmpKey_6)
          } else {
            _tmpCategoryCollection = null
          }
          val _tmpChannelCollection: ChannelEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_7 != null) {
            _tmpChannelCollection = _collectionChannel.get(_tmpKey_7)
          } else {
            _tmpChannelCollection = null
          }
          val _tmpUmbrellaCollection: SeriesEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_8 != null) {
            // The umbrella lookup reads _collectionSeries, the map keyed by umbrella_id.
            _tmpUmbrellaCollection = _collectionSeries.get(_tmpKey_8)
          } else {
            _tmpUmbrellaCollection = null
          }
          val _tmpFavoriteCollection: FavoriteWithMore?
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          // The favorite comes from the map keyed by the spot's id, so two spots of the same
          // series share the same FavoriteWithMore object.
          _tmpFavoriteCollection = _collectionUmbrella.get(_tmpKey_9)
          val _tmpInteractionInfoCollection: InteractionInfoEntity?
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfoCollection = _collectionInteractionInfo.get(_tmpKey_10)
          _item_1 = SpotSeriesWithMore(_tmpSeries,_tmpCategoryCollection,_tmpChannelCollection,_tmpUmbrellaCollection,_tmpFavoriteCollection,_tmpInteractionInfoCollection)
          _map.put(_tmpKey_5, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads child channels for each requested slug by matching their parent_slug, and appends each
   * child to the list under that slug. A slug with no children keeps the empty list its caller
   * provided.
   */
  private
      fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<ChannelEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // true marks the values as lists, so a map of more than 999 slugs is split and each part
      // filled in place.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `parent_slug` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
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
          val _tmpRelation: MutableList<ChannelEntity>? = _map.get(_tmpKey)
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
            val _tmpLastModifiedTime: OffsetDateTime?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
            }
            _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
            val _tmpIsFlowChannel: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
            _tmpIsFlowChannel = _tmp_1 != 0
            val _tmpShowInSchedule: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
            _tmpShowInSchedule = _tmp_2 != 0
            _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
            // A parent with several children gets them in the order SQLite returns rows, since the
            // query has no ORDER BY.
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads one ChannelEntity for each requested slug, the to-one form used to find a channel's
   * parent. Slugs with no channel stay null.
   */
  private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_2(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_2(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `slug` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column here is slug, not id, so the map is keyed and filled by slug.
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          _item_1 = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          // If two channels share a slug, each overwrites the other, and the last row stepped is
          // kept as the parent.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the last-played record for each requested channel id. Channels with no channel_play row
   * keep a null value.
   */
  private
      fun __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelPlayedEntity?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`last_played_time` FROM `channel_play` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
          val _tmpLastPlayedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // last_played_time is required, so a null converter result throws IllegalStateException.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpLastPlayedTime = _tmp_1
          _item_1 = ChannelPlayedEntity(_tmpId,_tmpLastPlayedTime)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads channels by id with their images, children, parent and last-played record. Four relation
   * maps are filled between two passes over the same statement, and each result is stored as a
   * ChannelWithMore under its id.
   */
  private
      fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      // Images are keyed by id and children by slug, both with empty lists. Parent is keyed by
      // parent_slug and last-played by id, both starting null.
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      val _collectionChild: ArrayMap<String, MutableList<ChannelEntity>> = ArrayMap()
      val _collectionParent: ArrayMap<String, ChannelEntity?> = ArrayMap()
      val _collectionLastPlayed: ArrayMap<String, ChannelPlayedEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, ArrayList())
        }
        val _tmpKey_1: String
        // Children are found through their parent_slug, so the key here is this channel's slug.
        // The same value is read again at index 1 in the second pass.
        _tmpKey_1 = _stmt.getText(_columnIndexOfSlug)
        if (!_collectionChild.containsKey(_tmpKey_1)) {
          _collectionChild.put(_tmpKey_1, ArrayList())
        }
        val _tmpKey_2: String?
        if (_stmt.isNull(_columnIndexOfParentSlug)) {
          _tmpKey_2 = null
        } else {
          _tmpKey_2 = _stmt.getText(_columnIndexOfParentSlug)
        }
        // A top-level channel with a NULL parent_slug adds no parent key and later gets a null
        // parent.
        if (_tmpKey_2 != null) {
          _collectionParent.put(_tmpKey_2, null)
        }
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(_columnIndexOfId)
        _collectionLastPlayed.put(_tmpKey_3, null)
      }
      _stmt.reset()
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImages)
      // Children and parent use different helpers: one returns lists keyed by parent slug, the
      // other single channels keyed by slug.
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_1(_connection, _collectionChild)
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity_2(_connection, _collectionParent)
      __fetchRelationshipchannelPlayAsdkDrRadioPersistence2ModelChannelPlayedEntity(_connection,
          _collectionLastPlayed)
      while (_stmt.step()) {
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_4)) {
          val _item_1: ChannelWithMore?
          val _tmpChannel: ChannelEntity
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
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          val _tmpIsFlowChannel: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          _tmpChannel = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          // Index 0 is id and index 1 is slug, the same columns that keyed these two lists in the
          // first pass, so getValue finds them.
          val _tmpImagesCollection: MutableList<ImageAssetEntity> = _collectionImages.getValue(_stmt.getText(0))
          val _tmpChildCollection: MutableList<ChannelEntity> =
              _collectionChild.getValue(_stmt.getText(1))
          val _tmpParentCollection: ChannelEntity?
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfParentSlug)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfParentSlug)
          }
          if (_tmpKey_5 != null) {
            _tmpParentCollection = _collectionParent.get(_tmpKey_5)
          } else {
            _tmpParentCollection = null
          }
          val _tmpLastPlayedCollection: ChannelPlayedEntity?
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          _tmpLastPlayedCollection = _collectionLastPlayed.get(_tmpKey_6)
          // A channel with no play record is still returned, with null in its last-played slot.
          _item_1 = ChannelWithMore(_tmpChannel,_tmpImagesCollection,_tmpChildCollection,_tmpParentCollection,_tmpLastPlayedCollection)
          _map.put(_tmpKey_4, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_channel rows by combined_id, each paired with the full ChannelWithMore for its id.
   * A spot whose channel row is missing makes the whole read throw.
   */
  private
      fun __fetchRelationshipspotChannelAsdkDrRadioPersistence2ModelPojo2SpotChannelWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotChannelWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipspotChannelAsdkDrRadioPersistence2ModelPojo2SpotChannelWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`is_flow_channel`,`show_in_schedule`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash` FROM `spot_channel` WHERE `combined_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfCombinedId: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfParentSlug: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfVisualIdentityGradientColors: Int = 9
      val _columnIndexOfVisualIdentityColors: Int = 10
      val _columnIndexOfOrder: Int = 11
      val _columnIndexOfChildCount: Int = 12
      val _columnIndexOfDistrictName: Int = 13
      val _columnIndexOfHlsUrl: Int = 14
      val _columnIndexOfIsFlowChannel: Int = 15
      val _columnIndexOfShowInSchedule: Int = 16
      val _columnIndexOfImageSquareId: Int = 17
      val _columnIndexOfImageRectId: Int = 18
      val _columnIndexOfImageHeroBgId: Int = 19
      val _columnIndexOfImageSquareBlurHash: Int = 20
      val _columnIndexOfImageRectBlurHash: Int = 21
      val _collectionChannel: ArrayMap<String, ChannelWithMore?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        // Channel ids are collected without a null check, so the code treats id as a required
        // column.
        _tmpKey = _stmt.getText(_columnIndexOfId)
        _collectionChannel.put(_tmpKey, null)
      }
      _stmt.reset()
      // The ChannelWithMore helper brings its own images, children, parent and play history, so
      // this one call issues several further queries.
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection, _collectionChannel)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotChannelWithMore?
          val _tmpEpisode: SpotChannelEntity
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
          val _tmpIsFlowChannel: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_1 != 0
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(_columnIndexOfImageRectId)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
          }
          _tmpEpisode = SpotChannelEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpIsFlowChannel,_tmpShowInSchedule,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash)
          val _tmpChannelWithMoreCollection: ChannelWithMore?
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpChannelWithMoreCollection = _collectionChannel.get(_tmpKey_2)
          // SpotChannelWithMore requires a channel, so a spot_channel row whose id has no channel
          // row ends the emission with IllegalStateException.
          if (_tmpChannelWithMoreCollection == null) {
            error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          }
          _item_1 = SpotChannelWithMore(_tmpEpisode,_tmpChannelWithMoreCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_live_event rows by combined_id, each paired with the ChannelWithMore for its
   * channel_id. The event needs that channel to exist, and it also needs non-null start and end
   * times.
   */
  private
      fun __fetchRelationshipspotLiveEventAsdkDrRadioPersistence2ModelPojo2SpotLiveEventWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotLiveEventWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipspotLiveEventAsdkDrRadioPersistence2ModelPojo2SpotLiveEventWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`channel_id`,`channel_slug`,`title`,`description`,`punchline`,`start_time`,`end_time`,`last_updated_time`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`hls_url`,`video_teaser_url`,`image_square_id`,`image_rect_id`,`image_hero_bg_id`,`image_square_blur_hash`,`image_rect_blur_hash`,`label_type`,`label_text` FROM `spot_live_event` WHERE `combined_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfCombinedId: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfChannelId: Int = 4
      val _columnIndexOfChannelSlug: Int = 5
      val _columnIndexOfTitle: Int = 6
      val _columnIndexOfDescription: Int = 7
      val _columnIndexOfPunchline: Int = 8
      val _columnIndexOfStartTime: Int = 9
      val _columnIndexOfEndTime: Int = 10
      val _columnIndexOfLastUpdatedTime: Int = 11
      val _columnIndexOfVisualIdentityGradientColors: Int = 12
      val _columnIndexOfVisualIdentityColors: Int = 13
      val _columnIndexOfOrder: Int = 14
      val _columnIndexOfHlsUrl: Int = 15
      val _columnIndexOfVideoTeaserUrl: Int = 16
      val _columnIndexOfImageSquareId: Int = 17
      val _columnIndexOfImageRectId: Int = 18
      val _columnIndexOfImageHeroBgId: Int = 19
      val _columnIndexOfImageSquareBlurHash: Int = 20
      val _columnIndexOfImageRectBlurHash: Int = 21
      val _columnIndexOfLabelType: Int = 22
      val _columnIndexOfLabelText: Int = 23
      val _collectionChannel: ArrayMap<String, ChannelWithMore?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        // channel_id is read with no null check and used directly as the channel key.
        _tmpKey = _stmt.getText(_columnIndexOfChannelId)
        _collectionChannel.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipchannelAsdkDrRadioPersistence2ModelPojo2ChannelWithMore(_connection, _collectionChannel)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotLiveEventWithMore?
          val _tmpEpisode: SpotLiveEventEntity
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
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpChannelId: String
          _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          val _tmpChannelSlug: String
          _tmpChannelSlug = _stmt.getText(_columnIndexOfChannelSlug)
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
          val _tmpStartTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpStartTime = _tmp_1
          val _tmpEndTime: OffsetDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          val _tmp_3: OffsetDateTime?
          _tmp_3 = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpEndTime = _tmp_3
          val _tmpLastUpdatedTime: OffsetDateTime?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastUpdatedTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastUpdatedTime)
          }
          _tmpLastUpdatedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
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
          val _tmpHlsUrl: String?
          if (_stmt.isNull(_columnIndexOfHlsUrl)) {
            _tmpHlsUrl = null
          } else {
            _tmpHlsUrl = _stmt.getText(_columnIndexOfHlsUrl)
          }
          val _tmpVideoTeaserUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoTeaserUrl)) {
            _tmpVideoTeaserUrl = null
          } else {
            _tmpVideoTeaserUrl = _stmt.getText(_columnIndexOfVideoTeaserUrl)
          }
          val _tmpImageSquareId: String?
          if (_stmt.isNull(_columnIndexOfImageSquareId)) {
            _tmpImageSquareId = null
          } else {
            _tmpImageSquareId = _stmt.getText(_columnIndexOfImageSquareId)
          }
          val _tmpImageRectId: String?
          if (_stmt.isNull(_columnIndexOfImageRectId)) {
            _tmpImageRectId = null
          } else {
            _tmpImageRectId = _stmt.getText(_columnIndexOfImageRectId)
          }
          val _tmpImageHeroBgId: String?
          if (_stmt.isNull(_columnIndexOfImageHeroBgId)) {
            _tmpImageHeroBgId = null
          } else {
            _tmpImageHeroBgId = _stmt.getText(_columnIndexOfImageHeroBgId)
          }
          val _tmpImageSquareBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageSquareBlurHash)) {
            _tmpImageSquareBlurHash = null
          } else {
            _tmpImageSquareBlurHash = _stmt.getText(_columnIndexOfImageSquareBlurHash)
          }
          val _tmpImageRectBlurHash: String?
          if (_stmt.isNull(_columnIndexOfImageRectBlurHash)) {
            _tmpImageRectBlurHash = null
          } else {
            _tmpImageRectBlurHash = _stmt.getText(_columnIndexOfImageRectBlurHash)
          }
          val _tmpLabelType: LabelTypeEntity?
          if (_stmt.isNull(_columnIndexOfLabelType)) {
            _tmpLabelType = null
          } else {
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfLabelType)
            _tmpLabelType = __LabelTypeEntity_stringToEnum(_tmp_5)
          }
          val _tmpLabelText: String?
          if (_stmt.isNull(_columnIndexOfLabelText)) {
            _tmpLabelText = null
          } else {
            _tmpLabelText = _stmt.getText(_columnIndexOfLabelText)
          }
          _tmpEpisode = SpotLiveEventEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpChannelId,_tmpChannelSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpStartTime,_tmpEndTime,_tmpLastUpdatedTime,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpHlsUrl,_tmpVideoTeaserUrl,_tmpImageSquareId,_tmpImageRectId,_tmpImageHeroBgId,_tmpImageSquareBlurHash,_tmpImageRectBlurHash,_tmpLabelType,_tmpLabelText)
          val _tmpChannelWithMoreCollection: ChannelWithMore?
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfChannelId)
          _tmpChannelWithMoreCollection = _collectionChannel.get(_tmpKey_2)
          // A missing channel for the event's channel_id throws IllegalStateException and stops
          // the flow emission.
          if (_tmpChannelWithMoreCollection == null) {
            error("Relationship item 'channelWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'channel_id' and entityColumn named 'id'.")
          }
          _item_1 = SpotLiveEventWithMore(_tmpEpisode,_tmpChannelWithMoreCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads categories by id with their images and stores a CategoryWithMore under each id. It
   * repeats the earlier to-one category helper and is used only by the spot category helper.
   */
  private
      fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_2(_connection: SQLiteConnection,
      _map: ArrayMap<String, CategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_2(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url` FROM `category` WHERE `id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _collectionImages: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        if (!_collectionImages.containsKey(_tmpKey)) {
          // Each category id gets one empty image list, which the image helper then fills through
          // media_image_cross_ref.
          _collectionImages.put(_tmpKey, ArrayList())
        }
      }
      _stmt.reset()
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _collectionImages)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: CategoryWithMore?
          val _tmpCategory: CategoryEntity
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
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmp_1: OffsetDateTime?
          _tmp_1 = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          }
          _tmpLastModifiedTime = _tmp_1
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpCategory = CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpSeriesCount,_tmpLastModifiedTime,_tmpPresentationUrl)
          val _tmpImagesCollection: MutableList<ImageAssetEntity> = _collectionImages.getValue(_stmt.getText(0))
          _item_1 = CategoryWithMore(_tmpCategory,_tmpImagesCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads spot_category rows by combined_id, each paired with the CategoryWithMore for its id. A
   * missing category makes the read throw instead of returning a partial spot.
   */
  private
      fun __fetchRelationshipspotCategoryAsdkDrRadioPersistence2ModelPojo2SpotCategoryWithMore(_connection: SQLiteConnection,
      _map: ArrayMap<String, SpotCategoryWithMore?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipspotCategoryAsdkDrRadioPersistence2ModelPojo2SpotCategoryWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `combined_id`,`page_id`,`list_id`,`id`,`slug`,`title`,`series_count`,`presentation_url` FROM `spot_category` WHERE `combined_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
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
      val _columnIndexOfCombinedId: Int = 0
      val _columnIndexOfPageId: Int = 1
      val _columnIndexOfListId: Int = 2
      val _columnIndexOfId: Int = 3
      val _columnIndexOfSlug: Int = 4
      val _columnIndexOfTitle: Int = 5
      val _columnIndexOfSeriesCount: Int = 6
      val _columnIndexOfPresentationUrl: Int = 7
      val _collectionCategories: ArrayMap<String, CategoryWithMore?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_columnIndexOfId)
        // The spot's id is the category id, so a category shown in several lists is loaded once
        // per batch.
        _collectionCategories.put(_tmpKey, null)
      }
      _stmt.reset()
      __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore_2(_connection,
          _collectionCategories)
      while (_stmt.step()) {
        val _tmpKey_1: String
        _tmpKey_1 = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: SpotCategoryWithMore?
          val _tmpSpot: SpotCategoryEntity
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
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSeriesCount: Int
          _tmpSeriesCount = _stmt.getLong(_columnIndexOfSeriesCount).toInt()
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          _tmpSpot = SpotCategoryEntity(_tmpCombinedId,_tmpPageId,_tmpListId,_tmpId,_tmpSlug,_tmpTitle,_tmpSeriesCount,_tmpPresentationUrl)
          val _tmpCategoriesCollection: CategoryWithMore?
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          _tmpCategoriesCollection = _collectionCategories.get(_tmpKey_2)
          // SpotCategoryWithMore needs its category, so an id with no category row ends the
          // emission with IllegalStateException.
          if (_tmpCategoriesCollection == null) {
            error("Relationship item 'categoriesWithMore' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'id'.")
          }
          _item_1 = SpotCategoryWithMore(_tmpSpot,_tmpCategoriesCollection)
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The empty list means this DAO needs no type converter instances from the database. The
     * converters it uses are called directly by name.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
