/*
 * Reads and writes series rows that have a favorite row and episode rows that have a bookmark row,
 * with everything attached to them, in a Room database over SQLite connections. Inserts, updates
 * and deletes run through performSuspending in a write transaction. The four readers return Flows
 * from createFlow that re-run their query whenever a listed table changes. Each reader steps its
 * main result once to gather the ids it refers to into ArrayMaps, rewinds, fills those maps with
 * one batched IN query per relation, then steps again to assemble SeriesWithMore or
 * EpisodeWithMore. The stringToEnum helpers turn stored enum names back into values for all
 * readers.
 */
package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.GroupingTypeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity.RatioEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotEntity.OrderTypeEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.persistence2.model.pojo2.FavoriteWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements the abstract UsersDao on the given RoomDatabase. Its only fields are the database
 * reference and two insert adapters. Every method prepares its own statements on the connection it
 * is handed and closes them in finally blocks, so no statement outlives the call or flow run that
 * opened it. The private helpers below take the connection as a parameter and are only called from
 * inside those blocks, which keeps all relation queries in the same transaction as the query that
 * needed them.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class UsersDao_Impl(
  __db: RoomDatabase,
) : UsersDao() {
  /**
   * Database every operation runs against; performSuspending and createFlow take it to get a
   * connection and, for the flows, to learn when watched tables change.
   */
  private val __db: RoomDatabase

  /**
   * Writes FavoriteEntity rows for insertFavorites; built once in init and reused by every call.
   */
  private val __insertAdapterOfFavoriteEntity: EntityInsertAdapter<FavoriteEntity>

  /**
   * Writes BookmarkEntity rows; used only by insertBookmarks.
   */
  private val __insertAdapterOfBookmarkEntity: EntityInsertAdapter<BookmarkEntity>

  /**
   * The constructor parameter shadows the field of the same name, hence the explicit this; both
   * adapters exist before any DAO method can run.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfFavoriteEntity = FavoriteInsertAdapter()
    this.__insertAdapterOfBookmarkEntity = BookmarkInsertAdapter()
  }

  /**
   * Inserts the whole list on one connection inside a write transaction (isReadOnly false,
   * inTransaction true), so an exception on any row rolls back the rows written earlier in the
   * same call. What happens when an id already exists is decided by FavoriteInsertAdapter, not
   * here. New rows reach open favorite flows because those flows watch the favorite table.
   */
  public override suspend fun insertFavorites(favoriteEntities: List<FavoriteEntity>): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfFavoriteEntity.insert(_connection, favoriteEntities)
    }
  }

  /**
   * Bookmark counterpart of insertFavorites: one write transaction for the list, with conflict
   * handling left to BookmarkInsertAdapter. Open bookmark flows re-run afterwards because they
   * watch the bookmark table.
   */
  public override suspend fun insertBookmarks(bookmarkEntities: List<BookmarkEntity>): Unit {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfBookmarkEntity.insert(_connection, bookmarkEntities)
    }
  }

  /**
   * Emits every favorited series that is available on demand, each with its images, categories,
   * channel, umbrella series, favorite record and interaction info. The inner join keeps only
   * series whose id has a favorite row. Rows are ordered newest start_time first, then prod_number
   * descending, then title by the LOCALIZED collation. SQLite sorts NULL below every value, so
   * under DESC series without a start_time come after all dated ones.
   */
  protected override fun getFavoritesImpl(): Flow<List<SeriesWithMore>> {
    val _sql: String = """
        |
        |        SELECT s.* FROM series s
        |        JOIN favorite f ON s.id = f.id
        |        WHERE s.is_available_on_demand IS 1
        |        ORDER BY s.start_time DESC, s.prod_number DESC, title COLLATE LOCALIZED
        |        
        """.trimMargin()
    // The flow re-runs the block whenever any of these tables changes, and true runs each run
    // inside one transaction, so the main query and the relation queries read one consistent
    // state. The list names every table the relation helpers read, including progress, which is
    // reached only through the favorite helper's latest-episode lookup. A table a relation starts
    // reading must be added here, or changes to it will not refresh the flow.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "favorite",
        "interaction_info"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Everything after prepare sits in try so the statement is closed even when a column lookup,
      // an enum conversion or a relation helper throws.
      try {
        // Positions are resolved by name once, before any step; getColumnIndexOrThrow fails here
        // if a column is missing, instead of part way through the rows.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        // The video_teaser_url column supplies the entity's video url argument; only its place in
        // the SeriesEntity call below links the two.
        val _columnIndexOfVideoUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfGroupingType: Int = getColumnIndexOrThrow(_stmt, "grouping_type")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfIsUmbrella: Int = getColumnIndexOrThrow(_stmt, "is_umbrella")
        val _columnIndexOfDefaultOrder: Int = getColumnIndexOrThrow(_stmt, "default_order")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // Relation maps, keyed by whatever each relation is looked up with: the list relations,
        // favorite and interaction info by the series id, the channel by channel_id and the
        // umbrella by umbrella_id. Keys are gathered in the first pass and values filled by the
        // fetch helpers before the second pass reads them.
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionfavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
        val _collectioninteractionInfo: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
        // First pass: records keys only. List maps get one empty list per id so the later getValue
        // finds an entry even for a series with no images or categories; single-value maps get a
        // null placeholder that a helper replaces if a matching row exists.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAsset.containsKey(_tmpKey)) {
            _collectionimageAsset.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf())
          }
          // A NULL channel_id adds no key, so nothing is fetched for that series and its channel
          // stays null. Series on the same channel share one key, so that channel is fetched once.
          val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          if (_tmpKey_2 != null) {
            _collectionchannel.put(_tmpKey_2, null)
          }
          // Umbrella series come from the same series table through their own map and are built as
          // plain SeriesEntity values, without relations of their own.
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          if (_tmpKey_3 != null) {
            _collectionseries.put(_tmpKey_3, null)
          }
          // put overwrites, so an id seen twice leaves a single null placeholder and a single
          // lookup in the helper.
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          _collectionfavorite.put(_tmpKey_4, null)
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _collectioninteractionInfo.put(_tmpKey_5, null)
        }
        // reset rewinds the statement so the second loop starts again at the first row. SQLite
        // keeps bound parameters across a reset, which the single-series reader relies on. The
        // relation queries run on the same connection between the two passes.
        _stmt.reset()
        // Each helper issues one IN query for all keys of its map; a helper handed an empty map
        // returns without touching the database.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection,
            _collectionfavorite)
        __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection,
            _collectioninteractionInfo)
        // Second pass: rebuilds each SeriesEntity column by column and pairs it with the relation
        // values gathered above. Both passes step through the same result, so rows come out in
        // ORDER BY order.
        val _result: MutableList<SeriesWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _tmp: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          // Nullable columns are checked with isNull before reading, since a null must be produced
          // explicitly; columns treated as required, such as id, slug and title, are read directly
          // with getText.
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
          // start_time is stored as text; OffsetDateTimeConverter turns it into an OffsetDateTime.
          // The converter is handed null when the column is NULL, and whatever it returns is
          // stored unchanged.
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpVideoUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl)
          }
          val _tmpChildCount: Int?
          if (_stmt.isNull(_columnIndexOfChildCount)) {
            _tmpChildCount = null
          } else {
            // child_count is read as a 64-bit integer and narrowed with toInt, which keeps the low
            // 32 bits; 4294967297, for example, would become 1.
            _tmpChildCount = _stmt.getLong(_columnIndexOfChildCount).toInt()
          }
          val _tmpGroupingType: GroupingTypeEntity?
          if (_stmt.isNull(_columnIndexOfGroupingType)) {
            _tmpGroupingType = null
          } else {
            // grouping_type holds an enum name such as SEASONS. A non-NULL value that matches no
            // entry makes the converter throw IllegalArgumentException, and that exception leaves
            // the flow.
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          // Booleans are stored as integers: any non-zero value reads as true, so 1 and 2 both
          // give true and only 0 gives false. The WHERE clause requires is_available_on_demand IS
          // 1, so here it is always true.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          // default_order goes through the OrderTypeEntity mapper: 'ASC' and 'DESC' become enum
          // values, NULL gives null, and any other text throws.
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_4 != 0
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_5)
          // Arguments are positional and must follow SeriesEntity's parameter order; swapping two
          // columns of the same type would still compile and fill the wrong fields.
          _tmp = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          // getValue cannot miss here: the first pass created an entry for every id in this same
          // result, and the helpers only append to those lists.
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionimageAsset.getValue(_tmpKey_6)
          val _tmpCategoryCollection: MutableList<CategoryWithMore>
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _tmpCategoryCollection = _collectioncategory.getValue(_tmpKey_7)
          // A NULL channel_id gives null without a lookup; a channel_id whose channel row is
          // absent also gives null, because its placeholder was never replaced.
          val _tmpChannel: ChannelEntity?
          val _tmpKey_8: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          _tmpChannel = if (_tmpKey_8 != null) _collectionchannel.get(_tmpKey_8) else null
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_9: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          _tmpUmbrella = if (_tmpKey_9 != null) _collectionseries.get(_tmpKey_9) else null
          // Returns what the favorite helper built for this id, or the null placeholder if no
          // favorite row with that id was read.
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionfavorite.get(_tmpKey_10)
          val _tmpInteractionInfo: InteractionInfoEntity?
          val _tmpKey_11: String = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfo = _collectioninteractionInfo.get(_tmpKey_11)
          // Each row yields one SeriesWithMore; every re-run of the flow builds and emits a new
          // list.
          _result.add(SeriesWithMore(_tmp,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpChannel,_tmpUmbrella,_tmpFavorite,_tmpInteractionInfo))
        }
        // The block's last expression is what the flow emits; no matching rows give an empty list,
        // not null.
        _result
      } finally {
        // Closing here releases the statement after both passes, whether the block returned or
        // threw.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the favorited, on-demand series with the given id, or null when that series does not
   * exist, has no favorite row, or is not available on demand. It watches the same tables and uses
   * the same maps and two-pass reading as getFavoritesImpl, differing in the bound id and in
   * reading at most one row.
   */
  protected override fun getFavoriteImpl(seriesId: String): Flow<SeriesWithMore?> {
    val _sql: String = """
        |
        |        SELECT s.* FROM series s
        |        JOIN favorite f ON s.id = f.id
        |        WHERE s.id = ? AND
        |        s.is_available_on_demand IS 1
        |        
        """.trimMargin()
    // The same table list as the list reader, so a change to any favorite, not only this one,
    // re-runs the query.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "favorite",
        "interaction_info"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite numbers placeholders from 1, and the query has one. The binding survives the
        // reset between passes, so the second step reads the same row the first pass saw.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, seriesId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfVideoUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfChildCount: Int = getColumnIndexOrThrow(_stmt, "child_count")
        val _columnIndexOfGroupingType: Int = getColumnIndexOrThrow(_stmt, "grouping_type")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfIsUmbrella: Int = getColumnIndexOrThrow(_stmt, "is_umbrella")
        val _columnIndexOfDefaultOrder: Int = getColumnIndexOrThrow(_stmt, "default_order")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionfavorite: ArrayMap<String, FavoriteWithMore?> = ArrayMap()
        val _collectioninteractionInfo: ArrayMap<String, InteractionInfoEntity?> = ArrayMap()
        // An unknown id returns no rows, so every map stays empty and each helper below returns
        // without querying.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAsset.containsKey(_tmpKey)) {
            _collectionimageAsset.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          if (_tmpKey_2 != null) {
            _collectionchannel.put(_tmpKey_2, null)
          }
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          if (_tmpKey_3 != null) {
            _collectionseries.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String = _stmt.getText(_columnIndexOfId)
          _collectionfavorite.put(_tmpKey_4, null)
          val _tmpKey_5: String = _stmt.getText(_columnIndexOfId)
          _collectioninteractionInfo.put(_tmpKey_5, null)
        }
        // Rewinds to the first row so the single step below reads it again with the relations
        // already loaded.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection,
            _collectionfavorite)
        __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection,
            _collectioninteractionInfo)
        // Only the first row is read; any further rows in the result are ignored.
        val _result: SeriesWithMore?
        if (_stmt.step()) {
          val _tmp: SeriesEntity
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
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpVideoUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl)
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
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_2 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_3 != 0
          val _tmpDefaultOrder: SpotEntity.OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder = __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_4 != 0
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_5)
          _tmp = SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionimageAsset.getValue(_tmpKey_6)
          val _tmpCategoryCollection: MutableList<CategoryWithMore>
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _tmpCategoryCollection = _collectioncategory.getValue(_tmpKey_7)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_8: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          _tmpChannel = if (_tmpKey_8 != null) _collectionchannel.get(_tmpKey_8) else null
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_9: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          _tmpUmbrella = if (_tmpKey_9 != null) _collectionseries.get(_tmpKey_9) else null
          val _tmpFavorite: FavoriteWithMore?
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfId)
          _tmpFavorite = _collectionfavorite.get(_tmpKey_10)
          val _tmpInteractionInfo: InteractionInfoEntity?
          val _tmpKey_11: String = _stmt.getText(_columnIndexOfId)
          _tmpInteractionInfo = _collectioninteractionInfo.get(_tmpKey_11)
          // Assembles the same aggregate as the list reader from the maps filled before this step.
          _result = SeriesWithMore(_tmp,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpChannel,_tmpUmbrella,_tmpFavorite,_tmpInteractionInfo)
        } else {
          // Emitted as null when the first step found no row; the finally block still closes the
          // statement.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every bookmarked episode that is available on demand, most recently bookmarked first,
   * with ties broken by prod_number descending. Besides images and categories, each
   * EpisodeWithMore carries the raw category cross references, the channel, the umbrella series,
   * the owning series, play progress and the bookmark itself.
   */
  protected override fun getEpisodesBookmarksImpl(): Flow<List<EpisodeWithMore>> {
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        JOIN bookmark b ON e.id = b.id
        |        WHERE e.is_available_on_demand IS 1
        |        ORDER BY b.bookmark_time DESC, e.prod_number DESC
        |        
        """.trimMargin()
    // Watches episode and bookmark where the series readers watch favorite and interaction_info;
    // series is listed once but serves both the umbrella and the owning-series lookups.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "bookmark",
        "episode"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        // series_id is what sets the episode shape apart: it feeds a second series map, so an
        // episode can carry both an umbrella and an owning series.
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        // duration is an integer column turned into java.time.Duration by JavaDurationConverter
        // further down; the unit it assumes is defined in that converter.
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        // rectification_status is treated as required: it is read without an isNull check, and its
        // text must be OK, CORRECTED or BLOCKED or the conversion throws.
        val _columnIndexOfRectificationStatusEntity: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        // Holds the raw media_category_cross_ref rows for each episode id, index column included,
        // next to the resolved categories kept in _collectioncategory.
        val _collectionmediaCategoryCrossRef: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap()
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        // Second series map, for series_id, kept apart from the umbrella map so each relation
        // reads its own lookup; a series that is both umbrella and owner is fetched in each role.
        val _collectionseries_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        // Progress and bookmark are keyed by the episode's own id, so both are looked up directly
        // by id.
        val _collectionprogress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionbookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAsset.containsKey(_tmpKey)) {
            _collectionimageAsset.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionmediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionmediaCategoryCrossRef.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          if (_tmpKey_3 != null) {
            _collectionchannel.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          if (_tmpKey_4 != null) {
            _collectionseries.put(_tmpKey_4, null)
          }
          // A NULL series_id adds no key and leaves the episode's series null, as a NULL
          // umbrella_id does for the umbrella.
          val _tmpKey_5: String? = if (_stmt.isNull(_columnIndexOfSeriesId)) null else _stmt.getText(_columnIndexOfSeriesId)
          if (_tmpKey_5 != null) {
            _collectionseries_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _collectionprogress.put(_tmpKey_6, null)
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _collectionbookmark.put(_tmpKey_7, null)
        }
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        // Loads the cross-reference rows themselves, separately from the category helper, which
        // reads the same junction to resolve full categories.
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        // The series helper runs once per map, so umbrella and owning series are fetched in two IN
        // queries even when their ids overlap.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmark)
        // Second pass: builds each EpisodeEntity from the row and attaches the relation values
        // gathered above, in ORDER BY order.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _tmp: EpisodeEntity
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
          // order is nullable here and kept as a 64-bit Long, with no narrowing.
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
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDuration)
          }
          // A NULL duration hands null to the converter; its result is stored as returned.
          val _tmpDuration: Duration?
          _tmpDuration = JavaDurationConverter.toDuration(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEndTime)
          }
          val _tmpEndTime: OffsetDateTime?
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_3)
          val _tmpVideoUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl)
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
          // Read as required text, then mapped through the rectification mapper; see the column
          // note above for the accepted values.
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfRectificationStatusEntity)
          val _tmpRectificationStatusEntity: RectificationStatusEntity
          _tmpRectificationStatusEntity = __RectificationStatusEntity_stringToEnum(_tmp_4)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_5 != 0
          val _tmpHasVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_6 != 0
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_7)
          // EpisodeEntity takes 28 positional arguments; their order must match its constructor,
          // and same-typed neighbours such as previous_id and next_id would silently swap if
          // reordered.
          _tmp = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatusEntity,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionimageAsset.getValue(_tmpKey_8)
          val _tmpCategoryCollection: MutableList<CategoryWithMore>
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfId)
          _tmpCategoryCollection = _collectioncategory.getValue(_tmpKey_9)
          // Taken with getValue like the other list relations; the first pass guarantees an entry
          // for every episode id in this result.
          val _tmpAvailableInCategoryCrossRefCollection: MutableList<MediaCategoryCrossRef>
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfId)
          _tmpAvailableInCategoryCrossRefCollection = _collectionmediaCategoryCrossRef.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          _tmpChannel = if (_tmpKey_11 != null) _collectionchannel.get(_tmpKey_11) else null
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_12: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          _tmpUmbrella = if (_tmpKey_12 != null) _collectionseries.get(_tmpKey_12) else null
          val _tmpSeries: SeriesEntity?
          val _tmpKey_13: String? = if (_stmt.isNull(_columnIndexOfSeriesId)) null else _stmt.getText(_columnIndexOfSeriesId)
          _tmpSeries = if (_tmpKey_13 != null) _collectionseries_1.get(_tmpKey_13) else null
          // An episode with no progress row keeps its null placeholder, so its progress is null.
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String = _stmt.getText(_columnIndexOfId)
          _tmpProgress = _collectionprogress.get(_tmpKey_14)
          // The join already requires a bookmark row; it is fetched again by id so the aggregate
          // carries its bookmark_time.
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String = _stmt.getText(_columnIndexOfId)
          _tmpBookmark = _collectionbookmark.get(_tmpKey_15)
          // Each row yields one EpisodeWithMore; the list keeps the bookmark_time order of the
          // query.
          _result.add(EpisodeWithMore(_tmp,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpAvailableInCategoryCrossRefCollection,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the bookmarked episode with the given id, or null when it has no bookmark row. Its WHERE
   * clause has no is_available_on_demand test, so it returns a bookmarked episode whatever that
   * flag says, unlike getEpisodesBookmarksImpl.
   */
  protected override fun getEpisodeWithBookmarkImpl(episodeId: String): Flow<EpisodeWithMore?> {
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        JOIN bookmark b ON e.id = b.id
        |        WHERE e.id = ?
        |        
        """.trimMargin()
    // Same watched tables as the bookmark list, so any bookmark or episode change re-runs this
    // lookup too.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "bookmark",
        "episode"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id fills the only placeholder, position 1, and stays bound through the reset below.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, episodeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdNumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnId: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaId: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesId: Int = getColumnIndexOrThrow(_stmt, "series_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfPunchline: Int = getColumnIndexOrThrow(_stmt, "punchline")
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt,
            "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatusEntity: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap()
        val _collectioncategory: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionmediaCategoryCrossRef: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap()
        val _collectionchannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionseries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionseries_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionprogress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionbookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // An id with no bookmark returns no rows, so every map stays empty and no relation query
        // runs.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionimageAsset.containsKey(_tmpKey)) {
            _collectionimageAsset.put(_tmpKey, mutableListOf())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf())
          }
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionmediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionmediaCategoryCrossRef.put(_tmpKey_2, mutableListOf())
          }
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          if (_tmpKey_3 != null) {
            _collectionchannel.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          if (_tmpKey_4 != null) {
            _collectionseries.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String? = if (_stmt.isNull(_columnIndexOfSeriesId)) null else _stmt.getText(_columnIndexOfSeriesId)
          if (_tmpKey_5 != null) {
            _collectionseries_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _collectionprogress.put(_tmpKey_6, null)
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _collectionbookmark.put(_tmpKey_7, null)
        }
        // Rewinds so the step below reads the matched row again after the relation queries.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAsset)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseries_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmark)
        // At most one aggregate is built; extra rows, if any, are not read.
        val _result: EpisodeWithMore?
        if (_stmt.step()) {
          val _tmp: EpisodeEntity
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
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfDuration)
          }
          val _tmpDuration: Duration?
          _tmpDuration = JavaDurationConverter.toDuration(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfStartTime)
          }
          val _tmpStartTime: OffsetDateTime?
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfEndTime)
          }
          val _tmpEndTime: OffsetDateTime?
          _tmpEndTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_3)
          val _tmpVideoUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl)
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
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfRectificationStatusEntity)
          val _tmpRectificationStatusEntity: RectificationStatusEntity
          _tmpRectificationStatusEntity = __RectificationStatusEntity_stringToEnum(_tmp_4)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_5 != 0
          val _tmpHasVideo: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_6 != 0
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_7)
          _tmp = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatusEntity,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_8: String = _stmt.getText(_columnIndexOfId)
          _tmpImageAssetsCollection = _collectionimageAsset.getValue(_tmpKey_8)
          val _tmpCategoryCollection: MutableList<CategoryWithMore>
          val _tmpKey_9: String = _stmt.getText(_columnIndexOfId)
          _tmpCategoryCollection = _collectioncategory.getValue(_tmpKey_9)
          val _tmpAvailableInCategoryCrossRefCollection: MutableList<MediaCategoryCrossRef>
          val _tmpKey_10: String = _stmt.getText(_columnIndexOfId)
          _tmpAvailableInCategoryCrossRefCollection = _collectionmediaCategoryCrossRef.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String? = if (_stmt.isNull(_columnIndexOfChannelId)) null else _stmt.getText(_columnIndexOfChannelId)
          _tmpChannel = if (_tmpKey_11 != null) _collectionchannel.get(_tmpKey_11) else null
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_12: String? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) null else _stmt.getText(_columnIndexOfUmbrellaId)
          _tmpUmbrella = if (_tmpKey_12 != null) _collectionseries.get(_tmpKey_12) else null
          val _tmpSeries: SeriesEntity?
          val _tmpKey_13: String? = if (_stmt.isNull(_columnIndexOfSeriesId)) null else _stmt.getText(_columnIndexOfSeriesId)
          _tmpSeries = if (_tmpKey_13 != null) _collectionseries_1.get(_tmpKey_13) else null
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String = _stmt.getText(_columnIndexOfId)
          _tmpProgress = _collectionprogress.get(_tmpKey_14)
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String = _stmt.getText(_columnIndexOfId)
          _tmpBookmark = _collectionbookmark.get(_tmpKey_15)
          // Built from the same maps and lookups as in the bookmark list reader.
          _result = EpisodeWithMore(_tmp,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpAvailableInCategoryCrossRefCollection,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets is_notification_enabled to 0 on every favorite row in one UPDATE; the favorites
   * themselves remain. The write changes the favorite table, so open favorite flows re-run and
   * show the cleared flag.
   */
  public override suspend fun clearAllFavoriteNotifications(): Unit {
    val _sql: String = "UPDATE favorite SET is_notification_enabled = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the statement to completion; an UPDATE or DELETE returns no rows to
        // iterate.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the favorite with this id; an id with no row deletes nothing and does not fail.
   */
  public override suspend fun deleteFavorite(id: String): Unit {
    val _sql: String = "DELETE FROM favorite WHERE id == ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds 'DELETE FROM favorite WHERE id IN(?,?,?)' with one placeholder per id; three ids give
   * three question marks, bound in list order at positions 1 to 3. A repeated id is bound twice
   * and matches the same row.
   */
  public override suspend fun deleteFavorites(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM favorite WHERE id IN(")
    val _inputSize: Int = ids.size
    // Appends ids.size comma-separated question marks, so the placeholder count matches the bind
    // loop below.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are 1-based, so _argIndex starts at 1 and advances once per id, in the
        // order the placeholders were written.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every favorite row; series rows are untouched but drop out of favorite flows, which
   * inner-join favorite.
   */
  public override suspend fun deleteAllFavorites(): Unit {
    val _sql: String = "DELETE FROM favorite"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Bookmark version of deleteFavorites. Unlike the relation helpers it does not split the list
   * into batches, so all ids go into one statement.
   */
  public override suspend fun removeBookmarks(ids: List<String>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM bookmark WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the bookmark table; episodes themselves stay, but bookmark flows re-run and emit an
   * empty list or null.
   */
  public override suspend fun removeAllBookmarks(): Unit {
    val _sql: String = "DELETE FROM bookmark"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps stored ratio text to RatioEntity by exact, case-sensitive name: 'WIDE' gives WIDE,
   * 'SQUARE' gives SQUARE, and any other text, 'wide' included, throws IllegalArgumentException
   * naming the value. Used only by the image helper.
   */
  private fun __RatioEntity_stringToEnum(_value: String): RatioEntity {
    when (_value) {
      "WIDE" -> return RatioEntity.WIDE
      "SQUARE" -> return RatioEntity.SQUARE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Appends image assets to each media id's list through the media_image_cross_ref junction. The
   * map's keys are media ids and their lists must already exist; rows are appended, lists never
   * replaced. The readers call it with series or episode ids, and the category helper calls it
   * with category ids.
   */
  private fun __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ImageAssetEntity>>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    // No keys means no query; an empty IN list would match nothing anyway.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Keeps each statement's bound parameters within 999: larger maps go to
    // recursiveFetchArrayMap, which runs this method again on slices of the map. The flag is true
    // because the values are lists that the slices share with this map. For 2500 keys, no single
    // query binds more than 999.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are aliased so their positions are fixed: 0 to 4 are image fields and 5 is the
    // junction's media_id, naming the list a row belongs to. An image linked to two media ids
    // comes back once per link.
    _stringBuilder.append("SELECT `image_asset`.`image_asset_database_id` AS `image_asset_database_id`,`image_asset`.`id` AS `id`,`image_asset`.`target` AS `target`,`image_asset`.`ratio` AS `ratio`,`image_asset`.`blurHash` AS `blurHash`,_junction.`media_id` FROM `media_image_cross_ref` AS _junction INNER JOIN `image_asset` ON (_junction.`image_asset_database_id` = `image_asset`.`image_asset_database_id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Positions follow the SELECT list instead of a name lookup, so editing the column list
      // above means updating these numbers.
      val _itemKeyIndex: Int = 5
      val _columnIndexOfImageAssetDatabaseId: Int = 0
      val _columnIndexOfId: Int = 1
      val _columnIndexOfTarget: Int = 2
      val _columnIndexOfRatioEntity: Int = 3
      val _columnIndexOfBlurHashEntity: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // A row is added only when its media id has a list in the map.
        val _tmpRelation: MutableList<ImageAssetEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ImageAssetEntity
          val _tmpImageAssetDatabaseId: Int
          // The database id is read as a 64-bit integer and narrowed to Int for the entity.
          _tmpImageAssetDatabaseId = _stmt.getLong(_columnIndexOfImageAssetDatabaseId).toInt()
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTarget: String
          _tmpTarget = _stmt.getText(_columnIndexOfTarget)
          val _tmpRatio: String
          _tmpRatio = _stmt.getText(_columnIndexOfRatioEntity)
          val _tmpRatioEntity: RatioEntity
          // ratio is read without an isNull check; its text must be WIDE or SQUARE.
          _tmpRatioEntity = __RatioEntity_stringToEnum(_tmpRatio)
          val _tmpBlurHashEntity: String?
          if (_stmt.isNull(_columnIndexOfBlurHashEntity)) {
            _tmpBlurHashEntity = null
          } else {
            _tmpBlurHashEntity = _stmt.getText(_columnIndexOfBlurHashEntity)
          }
          // The SQL has no ORDER BY, so images appear in whatever order SQLite returns the joined
          // rows.
          _item_1 = ImageAssetEntity(_tmpImageAssetDatabaseId,_tmpId,_tmpTarget,_tmpRatioEntity,_tmpBlurHashEntity)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Resolves the categories of each media id through media_category_cross_ref and attaches each
   * category's own images. It steps its result twice like the top-level readers: the first pass
   * gathers category ids for one nested image fetch, the second builds one CategoryWithMore per
   * junction row and appends it to that row's media id list.
   */
  private fun __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<CategoryWithMore>>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns 0 to 6 are category fields and 7 is the junction media_id. A category linked to
    // several media ids comes back once per link and is built separately for each.
    _stringBuilder.append("SELECT `category`.`id` AS `id`,`category`.`slug` AS `slug`,`category`.`parent_slug` AS `parent_slug`,`category`.`title` AS `title`,`category`.`series_count` AS `series_count`,`category`.`last_modified_time` AS `last_modified_time`,`category`.`presentation_url` AS `presentation_url`,_junction.`media_id` FROM `media_category_cross_ref` AS _junction INNER JOIN `category` ON (_junction.`category_id` = `category`.`id`) WHERE _junction.`media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Position 7 is the media_id, the key for the outer map; position 0, the category id, keys
      // the nested image map.
      val _itemKeyIndex: Int = 7
      val _columnIndexOfId: Int = 0
      // Image lists for the categories themselves, keyed by category id and filled by the nested
      // fetch before the second pass.
      val _collectionimageAsset: ArrayMap<String, MutableList<ImageAssetEntity>> =
          ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (!_collectionimageAsset.containsKey(_tmpKey)) {
          _collectionimageAsset.put(_tmpKey, mutableListOf())
        }
      }
      // Rewinds the category result so the second loop reads the same rows with images loaded.
      _stmt.reset()
      // Category ids are looked up in media_image_cross_ref.media_id, the same junction used for
      // series and episode images.
      __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
          _collectionimageAsset)
      val _columnIndexOfSlug: Int = 1
      val _columnIndexOfParentSlugEntity: Int = 2
      val _columnIndexOfTitleEntity: Int = 3
      val _columnIndexOfSeriesCountEntity: Int = 4
      val _columnIndexOfLastModifiedTimeEntity: Int = 5
      val _columnIndexOfPresentationUrlEntity: Int = 6
      while (_stmt.step()) {
        val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<CategoryWithMore>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: CategoryWithMore
          val _tmpImageAssets: MutableList<ImageAssetEntity>
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
          // Every category id in this result got an entry in the first pass, so getValue finds it;
          // categories reached from several media ids share that one list object.
          _tmpImageAssets = _collectionimageAsset.getValue(_tmpKey_2)
          val _tmpEntity: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpParentSlugEntity: String?
          if (_stmt.isNull(_columnIndexOfParentSlugEntity)) {
            _tmpParentSlugEntity = null
          } else {
            _tmpParentSlugEntity = _stmt.getText(_columnIndexOfParentSlugEntity)
          }
          val _tmpTitleEntity: String
          _tmpTitleEntity = _stmt.getText(_columnIndexOfTitleEntity)
          val _tmpSeriesCountEntity: Int
          // series_count is required and narrowed to Int.
          _tmpSeriesCountEntity = _stmt.getLong(_columnIndexOfSeriesCountEntity).toInt()
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTimeEntity)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastModifiedTimeEntity)
          }
          val _tmpLastModifiedTimeEntity: OffsetDateTime?
          _tmpLastModifiedTimeEntity = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // last_modified_time is required: if the converter yields null, error throws
          // IllegalStateException and the whole read fails, so one such category row stops every
          // flow that loads categories.
          if (_tmpLastModifiedTimeEntity == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            val _tmpPresentationUrlEntity: String?
            if (_stmt.isNull(_columnIndexOfPresentationUrlEntity)) {
              _tmpPresentationUrlEntity = null
            } else {
              _tmpPresentationUrlEntity = _stmt.getText(_columnIndexOfPresentationUrlEntity)
            }
            _tmpEntity =
                CategoryEntity(_tmpId,_tmpSlug,_tmpParentSlugEntity,_tmpTitleEntity,_tmpSeriesCountEntity,_tmpLastModifiedTimeEntity,_tmpPresentationUrlEntity)
            _item_1 =
                CategoryWithMore(_tmpEntity,_tmpImageAssets)
            _tmpRelation.add(_item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null placeholder in a channel-id map with the ChannelEntity of that id; ids with
   * no channel row keep their null.
   */
  private fun __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ChannelEntity?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // Same 999 split as the image helper; false because each key maps to one value, not a list.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Fifteen columns, whose positions 0 to 14 are hard-coded below in the same order.
    _stringBuilder.append("SELECT `id`,`slug`,`parent_slug`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`visual_identity_colors`,`order`,`child_count`,`district_name`,`hls_url`,`last_modified_time`,`is_flow_channel`,`show_in_schedule` FROM `channel` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is found by name; if the result had no id column the method returns and all
      // placeholders stay null. Here it resolves to position 0, the same position the entity id is
      // read from.
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      val _columnIndexOfId_1: Int = 0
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
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        // Only requested ids are stored; the put then replaces that id's null placeholder.
        if (_map.containsKey(_tmpKey)) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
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
          // Channel order and child_count are required here, read without isNull checks.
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
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFlowChannel).toInt()
          _tmpIsFlowChannel = _tmp_1 != 0
          val _tmpShowInSchedule: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowInSchedule).toInt()
          _tmpShowInSchedule = _tmp_2 != 0
          // Positional arguments in the order of the SELECT list.
          _item = ChannelEntity(_tmpId,_tmpSlug,_tmpParentSlug,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpVisualIdentityColors,_tmpOrder,_tmpChildCount,_tmpDistrictName,_tmpHlsUrl,_tmpLastModifiedTime,_tmpIsFlowChannel,_tmpShowInSchedule)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored names to GroupingTypeEntity by exact match over seven names from SERIES to NONE;
   * any other text throws IllegalArgumentException. Callers handle NULL before calling.
   */
  private fun __GroupingTypeEntity_stringToEnum(_value: String): GroupingTypeEntity {
    when (_value) {
      "SERIES" -> return GroupingTypeEntity.SERIES
      "SEASONS" -> return GroupingTypeEntity.SEASONS
      "YEARLY" -> return GroupingTypeEntity.YEARLY
      "MONTHLY" -> return GroupingTypeEntity.MONTHLY
      "WEEKLY" -> return GroupingTypeEntity.WEEKLY
      "DAILY" -> return GroupingTypeEntity.DAILY
      "NONE" -> return GroupingTypeEntity.NONE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Accepts only 'ASC' and 'DESC'; lower-case or other text throws IllegalArgumentException.
   */
  private fun __OrderTypeEntity_stringToEnum(_value: String): OrderTypeEntity {
    when (_value) {
      "ASC" -> return OrderTypeEntity.ASC
      "DESC" -> return OrderTypeEntity.DESC
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Resolves series ids to bare SeriesEntity values, used for both umbrella and owning series. No
   * relations are loaded for these, so a looked-up series has no images, categories or umbrella of
   * its own.
   */
  private fun __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection: SQLiteConnection, _map: ArrayMap<String, SeriesEntity?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The 20 columns match the 20 SeriesEntity arguments, and positions 0 to 19 below follow them
    // one to one.
    _stringBuilder.append("SELECT `id`,`slug`,`prod_number`,`learn_id`,`channel_id`,`umbrella_id`,`title`,`description`,`punchline`,`visual_identity_gradient_colors`,`presentation_url`,`start_time`,`video_teaser_url`,`child_count`,`grouping_type`,`is_available_on_demand`,`is_umbrella`,`default_order`,`has_video`,`last_modified_time` FROM `series` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      val _columnIndexOfId_1: Int = 0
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
      val _columnIndexOfVideoUrl: Int = 12
      val _columnIndexOfChildCount: Int = 13
      val _columnIndexOfGroupingType: Int = 14
      val _columnIndexOfIsAvailableOnDemand: Int = 15
      val _columnIndexOfIsUmbrella: Int = 16
      val _columnIndexOfDefaultOrder: Int = 17
      val _columnIndexOfHasVideo: Int = 18
      val _columnIndexOfLastModifiedTime: Int = 19
      // This lookup has no is_available_on_demand filter, so an umbrella or owning series is found
      // whatever its availability.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item: SeriesEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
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
          val _tmpVideoUrl: String?
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl)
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
            _tmpGroupingType = __GroupingTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfGroupingType))
          }
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_1 != 0
          val _tmpIsUmbrella: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUmbrella).toInt()
          _tmpIsUmbrella = _tmp_2 != 0
          val _tmpDefaultOrder: OrderTypeEntity?
          if (_stmt.isNull(_columnIndexOfDefaultOrder)) {
            _tmpDefaultOrder = null
          } else {
            _tmpDefaultOrder =
                __OrderTypeEntity_stringToEnum(_stmt.getText(_columnIndexOfDefaultOrder))
          }
          val _tmpHasVideo: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          val _tmpLastModifiedTime: OffsetDateTime?
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_4)
          _item =
              SeriesEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpStartTime,_tmpVideoUrl,_tmpChildCount,_tmpGroupingType,_tmpIsAvailableOnDemand,_tmpIsUmbrella,_tmpDefaultOrder,_tmpHasVideo,_tmpLastModifiedTime)
          // Overwrites the placeholder for this id; ids without a series row stay null.
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored progress names to ProgressStateEntity by exact match over four names; other text
   * throws IllegalArgumentException.
   */
  private fun __ProgressStateEntity_stringToEnum(_value: String): ProgressStateEntity {
    when (_value) {
      "NOT_STARTED" -> return ProgressStateEntity.NOT_STARTED
      "IN_PROGRESS" -> return ProgressStateEntity.IN_PROGRESS
      "COMPLETED" -> return ProgressStateEntity.COMPLETED
      "DELETED" -> return ProgressStateEntity.DELETED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Fills a map keyed by episode id with that episode's ProgressEntity. Used by the episode
   * readers and, nested, by the favorite helper for a favorite's latest episode.
   */
  private fun __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ProgressEntity?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Six columns, positions 0 to 5 below; progress rows are keyed by the episode id in id.
    _stringBuilder.append("SELECT `id`,`position`,`last_played_time`,`progress_state`,`pending_sync`,`pending_delete` FROM `progress` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      // Position 0 holds the same id as the name-resolved key column; it is read again for the
      // entity.
      val _columnIndexOfId_1: Int = 0
      val _columnIndexOfPositionEntity: Int = 1
      val _columnIndexOfLastPlayedTimeEntity: Int = 2
      val _columnIndexOfProgressStateEntity: Int = 3
      val _columnIndexOfPendingSyncEntity: Int = 4
      val _columnIndexOfPendingDeleteEntity: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item: ProgressEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
          val _tmpPositionEntity: Long
          _tmpPositionEntity = _stmt.getLong(_columnIndexOfPositionEntity)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLastPlayedTimeEntity)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLastPlayedTimeEntity)
          }
          val _tmpLastPlayedTime: OffsetDateTime?
          _tmpLastPlayedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // last_played_time is required: a null from the converter throws IllegalStateException
          // and aborts the whole read.
          if (_tmpLastPlayedTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            // progress_state may be NULL, giving a null state; non-NULL text must be one of the
            // four names.
            val _tmpProgressStateEntity: ProgressStateEntity?
            if (_stmt.isNull(_columnIndexOfProgressStateEntity)) {
              _tmpProgressStateEntity = null
            } else {
              _tmpProgressStateEntity =
                  __ProgressStateEntity_stringToEnum(_stmt.getText(_columnIndexOfProgressStateEntity))
            }
            // pending_sync and pending_delete are integer flags: any non-zero value reads as true.
            val _tmpPendingSync: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfPendingSyncEntity).toInt()
            _tmpPendingSync = _tmp_1 != 0
            val _tmpPendingDelete: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfPendingDeleteEntity).toInt()
            _tmpPendingDelete = _tmp_2 != 0
            _item =
                ProgressEntity(_tmpId,_tmpPositionEntity,_tmpLastPlayedTime,_tmpProgressStateEntity,_tmpPendingSync,_tmpPendingDelete)
            _map.put(_tmpKey, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds FavoriteWithMore for series ids: the favorite row plus the progress of the episode
   * stored in lastest_episode_id. It steps its result twice, first gathering those episode ids for
   * one nested progress fetch, then building the aggregates.
   */
  private fun __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection: SQLiteConnection, _map: ArrayMap<String, FavoriteWithMore?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipfavoriteAsdkDrRadioPersistence2ModelPojo2FavoriteWithMore(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Positions follow this list: 0 id, 1 is_notification_enabled, 2 lastest_episode_id, 3
    // created.
    _stringBuilder.append("SELECT `id`,`is_notification_enabled`,`lastest_episode_id`,`created` FROM `favorite` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      // Position 2 is lastest_episode_id, not this favorite's id; it keys the nested progress map,
      // and a NULL there adds no key.
      val _columnIndexOfId_1: Int = 2
      val _collectionprogress: ArrayMap<String, ProgressEntity?> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: String?
        if (_stmt.isNull(_columnIndexOfId_1)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getText(_columnIndexOfId_1)
        }
        if (_tmpKey != null) {
          _collectionprogress.put(_tmpKey, null)
        }
      }
      // Rewinds so the second loop reads the same favorite rows after progress is loaded.
      _stmt.reset()
      __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
          _collectionprogress)
      val _columnIndexOfId_2: Int = 0
      val _columnIndexOfIsNotificationEnabledEntity: Int = 1
      val _columnIndexOfLastestEpisodeIdEntity: Int = 2
      val _columnIndexOfCreatedEntity: Int = 3
      while (_stmt.step()) {
        // The outer key comes from the name-resolved id column, position 0.
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: FavoriteWithMore
          val _tmpEntity: FavoriteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_2)
          val _tmpIsNotificationEnabledEntity: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNotificationEnabledEntity).toInt()
          _tmpIsNotificationEnabledEntity = _tmp != 0
          val _tmpLastestEpisodeIdEntity: String?
          if (_stmt.isNull(_columnIndexOfLastestEpisodeIdEntity)) {
            _tmpLastestEpisodeIdEntity = null
          } else {
            _tmpLastestEpisodeIdEntity = _stmt.getText(_columnIndexOfLastestEpisodeIdEntity)
          }
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfCreatedEntity)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfCreatedEntity)
          }
          val _tmpCreatedEntity: OffsetDateTime?
          _tmpCreatedEntity = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          // created is required: a null from the converter throws IllegalStateException and aborts
          // the whole read.
          if (_tmpCreatedEntity == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _tmpEntity =
                FavoriteEntity(_tmpId,_tmpIsNotificationEnabledEntity,_tmpLastestEpisodeIdEntity,_tmpCreatedEntity)
            // Reads position 2 again to find the latest episode's progress in the nested map.
            val _tmpLastestEpisode: ProgressEntity?
            val _tmpKey_2: String?
            if (_stmt.isNull(_columnIndexOfId_1)) {
              _tmpKey_2 = null
            } else {
              _tmpKey_2 = _stmt.getText(_columnIndexOfId_1)
            }
            // Null when lastest_episode_id is NULL or that episode has no progress row.
            _tmpLastestEpisode = if (_tmpKey_2 != null) _collectionprogress.get(_tmpKey_2) else null
            _item_1 = FavoriteWithMore(_tmpEntity,_tmpLastestEpisode)
            // Replaces this series id's placeholder with the assembled favorite.
            _map.put(_tmpKey_1, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a map keyed by series id with the interaction_info row whose parent_id matches. If
   * several rows share a parent_id, each put overwrites the last, so the final row returned wins.
   */
  private fun __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection: SQLiteConnection, _map: ArrayMap<String, InteractionInfoEntity?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipinteractionInfoAsdkDrRadioPersistence2ModelInteractionInfoEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Three columns: 0 parent_id, also the key, 1 message, 2 description.
    _stringBuilder.append("SELECT `parent_id`,`message`,`description` FROM `interaction_info` WHERE `parent_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "parent_id")
      if (_columnIndexOfId == -1) {
        return
      }
      val _columnIndexOfId_1: Int = 0
      val _columnIndexOfMessageEntity: Int = 1
      val _columnIndexOfDescriptionEntity: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item: InteractionInfoEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
          val _tmpMessageEntity: String?
          if (_stmt.isNull(_columnIndexOfMessageEntity)) {
            _tmpMessageEntity = null
          } else {
            _tmpMessageEntity = _stmt.getText(_columnIndexOfMessageEntity)
          }
          val _tmpDescriptionEntity: String
          // description is required, read without an isNull check; message may be NULL.
          _tmpDescriptionEntity = _stmt.getText(_columnIndexOfDescriptionEntity)
          _item = InteractionInfoEntity(_tmpId,_tmpMessageEntity,_tmpDescriptionEntity)
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the raw media_category_cross_ref rows for each media id, index column included, without
   * resolving the categories.
   */
  private fun __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<MediaCategoryCrossRef>>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Positions 0 to 2 follow this list; media_id doubles as the key column.
    _stringBuilder.append("SELECT `media_id`,`index`,`category_id` FROM `media_category_cross_ref` WHERE `media_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfMediaId: Int = getColumnIndex(_stmt, "media_id")
      if (_columnIndexOfMediaId == -1) {
        return
      }
      val _columnIndexOfMediaId_1: Int = 0
      val _columnIndexOfIndexEntity: Int = 1
      val _columnIndexOfCategoryId: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfMediaId)
        // A row is added only when its media id has a list in the map.
        val _tmpRelation: MutableList<MediaCategoryCrossRef>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: MediaCategoryCrossRef
          val _tmpMediaId: String
          _tmpMediaId = _stmt.getText(_columnIndexOfMediaId_1)
          val _tmpIndexEntity: Int
          // index is narrowed from a 64-bit integer to Int; rows keep the order SQLite returns,
          // not this index.
          _tmpIndexEntity = _stmt.getLong(_columnIndexOfIndexEntity).toInt()
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          _item_1 =
              MediaCategoryCrossRef(_tmpMediaId,_tmpIndexEntity,_tmpCategoryId)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a map keyed by episode id with that episode's BookmarkEntity; ids without a bookmark row
   * stay null.
   */
  private fun __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection: SQLiteConnection, _map: ArrayMap<String, BookmarkEntity?>): Unit {
    val _mapKeySet: MutableSet<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Two columns: 0 id, also the key, and 1 bookmark_time.
    _stringBuilder.append("SELECT `id`,`bookmark_time` FROM `bookmark` WHERE `id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
      if (_columnIndexOfId == -1) {
        return
      }
      val _columnIndexOfId_1: Int = 0
      val _columnIndexOfBookmarkTime: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        if (_map.containsKey(_tmpKey)) {
          val _item: BookmarkEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId_1)
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBookmarkTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBookmarkTime)
          }
          val _tmpBookmarkTime: OffsetDateTime?
          _tmpBookmarkTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp)
          // bookmark_time is required: a null from the converter throws IllegalStateException and
          // aborts the whole read.
          if (_tmpBookmarkTime == null) {
            error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
          } else {
            _item = BookmarkEntity(_tmpId,_tmpBookmarkTime)
            // Replaces the placeholder for this episode id with its bookmark.
            _map.put(_tmpKey, _item)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps stored text to RectificationStatusEntity by exact match on OK, CORRECTED or BLOCKED; any
   * other text throws IllegalArgumentException.
   */
  private fun __RectificationStatusEntity_stringToEnum(_value: String): RectificationStatusEntity {
    when (_value) {
      "OK" -> return RectificationStatusEntity.OK
      "CORRECTED" -> return RectificationStatusEntity.CORRECTED
      "BLOCKED" -> return RectificationStatusEntity.BLOCKED
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Empty because the converters used here are called directly on their objects, so the database
   * has no converter instances to supply for this DAO.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
