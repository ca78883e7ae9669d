package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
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
 * Reads episodes together with all their related rows through RoomDatabase.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Emits the episodes whose id or slug is among the given strings, each with its images,
   * categories, cross refs, channel, umbrella, series, progress and bookmark. A new list is
   * emitted when any of the listed tables changes.
   */
  protected override fun getImpl(vararg ids: String): Flow<List<EpisodeWithMore>> {
    val _stringBuilder = StringBuilder()
    // Each given string matches an episode by id or by slug, so the same values are bound twice.
    // An episode matched by both, or named twice in ids, still comes back only once, because IN
    // tests membership.
    _stringBuilder.append("SELECT * FROM episode WHERE (id IN (")
    val _inputSize = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR slug IN (")
    val _inputSize_1 = ids.size
    appendPlaceholders(_stringBuilder, _inputSize_1)
    _stringBuilder.append(")) ")
    val _sql: String = _stringBuilder.toString()
    // The table list must name every table this block or the relation fetches read. A change to an
    // unlisted table would not make the flow emit again. Passing true runs the query and all
    // relation fetches in one transaction, so they read the same data.
    return createFlow(__db, true, arrayOf(
        "media_image_cross_ref",
        "image_asset",
        "media_category_cross_ref",
        "category",
        "channel",
        "series",
        "progress",
        "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Slug placeholders come after all id placeholders, so their numbering starts at ids.size
        // + 1. With ids ("a", "b"), "a" and "b" go to arguments 1 and 2 for id, then again to 3
        // and 4 for slug.
        var _argIndex_1: Int = 1 + _inputSize
        for (_item_1: String in ids) {
          _stmt.bindText(_argIndex_1, _item_1)
          _argIndex_1++
        }
        // Column positions are looked up by name once, before any row is read. A renamed or
        // missing column throws here instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfProdnumber: Int = getColumnIndexOrThrow(_stmt, "prod_number")
        val _columnIndexOfLearnid: Int = getColumnIndexOrThrow(_stmt, "learn_id")
        val _columnIndexOfChannelid: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfUmbrellaid: Int = getColumnIndexOrThrow(_stmt, "umbrella_id")
        val _columnIndexOfSeriesid: Int = getColumnIndexOrThrow(_stmt, "series_id")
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
        val _columnIndexOfLastModifiedTime: Int =
            getColumnIndexOrThrow(_stmt, "last_modified_time")
        // List relations start with an empty list per episode id, so an episode with no images,
        // categories or cross refs gets an empty list rather than a missing key. Single relations
        // start as null and stay null when no matching row is found.
        val _collectionImageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectionCategories: ArrayMap<String, MutableList<CategoryWithMore>> =
            ArrayMap<String, MutableList<CategoryWithMore>>()
        val _collectionCrossRefs: ArrayMap<String, MutableList<MediaCategoryCrossRef>> =
            ArrayMap<String, MutableList<MediaCategoryCrossRef>>()
        val _collectionChannels: ArrayMap<String, ChannelEntity?> =
            ArrayMap<String, ChannelEntity?>()
        val _collectionUmbrellaSeries: ArrayMap<String, SeriesEntity?> =
            ArrayMap<String, SeriesEntity?>()
        val _collectionSeries: ArrayMap<String, SeriesEntity?> =
            ArrayMap<String, SeriesEntity?>()
        val _collectionProgress: ArrayMap<String, ProgressEntity?> =
            ArrayMap<String, ProgressEntity?>()
        val _collectionBookmarks: ArrayMap<String, BookmarkEntity?> =
            ArrayMap<String, BookmarkEntity?>()
        // First pass collects the relation keys, second pass builds the results.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          // The containsKey check keeps a list already in the map from being replaced by a new
          // empty one.
          if (!_collectionImageAssets.containsKey(_tmpKey)) {
            _collectionImageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCategories.containsKey(_tmpKey_1)) {
            _collectionCategories.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionCrossRefs.containsKey(_tmpKey_2)) {
            _collectionCrossRefs.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelid)
          }
          // A NULL channel_id adds no key, so no channel is looked up for that episode and its
          // channel stays null.
          if (_tmpKey_3 != null) {
            _collectionChannels.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          if (_tmpKey_4 != null) {
            _collectionUmbrellaSeries.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesid)
          }
          if (_tmpKey_5 != null) {
            _collectionSeries.put(_tmpKey_5, null)
          }
          val _tmpKey_6: String = _stmt.getText(_columnIndexOfId)
          _collectionProgress.put(_tmpKey_6, null)
          val _tmpKey_7: String = _stmt.getText(_columnIndexOfId)
          _collectionBookmarks.put(_tmpKey_7, null)
        }
        // Rewinds the statement so the second pass steps over the same rows with the same bound
        // ids. The relation maps must be filled before that pass reads them.
        _stmt.reset()
        // These fetches must run between the two passes. They need every key the first pass
        // collected, and the second pass copies their results into each episode.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionImageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectionCategories)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionCrossRefs)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionChannels)
        // Umbrella and series both read from the series table but use separate maps. Each map only
        // receives the keys from its own column.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionUmbrellaSeries)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionSeries)
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionProgress)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionBookmarks)
        val _result: MutableList<EpisodeWithMore> = mutableListOf()
        while (_stmt.step()) {
          val _item_2: EpisodeWithMore
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSlug: String
          _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          val _tmpProdNumber: String?
          if (_stmt.isNull(_columnIndexOfProdnumber)) {
            _tmpProdNumber = null
          } else {
            _tmpProdNumber = _stmt.getText(_columnIndexOfProdnumber)
          }
          val _tmpLearnId: String?
          if (_stmt.isNull(_columnIndexOfLearnid)) {
            _tmpLearnId = null
          } else {
            _tmpLearnId = _stmt.getText(_columnIndexOfLearnid)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelid)
          }
          val _tmpUmbrellaId: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpUmbrellaId = null
          } else {
            _tmpUmbrellaId = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          val _tmpSeriesId: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpSeriesId = null
          } else {
            _tmpSeriesId = _stmt.getText(_columnIndexOfSeriesid)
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
            // All gradient colours are held in one 64-bit integer column.
            _tmpVisualIdentityGradientColors =
                _stmt.getLong(_columnIndexOfVisualIdentityGradientColors)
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
          val _tmpDuration: Duration
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfDuration)
          }
          // The column may be NULL, yet the field is a non-null Duration. What a NULL duration
          // turns into is left to JavaDurationConverter.
          _tmpDuration = JavaDurationConverter.toDuration(_tmp)
          val _tmpStartTime: OffsetDateTime
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          // As with duration, the field is non-null, so a NULL start_time is handled by
          // OffsetDateTimeConverter.
          _tmpStartTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmpEndTime: OffsetDateTime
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
          // rectification_status is read with no NULL check. It is stored as text and mapped back
          // to the enum by the helper.
          _tmp_3 = _stmt.getText(_columnIndexOfRectificationStatus)
          _tmpRectificationStatus = __RectificationStatusEntity_stringToEnum(_tmp_3)
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_4: Int
          // Booleans are stored as integers, and any nonzero value counts as true: 0 gives false,
          // while 1 or 2 give true.
          _tmp_4 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          _tmpIsAvailableOnDemand = _tmp_4 != 0
          val _tmpHasVideo: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfHasVideo).toInt()
          _tmpHasVideo = _tmp_5 != 0
          val _tmpLastModifiedTime: OffsetDateTime
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfLastModifiedTime)
          }
          _tmpLastModifiedTime = OffsetDateTimeConverter.toOffsetDateTime(_tmp_6)
          val _tmpEpisode: EpisodeEntity
          _tmpEpisode =
              EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          val _tmpImageAssetsCollection: MutableList<ImageAssetEntity>
          val _tmpKey_8: String
          _tmpKey_8 = _stmt.getText(_columnIndexOfId)
          // getValue cannot fail here. The first pass put every id from this same result into the
          // map.
          _tmpImageAssetsCollection = _collectionImageAssets.getValue(_tmpKey_8)
          val _tmpCategoriesCollection: MutableList<CategoryWithMore>
          val _tmpKey_9: String
          _tmpKey_9 = _stmt.getText(_columnIndexOfId)
          _tmpCategoriesCollection = _collectionCategories.getValue(_tmpKey_9)
          val _tmpCrossRefsCollection: MutableList<MediaCategoryCrossRef>
          val _tmpKey_10: String
          _tmpKey_10 = _stmt.getText(_columnIndexOfId)
          _tmpCrossRefsCollection = _collectionCrossRefs.getValue(_tmpKey_10)
          val _tmpChannelCollection: ChannelEntity?
          val _tmpKey_11: String?
          if (_stmt.isNull(_columnIndexOfChannelid)) {
            _tmpKey_11 = null
          } else {
            _tmpKey_11 = _stmt.getText(_columnIndexOfChannelid)
          }
          if (_tmpKey_11 != null) {
            // This is null when no channel row has this id, even though channel_id is set.
            _tmpChannelCollection = _collectionChannels.get(_tmpKey_11)
          } else {
            _tmpChannelCollection = null
          }
          val _tmpUmbrellaCollection: SeriesEntity?
          val _tmpKey_12: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaid)) {
            _tmpKey_12 = null
          } else {
            _tmpKey_12 = _stmt.getText(_columnIndexOfUmbrellaid)
          }
          if (_tmpKey_12 != null) {
            _tmpUmbrellaCollection = _collectionUmbrellaSeries.get(_tmpKey_12)
          } else {
            _tmpUmbrellaCollection = null
          }
          val _tmpSeriesCollection: SeriesEntity?
          val _tmpKey_13: String?
          if (_stmt.isNull(_columnIndexOfSeriesid)) {
            _tmpKey_13 = null
          } else {
            _tmpKey_13 = _stmt.getText(_columnIndexOfSeriesid)
          }
          if (_tmpKey_13 != null) {
            _tmpSeriesCollection = _collectionSeries.get(_tmpKey_13)
          } else {
            _tmpSeriesCollection = null
          }
          val _tmpProgressCollection: ProgressEntity?
          val _tmpKey_14: String
          _tmpKey_14 = _stmt.getText(_columnIndexOfId)
          // Progress and bookmark are keyed by the episode id itself. They are null when the
          // episode has no such row.
          _tmpProgressCollection = _collectionProgress.get(_tmpKey_14)
          val _tmpBookmarksCollection: BookmarkEntity?
          val _tmpKey_15: String
          _tmpKey_15 = _stmt.getText(_columnIndexOfId)
          _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_15)
          _item_2 =
              EpisodeWithMore(_tmpEpisode,_tmpImageAssetsCollection,_tmpCategoriesCollection,_tmpCrossRefsCollection,_tmpChannelCollection,_tmpUmbrellaCollection,_tmpSeriesCollection,_tmpProgressCollection,_tmpBookmarksCollection)
          _result.add(_item_2)
        }
        // No ORDER BY is given, so the order of episodes is whatever SQLite returns, not the order
        // of ids.
        _result
      } finally {
        // The statement is closed even when binding, a relation fetch or a conversion throws.
        _stmt.close()
      }
    }
  }
}
