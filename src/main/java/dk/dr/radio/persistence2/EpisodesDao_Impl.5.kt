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

/**
 * Implements the EpisodesDao queries against the database passed in. Each query runs on a
 * connection that the database supplies.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  // Reads the episodes of one series in the requested sort direction. A first pass over the
  // rows collects the keys of the related entities, which are then fetched before the rows
  // are read again and combined with them.
  protected override fun getEpisodesBySeriesIdImpl(
    seriesId: String,
    limit: Int,
    sort: String?,
  ): Flow<List<EpisodeWithMore>> {
    // Only episode columns are selected, and default_order is not among the columns read below, so
    // it comes from the joined series row. The same sort text fills both CASE expressions, and
    // LIMIT caps the number of rows.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        JOIN series s ON e.series_id = s.id
        |        WHERE e.series_id = ?
        |        ORDER BY
        |        CASE WHEN ? == 'Asc' || default_order == 'ASC' THEN `order` END ASC,
        |        CASE WHEN ? != 'Asc' || default_order != 'ASC' THEN `order` END DESC
        |        LIMIT ?
        |        
        """.trimMargin()
    // The flow runs the query again whenever any listed table changes. The list covers the tables
    // read by the relationship fetches, not only episode and series, so dropping a name would
    // leave results stale when only that table changes. The second argument runs the read in a
    // transaction, so both passes and all fetches see one state of the database.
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
        var _argIndex: Int = 1
        // Indices 1 to 4 follow the order of the ? placeholders in _sql. sort is bound twice
        // because it appears in both CASE expressions.
        _stmt.bindText(_argIndex, seriesId)
        _argIndex = 2
        // A null sort is bound as SQL NULL, not as text.
        if (sort == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sort)
        }
        _argIndex = 3
        if (sort == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, sort)
        }
        _argIndex = 4
        // limit is bound as a 64-bit value, so 20 becomes 20L.
        _stmt.bindLong(_argIndex, limit.toLong())
        // Each lookup throws if its column is missing from the result, so a renamed episode column
        // fails here before any row is read.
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
        val _columnIndexOfGradientColors: Int = getColumnIndexOrThrow(_stmt,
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
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _collectionImages: ArrayMap<String, List<ImageAssetEntity>> = ArrayMap()
        val _collectionCategories: ArrayMap<String, List<CategoryWithMore>> = ArrayMap()
        val _collectionCrossRefs: ArrayMap<String, List<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeries_1: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // First pass: collects only the keys of related rows, so each relation can be fetched for
        // all episodes at once instead of row by row.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // Every episode id gets an empty list before the fetch, so getValue in the second pass
          // always finds its key, even for an episode with no images. The containsKey check keeps
          // a single list when an id repeats.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCrossRefs.containsKey(_tmpKey_2)) {
            _collectionCrossRefs.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          // A null channel id adds no key. No lookup is made for it, and the episode's channel
          // stays null in the second pass.
          if (_tmpKey_3 != null) {
            _collectionChannel.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            // umbrella_id and series_id both refer to series rows but fill separate maps. Each map
            // is fetched on its own, so one episode can carry two different SeriesEntity values.
            _collectionSeries.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            _collectionSeries_1.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.getText(_columnIndexOfId)
          // Progress and bookmark are keyed by the episode id. A value still null after the fetch
          // means that episode has none. A repeated id only overwrites null with null.
          _collectionProgress.put(_tmpKey_6, null)
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.getText(_columnIndexOfId)
          _collectionBookmark.put(_tmpKey_7, null)
        }
        // Rewinds the statement so the second loop reads the same rows again. The four bound
        // values stay in place, so nothing is bound a second time.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImages)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannel)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries_1)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmark)
        // Second pass: builds one EpisodeWithMore per row, in query order, from the row and the
        // fetched relations.
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item: EpisodeWithMore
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
          val _tmpGradientColors: Long?
          if (_stmt.isNull(_columnIndexOfGradientColors)) {
            _tmpGradientColors = null
          } else {
            _tmpGradientColors = _stmt.getLong(_columnIndexOfGradientColors)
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
          // duration is stored as a Long and passed to the converter; a null column passes null.
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          // start_time is stored as text and parsed by the converter; a null column passes null.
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
          val _tmp_3: String
          // rectification_status is read without a null check and mapped to the enum by the
          // string-to-enum helper.
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          val _tmpRectificationStatus: RectificationStatusEntity
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          // The Long is cut to Int before the zero test. 1 and 2 give true and 0 gives false, and
          // a value whose low 32 bits are zero, such as 4294967296, also gives false.
          _tmpIsAvailableOnDemand = _tmp_4 != 0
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
          val _tmpEpisode: EpisodeEntity = EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImages: List<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          _tmpImages = _collectionImages.getValue(_tmpKey_8)
          val _tmpCategories: List<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategories = _collectionCategories.getValue(_tmpKey_9)
          val _tmpCrossRefs: List<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpCrossRefs = _collectionCrossRefs.getValue(_tmpKey_10)
          val _tmpChannel: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelId)
          }
          // If no channel row matches the id, get returns null, the same result as a null id.
          _tmpChannel = if (_tmpKey_11 != null) _collectionChannel.get(_tmpKey_11) else null
          val _tmpSeries: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          _tmpSeries = if (_tmpKey_12 != null) _collectionSeries.get(_tmpKey_12) else null
          val _tmpSeries_1: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesId)
          }
          _tmpSeries_1 = if (_tmpKey_13 != null) _collectionSeries_1.get(_tmpKey_13) else null
          val _tmpProgress: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          _tmpProgress = _collectionProgress.get(_tmpKey_14)
          val _tmpBookmark: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          _tmpBookmark = _collectionBookmark.get(_tmpKey_15)
          _item = EpisodeWithMore(_tmpEpisode,_tmpImages,_tmpCategories,_tmpCrossRefs,_tmpChannel,_tmpSeries,_tmpSeries_1,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
