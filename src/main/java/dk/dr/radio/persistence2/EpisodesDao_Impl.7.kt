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
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SeriesEntity
import dk.dr.radio.persistence2.model.pojo2.CategoryWithMore
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore

import java.time.Duration
import java.time.OffsetDateTime

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier")
public class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  private val __db: RoomDatabase = __db

  // Reads episodes with the given progress state, most recently played first, and gathers
  // their related rows (images, categories, channel, umbrella, series, progress, bookmark).
  override fun getByProgressStateImpl(progressState: ProgressStateEntity, limit: Int):
      Flow<List<EpisodeWithMore>> {
    // The INNER JOIN drops episodes that have no progress row, and BLOCKED episodes are never
    // returned. LIMIT is applied after ordering, so the newest plays are the ones kept. In SQLite
    // a negative limit means no upper bound.
    val _sql: String = """
        |
        |        SELECT e.* FROM episode e
        |        INNER JOIN progress AS p ON e.id = p.id
        |        WHERE p.progress_state == ?
        |        AND e.rectification_status != 'BLOCKED' 
        |        ORDER BY p.last_played_time DESC
        |        LIMIT  ?
        |    
        """.trimMargin()
    // Every table the result draws on is listed, so a change to any related row re-runs the query
    // and emits a fresh list, not just a change to episode or progress. The true flag runs the
    // main query and all relation fetches in one transaction, so both passes over the rows and the
    // fetched relations see the same snapshot.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) {
      _connection ->
      val _result: MutableList<EpisodeWithMore>
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are 1-based and bound in the order they appear in the SQL: the state text
        // first, then the limit.
        _stmt.bindText(_argIndex, __ProgressStateEntity_enumToString(progressState))
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        // These lookups throw if a column is missing from the e.* result, so renaming an episode
        // column without updating this read fails at once rather than reading the wrong index.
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
        val _columnIndexOfVisualIdentityGradientColors: Int = getColumnIndexOrThrow(_stmt, "visual_identity_gradient_colors")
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
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt, "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt, "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt, "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt, "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt, "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // To-many relations are keyed by episode id. To-one relations are keyed by the foreign id
        // stored on the episode, so episodes sharing a channel or series share one entry.
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> = ArrayMap()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap()
        val _collectionCategoryCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionUmbrella: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> = ArrayMap()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> = ArrayMap()
        val _collectionBookmark: ArrayMap<String, BookmarkEntity?> = ArrayMap()
        // The first pass only collects keys. Repeated ids collapse into one map entry, so each
        // related row is fetched once however many episodes point to it. To-one entries start as
        // null and stay null if the fetch finds no match.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfId)
          if (!_collectionImageAssets.containsKey(_key)) {
            _collectionImageAssets[_key] = mutableListOf()
          }
          val _key_1: String
          _key_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_key_1)) {
            _collectionCategories[_key_1] = mutableListOf()
          }
          val _key_2: String
          _key_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategoryCrossRefs.containsKey(_key_2)) {
            _collectionCategoryCrossRefs[_key_2] = mutableListOf()
          }
          // A null foreign id gets no entry; the second pass then yields null without a map
          // lookup.
          if (!_stmt.isNull(_columnIndexOfChannelId)) {
            val _tmpKey: String
            _tmpKey = _stmt.getText(_columnIndexOfChannelId)
            _collectionChannel.put(_tmpKey, null)
          }
          if (!_stmt.isNull(_columnIndexOfUmbrellaId)) {
            val _tmpKey_1: String
            _tmpKey_1 = _stmt.getText(_columnIndexOfUmbrellaId)
            _collectionUmbrella.put(_tmpKey_1, null)
          }
          if (!_stmt.isNull(_columnIndexOfSeriesId)) {
            val _tmpKey_2: String
            _tmpKey_2 = _stmt.getText(_columnIndexOfSeriesId)
            _collectionSeries.put(_tmpKey_2, null)
          }
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _collectionProgress.put(_key_3, null)
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _collectionBookmark.put(_key_4, null)
        }
        // Reset rewinds the statement to before the first row and keeps the bound arguments, so
        // the second pass walks the same rows again.
        _stmt.reset()
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCategoryCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannel)
        // Umbrella and series both point at the series table but use separate maps, so one episode
        // can have different rows for each.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionUmbrella)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmark)
        // Items are added in the order the rows come back, which keeps the last-played-first
        // ordering.
        _result = mutableListOf()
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
          val _tmpDuration: Duration?
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // A NULL column is passed to the converter as null rather than skipped, so the converter
          // decides what a missing value becomes.
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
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
          // This column is read as non-null text, unlike the nullable rectification fields around
          // it.
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          // Booleans are stored as integers; any non-zero value reads as true, not just 1.
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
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
          val _tmpEpisode: EpisodeEntity = EpisodeEntity(_tmpId, _tmpSlug, _tmpProdNumber,
              _tmpLearnId, _tmpChannelId, _tmpUmbrellaId, _tmpSeriesId, _tmpTitle,
              _tmpDescription, _tmpPunchline, _tmpVisualIdentityGradientColors,
              _tmpPresentationUrl, _tmpPreviousId, _tmpNextId, _tmpOrder, _tmpHlsUrl,
              _tmpMp4Url, _tmpDuration, _tmpStartTime, _tmpEndTime, _tmpVideoTeaserUrl,
              _tmpRectificationMessage, _tmpRectificationUrl, _tmpRectificationLinkText,
              _tmpRectificationStatus, _tmpIsAvailableOnDemand, _tmpHasVideo,
              _tmpLastModifiedTime)
          // Every episode id got an entry in the first pass, so getValue finds one here. The list
          // is empty when no related rows exist.
          val _tmpImageAssets: MutableList<ImageAssetEntity> =
              _collectionImageAssets.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategories: MutableList<CategoryWithMore> =
              _collectionCategories.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategoryCrossRefs: MutableList<MediaCategoryCrossRef> =
              _collectionCategoryCrossRefs.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpChannel: ChannelEntity? = if (_stmt.isNull(_columnIndexOfChannelId)) {
              null
          } else {
              val _tmpKey_5: String
              _tmpKey_5 = _stmt.getText(_columnIndexOfChannelId)
              // Null here means the episode has a channel id but no matching channel row was
              // found.
              _collectionChannel.get(_tmpKey_5)
          }
          val _tmpUmbrella: SeriesEntity? = if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
              null
          } else {
              val _tmpKey_6: String
              _tmpKey_6 = _stmt.getText(_columnIndexOfUmbrellaId)
              _collectionUmbrella.get(_tmpKey_6)
          }
          val _tmpSeries: SeriesEntity? = if (_stmt.isNull(_columnIndexOfSeriesId)) {
              null
          } else {
              val _tmpKey_7: String
              _tmpKey_7 = _stmt.getText(_columnIndexOfSeriesId)
              _collectionSeries.get(_tmpKey_7)
          }
          // The join guaranteed a progress row when the query ran, but the value still comes from
          // the separate fetch, so the type stays nullable.
          val _tmpProgress: ProgressEntity? = _collectionProgress.get(_stmt.getText(_columnIndexOfId))
          val _tmpBookmark: BookmarkEntity? = _collectionBookmark.get(_stmt.getText(_columnIndexOfId))
          _item = EpisodeWithMore(_tmpEpisode, _tmpImageAssets, _tmpCategories,
              _tmpCategoryCrossRefs, _tmpChannel, _tmpUmbrella, _tmpSeries, _tmpProgress,
              _tmpBookmark)
          _result.add(_item)
        }
      } finally {
        // Closing in finally releases the statement even when binding, a relation fetch or a
        // conversion throws.
        _stmt.close()
      }
      _result
    }
  }

}
