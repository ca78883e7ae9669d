/*
 * Implements the category DAO against SQLite through Room's connection API. Writes run through
 * performSuspending on a writable connection inside a transaction. Reads are built with createFlow
 * over media_image_cross_ref, image_asset and category, so a change to any of those tables runs
 * the query again. Each read steps its result twice. The first pass collects category ids as map
 * keys, and a helper then loads the image assets linked to those ids in one IN query. After reset,
 * the second pass builds CategoryWithMore rows holding the filled lists. A category with no linked
 * images gets an empty list, not a missing entry.
 */
package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import kotlinx.coroutines.flow.Flow
import java.time.OffsetDateTime
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "CAST_NEVER_SUCCEEDS"])
public class CategoriesDao_Impl(
  __db: RoomDatabase,
) : CategoriesDao() {
  /**
   * Database whose connections back every read and write in this class.
   */
  private val __db: RoomDatabase

  /**
   * Writes CategoryEntity rows with INSERT OR REPLACE, so a row whose key clashes with an existing
   * one replaces it instead of failing.
   */
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity>

  /**
   * Pairs an INSERT with an UPDATE; when the insert hits a uniqueness conflict, the upsert adapter
   * runs the update for that element instead.
   */
  private val
      __upsertAdapterOfMediaCategoryCrossRef: EntityUpsertAdapter<MediaCategoryCrossRef>
  /**
   * Both adapters are built once per DAO instance and reused by every later write.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfCategoryEntity = object : EntityInsertAdapter<CategoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `category` (`id`,`slug`,`parent_slug`,`title`,`series_count`,`last_modified_time`,`presentation_url`) VALUES (?,?,?,?,?,?,?)"

      // Parameter positions are one-based and follow the column order of the INSERT. Nullable
      // fields bind SQL NULL explicitly rather than skipping the position.
      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.slug)
        val _tmpParentSlug: String? = entity.parentSlug
        if (_tmpParentSlug == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParentSlug)
        }
        statement.bindText(4, entity.title)
        // SQLite integers bind as 64-bit, so the Int count is widened with toLong.
        statement.bindLong(5, entity.numberOfSeries.toLong())
        // The timestamp is stored in the converter's text form, and a null from the converter
        // stores NULL.
        val _tmpLastModified: String? =
            OffsetDateTimeConverter.fromOffsetDateTime(entity.lastModified)
        if (_tmpLastModified == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastModified)
        }
        val _tmpPresentationUrl: String? = entity.presentationUrl
        if (_tmpPresentationUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpPresentationUrl)
        }
      }
    }
    this.__upsertAdapterOfMediaCategoryCrossRef = EntityUpsertAdapter<MediaCategoryCrossRef>(object : EntityInsertAdapter<MediaCategoryCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT INTO `media_category_cross_ref` (`media_id`,`index`,`category_id`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MediaCategoryCrossRef) {
        statement.bindText(1, entity.mediaId)
        statement.bindLong(2, entity.index.toLong())
        statement.bindText(3, entity.categoryId)
      }
    }, object : EntityDeleteOrUpdateAdapter<MediaCategoryCrossRef>() {
      protected override fun createQuery(): String =
          "UPDATE `media_category_cross_ref` SET `media_id` = ?,`index` = ?,`category_id` = ? WHERE `media_id` = ? AND `category_id` = ?"

      // Positions 1 to 3 carry the new values and positions 4 and 5 locate the existing row.
      // Because media_id and category_id are rewritten with the same values they are matched on,
      // in effect only index changes.
      protected override fun bind(statement: SQLiteStatement, entity: MediaCategoryCrossRef) {
        statement.bindText(1, entity.mediaId)
        statement.bindLong(2, entity.index.toLong())
        statement.bindText(3, entity.categoryId)
        statement.bindText(4, entity.mediaId)
        statement.bindText(5, entity.categoryId)
      }
    })
  }

  /**
   * Runs inside a write transaction, so a failure partway through rolls back every category in
   * this call. An empty iterable writes nothing.
   */
  public override suspend fun insert(categories: Iterable<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  /**
   * Each link is inserted, or updated on conflict, within one transaction. Repeating the same
   * media_id and category_id therefore leaves a single row carrying the last index.
   */
  public override suspend fun insertCategoryCrossRefs(categoryReferences: Iterable<MediaCategoryCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMediaCategoryCrossRef.upsert(_connection, categoryReferences)
  }

  public override fun getAllImpl(parentSlug: String?): Flow<List<CategoryWithMore>> {
    val _sql: String = "SELECT * FROM category WHERE parent_slug IS ? ORDER BY title ASC"
    // The true flag runs each query in a transaction, so category rows and their image rows come
    // from one consistent snapshot.
    return createFlow(__db, true, arrayOf("media_image_cross_ref",
        "image_asset", "category")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding NULL here is what makes parent_slug IS ? select the root categories.
        if (parentSlug == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, parentSlug)
        }
        // Columns are resolved by name once, so the loops read by position; a missing column
        // throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNumberOfSeries: Int = getColumnIndexOrThrow(_stmt, "series_count")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        // Keyed by category id. Each key starts with an empty list, so every result row finds an
        // entry even when it has no images.
        val _collectionImagesAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        // The first pass only gathers ids. For example, rows with ids a, b, a yield the keys a and
        // b, each mapped to one shared list.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionImagesAssets.containsKey(_key)) {
            _collectionImagesAssets.put(_key, ArrayList<ImageAssetEntity>())
          }
        }
        // reset rewinds the statement and keeps its bindings, so the second loop reads the same
        // rows again without rebinding.
        _stmt.reset()
        // The lists must be filled before the second pass, because that pass hands each list
        // straight into CategoryWithMore.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImagesAssets)
        val _result: MutableList<CategoryWithMore> = ArrayList<CategoryWithMore>()
        // Builds one CategoryWithMore per row, in the order the query returns them, which here is
        // title ascending.
        while (_stmt.step()) {
          val _item: CategoryWithMore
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
          val _tmpNumberOfSeries: Int
          // The stored count is read as a Long and narrowed with toInt to match the entity field.
          _tmpNumberOfSeries = _stmt.getLong(_columnIndexOfNumberOfSeries).toInt()
          val _tmpLastModified: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          // A NULL column, or text the converter turns into null, throws IllegalStateException.
          // That ends the emission, since CategoryEntity needs a non-null lastModified.
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModified = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpMedia: CategoryEntity
          _tmpMedia =
              CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpNumberOfSeries,_tmpLastModified,_tmpPresentationUrl)
          val _tmpMoreCollection: MutableList<ImageAssetEntity>
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          // getValue cannot miss, because the first pass put in a key for every id this statement
          // returns.
          _tmpMoreCollection = _collectionImagesAssets.getValue(_tmpKey)
          _item = CategoryWithMore(_tmpMedia,_tmpMoreCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The ids fill two placeholder groups. With ids x and y, the SQL becomes id in (?,?) OR slug in
   * (?,?) and binds x, y, x, y. With no ids, both lists are empty, and an empty IN () in SQLite
   * matches nothing.
   */
  public override fun getByIds(vararg ids: String): Flow<List<CategoryWithMore>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM category WHERE (id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR slug in (")
    val _inputSize_1: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append("))")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("media_image_cross_ref",
        "image_asset", "category")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The second group starts right after the first; with three ids, binding resumes at
        // position 4.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNumberOfSeries: Int = getColumnIndexOrThrow(_stmt, "series_count")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _collectionImagesAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        // Same two-pass shape as getAllImpl: collect ids, load images, reset, then build rows.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionImagesAssets.containsKey(_key)) {
            _collectionImagesAssets.put(_key, ArrayList<ImageAssetEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImagesAssets)
        val _result: MutableList<CategoryWithMore> = ArrayList<CategoryWithMore>()
        // No ORDER BY is given, so rows come back in whatever order SQLite produces. A category
        // matched by both its id and its slug still appears once, because the WHERE clause tests
        // each row once.
        while (_stmt.step()) {
          val _item_2: CategoryWithMore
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
          val _tmpNumberOfSeries: Int
          _tmpNumberOfSeries = _stmt.getLong(_columnIndexOfNumberOfSeries).toInt()
          val _tmpLastModified: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModified = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpMedia: CategoryEntity
          _tmpMedia =
              CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpNumberOfSeries,_tmpLastModified,_tmpPresentationUrl)
          val _tmpMoreCollection: MutableList<ImageAssetEntity>
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _tmpMoreCollection = _collectionImagesAssets.getValue(_tmpKey)
          _item_2 = CategoryWithMore(_tmpMedia,_tmpMoreCollection)
          _result.add(_item_2)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One placeholder per title. Repeated titles only add redundant parameters, and each matching
   * category row is still returned once.
   */
  protected override fun getByTitlesImpl(vararg titles: String): Flow<List<CategoryWithMore>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM category WHERE title IN (")
    val _inputSize: Int = titles.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("media_image_cross_ref",
        "image_asset", "category")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in titles) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfParentSlug: Int = getColumnIndexOrThrow(_stmt, "parent_slug")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfNumberOfSeries: Int = getColumnIndexOrThrow(_stmt, "series_count")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _collectionImagesAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        // Ids are collected first so the image query covers every matched category.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionImagesAssets.containsKey(_key)) {
            _collectionImagesAssets.put(_key, ArrayList<ImageAssetEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImagesAssets)
        val _result: MutableList<CategoryWithMore> = ArrayList<CategoryWithMore>()
        // Rows are built as in getAllImpl, but without a defined order.
        while (_stmt.step()) {
          val _item_1: CategoryWithMore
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
          val _tmpNumberOfSeries: Int
          _tmpNumberOfSeries = _stmt.getLong(_columnIndexOfNumberOfSeries).toInt()
          val _tmpLastModified: OffsetDateTime
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModified)
          }
          val _tmp_1: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpLastModified = _tmp_1
          }
          val _tmpPresentationUrl: String?
          if (_stmt.isNull(_columnIndexOfPresentationUrl)) {
            _tmpPresentationUrl = null
          } else {
            _tmpPresentationUrl = _stmt.getText(_columnIndexOfPresentationUrl)
          }
          val _tmpMedia: CategoryEntity
          _tmpMedia =
              CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpNumberOfSeries,_tmpLastModified,_tmpPresentationUrl)
          val _tmpMoreCollection: MutableList<ImageAssetEntity>
          // The id is read again for the lookup, and the first pass guarantees a list exists for
          // it.
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _tmpMoreCollection = _collectionImagesAssets.getValue(_tmpKey)
          _item_1 = CategoryWithMore(_tmpMedia,_tmpMoreCollection)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the DELETE once in a write transaction; no rows are read back.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM category"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored ratio text to the enum by exact, case-sensitive name. Any other text throws
   * IllegalArgumentException, which fails the whole read that loaded it.
   */
  private fun __RatioEntity_stringToEnum(_value: String): RatioEntity = when (_value) {
    "WIDE" -> RatioEntity.WIDE
    "SQUARE" -> RatioEntity.SQUARE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Appends the image assets linked to each key into that key's list in _map. The junction table
   * stores the category id in its media_id column.
   */
  private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ImageAssetEntity>>) {
    val __mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to look up, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchArrayMap splits the map into smaller maps and calls this
    // method on each. That keeps every IN list within 999 bound parameters, and the appends land
    // in the same shared lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
          Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the five image columns and the junction media_id as the sixth column, which is index
    // 5 when read.
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Keys are bound in the set's iteration order, one per placeholder.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        val _key: String
        // The junction media_id decides which category's list receives this image.
        _key = _stmt.getText(5)
        val _tmpRelation: MutableList<ImageAssetEntity>? = _map.get(_key)
        // Rows whose key is not in this map are skipped.
        if (_tmpRelation != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // image_asset_database_id is read as a Long and narrowed to Int.
          _tmpImageAssetDatabaseId = _stmt.getLong(0).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(1)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(2)
          val _tmpRatio: RatioEntity
          _tmpRatio = __RatioEntity_stringToEnum(_stmt.getText(3))
          val _tmpBlurHash: String?
          if (_stmt.isNull(4)) {
            _tmpBlurHash = null
          } else {
            _tmpBlurHash = _stmt.getText(4)
          }
          _item_1 =
              ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatio,_tmpBlurHash)
          // One image linked to several categories is built separately for each, so every list
          // gets its own ImageAssetEntity object.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The converter above is called directly on OffsetDateTimeConverter rather than on a supplied
     * instance, so this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
