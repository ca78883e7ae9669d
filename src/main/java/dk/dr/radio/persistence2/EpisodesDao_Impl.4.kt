package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

import dk.dr.radio.persistence2.converter.JavaDurationConverter
import dk.dr.radio.persistence2.converter.OffsetDateTimeConverter
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.ChannelEntity
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.MediaCategoryCrossRef
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore

import java.time.Duration
import java.time.OffsetDateTime

import kotlinx.coroutines.flow.Flow

@Suppress(names = ["LocalVariableName", "RedundantSuppression", "RedundantUnitReturnType", "CAST_NEVER_SUCCEEDS", "SimpleRedundantLet", "UNCHECKED_CAST"])
public class EpisodesDao_Impl(
  private val __db: RoomDatabase,
) : EpisodesDao() {
  /**
   * Emits the most recently played episodes with their related rows, newest first, re-querying
   * whenever any of the watched tables change.
   */
  override fun getLastPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>> {
    // The inner join drops episodes with no progress row, and the WHERE clause drops those never
    // played. The single placeholder is the row limit. In SQLite a negative limit means no limit.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        INNER JOIN progress AS p ON e.id = p.id
        |        WHERE p.last_played_time IS NOT NULL
        |        ORDER BY p.last_played_time DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    // Every table read here or by the relation fetches must be listed, or the flow will not
    // re-emit when that table changes. A new relation needs its table added. The `true` runs the
    // main query and all relation fetches in one transaction, so they see the same snapshot.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are resolved by name once, before any row is read. This throws if a
        // column is missing from `e.*`, so renaming an entity column without updating these names
        // fails here.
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
        val _columnIndexOfVisualIdentityGradientColors: Int =
            getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
        val _columnIndexOfPresentationUrl: Int = getColumnIndexOrThrow(_stmt, "presentation_url")
        val _columnIndexOfPreviousId: Int = getColumnIndexOrThrow(_stmt, "previous_id")
        val _columnIndexOfNextId: Int = getColumnIndexOrThrow(_stmt, "next_id")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfHlsUrl: Int = getColumnIndexOrThrow(_stmt, "hls_url")
        val _columnIndexOfMp4Url: Int = getColumnIndexOrThrow(_stmt, "mp4_url")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int =
            getColumnIndexOrThrow(_stmt, "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int =
            getColumnIndexOrThrow(_stmt, "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int =
            getColumnIndexOrThrow(_stmt, "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int =
            getColumnIndexOrThrow(_stmt, "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImageAssetEntity: ArrayMap<String, List<ImageAssetEntity>> =
            ArrayMap()
        val _collectionCategory: ArrayMap<String, List<CategoryWithMore>> = ArrayMap()
        val _collectionMediaCategoryCrossRef:
            ArrayMap<String, List<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannelEntity: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionSeriesEntity: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeriesEntity_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgressEntity: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmarkEntity: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // First pass: collect the keys of all related rows, then load them in bulk.
        while (_stmt.step()) {
          val _tmpKey: String
          // id is read without a null check and serves as the key for every per-episode relation.
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // Every episode id gets an empty list up front. This lets `getValue` on the second pass
          // find a key even for episodes with no images instead of throwing
          // NoSuchElementException.
          if (!_collectionImageAssetEntity.containsKey(_tmpKey)) {
            _collectionImageAssetEntity[_tmpKey] = mutableListOf()
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategory.containsKey(_tmpKey_1)) {
            _collectionCategory[_tmpKey_1] = mutableListOf()
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionMediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionMediaCategoryCrossRef[_tmpKey_2] = mutableListOf()
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_3 != null) {
            // A null placeholder marks the key to fetch. If no channel row matches, the entry
            // stays null and the episode gets no channel.
            _collectionChannelEntity.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            // Umbrella and series both point at the series table but use separate maps, so each
            // relation resolves from its own key set. The table is fetched once per map.
            _collectionSeriesEntity.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            _collectionSeriesEntity_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          // Progress and bookmark are keyed by the episode's own id, matching the `e.id = p.id`
          // join.
          _collectionProgressEntity.put(_tmpKey_6, null)
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _collectionBookmarkEntity.put(_tmpKey_7, null)
        }
        // Rewinds the same prepared statement so the second pass walks the identical rows. SQLite
        // keeps the bound limit across a reset, so it is not bound again.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssetEntity)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionMediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannelEntity)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeriesEntity)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeriesEntity_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgressEntity)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmarkEntity)
        // Rows are added in cursor order, so the list keeps the `last_played_time DESC` ordering.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
          val _tmpEpisode: EpisodeEntity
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
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // Duration is stored as a number. A NULL column reaches the converter as null.
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          // Times are stored as text and parsed by the converter, with NULL passed through as
          // null.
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
          // Read without a null check, so the column must never hold NULL. The stored text is
          // mapped to the enum by name.
          _tmpRectificationStatus =
              __RectificationStatusEntity_stringToEnum(_stmt.getText(_columnIndexOfRectificationStatus))
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_3: Int
          // Booleans are stored as integers, and any non-zero value counts as true. For example, 2
          // gives true and 0 gives false.
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_3 != 0
          val _tmpHasVideo: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_4 != 0
          val _tmpLastModifiedTime: OffsetDateTime?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_5)
          // Arguments are positional and must follow EpisodeEntity's constructor order. Swapping
          // two same-typed columns, such as hlsUrl and mp4Url, would still compile.
          _tmpEpisode = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImages: List<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          // Cannot miss, because the first pass seeded every id read from these same rows.
          _tmpImages = _collectionImageAssetEntity.getValue(_tmpKey_8)
          val _tmpCategories: List<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategory.getValue(_tmpKey_9)
          val _tmpMediaCategories: List<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpMediaCategories = _collectionMediaCategoryCrossRef.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_11 != null) {
            // Returns null when the channel fetch found no row for this id.
            _tmpChannel = _collectionChannelEntity.get(_tmpKey_11)
          } else {
            _tmpChannel = null
          }
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_12 != null) {
            // Returns null when no series row matches the umbrella id.
            _tmpUmbrella = _collectionSeriesEntity.get(_tmpKey_12)
          } else {
            _tmpUmbrella = null
          }
          val _tmpSeries: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_13 != null) {
            _tmpSeries = _collectionSeriesEntity_1.get(_tmpKey_13)
          } else {
            _tmpSeries = null
          }
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          // Progress should be present here because the inner join requires a progress row, but
          // the lookup still allows null.
          _tmpProgress = _collectionProgressEntity.get(_tmpKey_14)
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          // Null when the episode has no bookmark.
          _tmpBookmark = _collectionBookmarkEntity.get(_tmpKey_15)
          _item =
              EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpMediaCategories,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even if a read, a converter or a relation fetch throws.
        _stmt.close()
      }
    }
  }
}
