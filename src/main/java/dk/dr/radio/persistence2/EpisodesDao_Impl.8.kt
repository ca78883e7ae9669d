package dk.dr.radio.persistence2

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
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
 * Room DAO implementation. Every query prepares its statement on the connection the Room helper
 * passes in and closes it in a finally block, so a thrown exception never leaves a statement open.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EpisodesDao_Impl(
  __db: RoomDatabase,
) : EpisodesDao() {
  /**
   * Database that every query and write below runs against, through the Room helpers.
   */
  private val __db: RoomDatabase

  /**
   * Returns the most recently played on-demand episodes, newest first, with their related rows.
   * The flow queries again whenever any table in the list changes, including the tables the
   * relations read from.
   */
  override fun getPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>> {
    // Only episode columns are selected, so "id" below means e.id and not p.id. `IS NOT 'DELETED'`
    // also keeps rows whose progress_state is NULL. Rows with position -1 or lower are left out.
    // In SQLite a negative LIMIT means no limit.
    val _sql: String =
        "\n        SELECT e.* FROM episode AS e\n        INNER JOIN progress AS p ON e.id = p.id\n        WHERE p.position > -1 \n        AND p.progress_state IS NOT 'DELETED' \n        AND e.is_available_on_demand IS 1\n        ORDER BY p.last_played_time DESC\n        LIMIT ?\n    "
    // The second argument runs the whole read in one transaction, so the episode rows and the
    // relation lookups see the same data.
    return createFlow(__db, true, arrayOf("media_image_cross_ref", "image_asset",
        "media_category_cross_ref", "category", "channel", "series", "progress", "bookmark",
        "episode")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder is the LIMIT value.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // Throws if the result has no column with this name. A change to the episode table that is
        // not matched here fails when the query runs.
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
        val _columnIndexOfVideoTeaserUrl: Int = getColumnIndexOrThrow(_stmt, "video_teaser_url")
        val _columnIndexOfRectificationMessage: Int = getColumnIndexOrThrow(_stmt,
            "rectification_message")
        val _columnIndexOfRectificationUrl: Int = getColumnIndexOrThrow(_stmt,
            "rectification_url")
        val _columnIndexOfRectificationLinkText: Int = getColumnIndexOrThrow(_stmt,
            "rectification_link_text")
        val _columnIndexOfRectificationStatus: Int = getColumnIndexOrThrow(_stmt,
            "rectification_status")
        val _columnIndexOfIsAvailableOnDemand: Int = getColumnIndexOrThrow(_stmt,
            "is_available_on_demand")
        val _columnIndexOfHasVideo: Int = getColumnIndexOrThrow(_stmt, "has_video")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        // One-to-many results are keyed by episode id. Each episode that is seen gets an empty
        // list first, so an episode with no related rows ends up with an empty list, not a missing
        // entry.
        val _collectionimageAssets: ArrayMap<String, MutableList<ImageAssetEntity>> =
            ArrayMap<String, MutableList<ImageAssetEntity>>()
        val _collectioncategory:
            ArrayMap<String, MutableList<CategoryWithMore>> = ArrayMap<String,
            MutableList<CategoryWithMore>>()
        val _collectionmediaCategoryCrossRef:
            ArrayMap<String, MutableList<MediaCategoryCrossRef>> = ArrayMap<String,
            MutableList<MediaCategoryCrossRef>>()
        // To-one results: each key is added with a null value, and the fetch below fills in the
        // rows it finds. A key with no matching row stays null.
        val _collectionchannelName: ArrayMap<String, ChannelEntity?> = ArrayMap<String,
            ChannelEntity?>()
        val _collectionumbrellaName: ArrayMap<String, SeriesEntity?> = ArrayMap<String,
            SeriesEntity?>()
        val _collectionseriesName: ArrayMap<String, SeriesEntity?> = ArrayMap<String,
            SeriesEntity?>()
        val _collectionprogressName: ArrayMap<String, ProgressEntity?> = ArrayMap<String,
            ProgressEntity?>()
        val _collectionbookmarkName: ArrayMap<String, BookmarkEntity?> = ArrayMap<String,
            BookmarkEntity?>()
        // First pass: only collects the keys that the relation lookups need.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The same id can appear in more than one row. The existing list is kept so that filled
          // entries are not replaced.
          if (!_collectionimageAssets.containsKey(_tmpKey)) {
            _collectionimageAssets.put(_tmpKey, mutableListOf<ImageAssetEntity>())
          }
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          if (!_collectioncategory.containsKey(_tmpKey_1)) {
            _collectioncategory.put(_tmpKey_1, mutableListOf<CategoryWithMore>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.getText(_columnIndexOfId)
          if (!_collectionmediaCategoryCrossRef.containsKey(_tmpKey_2)) {
            _collectionmediaCategoryCrossRef.put(_tmpKey_2, mutableListOf<MediaCategoryCrossRef>())
          }
          val _tmpKey_3: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_3 = null
          } else {
            _tmpKey_3 = _stmt.getText(_columnIndexOfChannelId)
          }
          // A NULL channel_id adds no key, so no lookup is made for it.
          if (_tmpKey_3 != null) {
            _collectionchannelName.put(_tmpKey_3, null)
          }
          val _tmpKey_4: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_4 = null
          } else {
            _tmpKey_4 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_4 != null) {
            _collectionumbrellaName.put(_tmpKey_4, null)
          }
          val _tmpKey_5: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_5 = null
          } else {
            _tmpKey_5 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_5 != null) {
            _collectionseriesName.put(_tmpKey_5, null)
          }
          _collectionprogressName.put(_stmt.getText(_columnIndexOfId), null)
          _collectionbookmarkName.put(_stmt.getText(_columnIndexOfId), null)
        }
        // Rewinds the statement so the second pass reads the same rows again with the same bound
        // LIMIT. Without this the second loop would read nothing.
        _stmt.reset()
        // The relation maps must be filled before the second pass reads from them.
        __fetchRelationshipimageAssetAsdkDrRadioPersistence2ModelImageAssetEntity(_connection,
            _collectionimageAssets)
        __fetchRelationshipcategoryAsdkDrRadioPersistence2ModelPojo2CategoryWithMore(_connection,
            _collectioncategory)
        __fetchRelationshipmediaCategoryCrossRefAsdkDrRadioPersistence2ModelMediaCategoryCrossRef(_connection,
            _collectionmediaCategoryCrossRef)
        __fetchRelationshipchannelAsdkDrRadioPersistence2ModelChannelEntity(_connection,
            _collectionchannelName)
        // Umbrella and series both point into the series table, but they use separate maps so each
        // episode gets its own umbrella and series value.
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionumbrellaName)
        __fetchRelationshipseriesAsdkDrRadioPersistence2ModelSeriesEntity(_connection,
            _collectionseriesName)
        // Progress and bookmark rows share the episode's id as their key.
        __fetchRelationshipprogressAsdkDrRadioPersistence2ModelProgressEntity(_connection,
            _collectionprogressName)
        __fetchRelationshipbookmarkAsdkDrRadioPersistence2ModelBookmarkEntity(_connection,
            _collectionbookmarkName)
        val _result: MutableList<EpisodeWithMore> = mutableListOf<EpisodeWithMore>()
        // Second pass: builds one EpisodeWithMore per row, in the order set by ORDER BY.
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
          // Duration is stored as an integer and turned into a Duration by the converter. A NULL
          // column is passed to the converter as null.
          val _tmpDuration: Duration? = JavaDurationConverter.toDuration(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfStartTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfStartTime)
          }
          // Start, end and last-modified times are stored as text and parsed by the converter.
          val _tmpStartTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfEndTime)
          }
          val _tmpEndTime: OffsetDateTime? = OffsetDateTimeConverter.toOffsetDateTime(_tmp_2)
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
          // This column is read as non-null text and mapped to the enum.
          _tmpRectificationStatus =
              __RectificationStatusEntity_stringToEnum(_stmt.getText(_columnIndexOfRectificationStatus))
          val _tmpIsAvailableOnDemand: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsAvailableOnDemand).toInt()
          // Booleans are stored as integers. Any non-zero value reads as true.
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
          _tmpEpisode =
              EpisodeEntity(_tmpId,_tmpSlug,_tmpProdNumber,_tmpLearnId,_tmpChannelId,_tmpUmbrellaId,_tmpSeriesId,_tmpTitle,_tmpDescription,_tmpPunchline,_tmpVisualIdentityGradientColors,_tmpPresentationUrl,_tmpPreviousId,_tmpNextId,_tmpOrder,_tmpHlsUrl,_tmpMp4Url,_tmpDuration,_tmpStartTime,_tmpEndTime,_tmpVideoTeaserUrl,_tmpRectificationMessage,_tmpRectificationUrl,_tmpRectificationLinkText,_tmpRectificationStatus,_tmpIsAvailableOnDemand,_tmpHasVideo,_tmpLastModifiedTime)
          // getValue cannot fail here, because the first pass created a list for every id.
          val _tmpImageAssetsCollection: List<ImageAssetEntity> =
              _collectionimageAssets.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpCategoryCollection: List<CategoryWithMore> =
              _collectioncategory.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpMediaCategoryCrossRefCollection: List<MediaCategoryCrossRef> =
              _collectionmediaCategoryCrossRef.getValue(_stmt.getText(_columnIndexOfId))
          val _tmpChannel: ChannelEntity?
          val _tmpKey_6: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpKey_6 = null
          } else {
            _tmpKey_6 = _stmt.getText(_columnIndexOfChannelId)
          }
          if (_tmpKey_6 != null) {
            // Gives null when the lookup found no channel row with this id.
            _tmpChannel = _collectionchannelName.get(_tmpKey_6)
          } else  {
            _tmpChannel = null
          }
          val _tmpUmbrella: SeriesEntity?
          val _tmpKey_7: String?
          if (_stmt.isNull(_columnIndexOfUmbrellaId)) {
            _tmpKey_7 = null
          } else {
            _tmpKey_7 = _stmt.getText(_columnIndexOfUmbrellaId)
          }
          if (_tmpKey_7 != null) {
            _tmpUmbrella = _collectionumbrellaName.get(_tmpKey_7)
          } else  {
            _tmpUmbrella = null
          }
          val _tmpSeries: SeriesEntity?
          val _tmpKey_8: String?
          if (_stmt.isNull(_columnIndexOfSeriesId)) {
            _tmpKey_8 = null
          } else {
            _tmpKey_8 = _stmt.getText(_columnIndexOfSeriesId)
          }
          if (_tmpKey_8 != null) {
            _tmpSeries = _collectionseriesName.get(_tmpKey_8)
          } else  {
            _tmpSeries = null
          }
          val _tmpProgress: ProgressEntity?
          _tmpProgress = _collectionprogressName.get(_stmt.getText(_columnIndexOfId))
          val _tmpBookmark: BookmarkEntity?
          _tmpBookmark = _collectionbookmarkName.get(_stmt.getText(_columnIndexOfId))
          _item =
              EpisodeWithMore(_tmpEpisode,_tmpImageAssetsCollection,_tmpCategoryCollection,_tmpMediaCategoryCrossRefCollection,_tmpChannel,_tmpUmbrella,_tmpSeries,_tmpProgress,_tmpBookmark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The same argument is matched against both id and slug, so a caller can pass either one. It is
   * bound twice because there are two placeholders.
   */
  override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM episode WHERE (id IS ? OR slug IS ?)"
    // Arguments are (read-only = false, in transaction = true): each write runs in its own write
    // transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun deleteBySeries(seriesId: String) {
    val _sql: String = "DELETE FROM episode WHERE (series_id IS ?)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, seriesId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every progress row. Episodes are not touched.
   */
  override suspend fun clearAllProgress() {
    val _sql: String = "DELETE from progress"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun removeProgress(id: String) {
    val _sql: String = "DELETE from progress WHERE id = ?"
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
   * The statement has one placeholder for each id. An empty list gives `IN ()`, which SQLite
   * treats as false, so nothing is deleted. A list longer than SQLite's host-parameter limit makes
   * prepare fail.
   */
  override suspend fun removeProgresses(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE from progress WHERE id IN (")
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
   * Sets the series and umbrella for the listed episodes. It also sets them for every episode
   * whose current umbrella_id equals seriesId. A null umbrellaId clears umbrella_id.
   */
  override suspend fun updateParentsForIds(
    ids: List<String>,
    seriesId: String,
    umbrellaId: String?,
  ) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE episode SET series_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(", umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE (id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") OR umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholder order, for example with 2 ids: ?1 = seriesId, ?2 = umbrellaId or NULL, ?3
        // and ?4 = the ids, ?5 = seriesId for the umbrella_id comparison.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, seriesId)
        _argIndex = 2
        if (umbrellaId === null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, umbrellaId)
        }
        _argIndex = 3
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The last placeholder comes after the 2 fixed ones and the n id placeholders, so it is at
        // index 3 + n.
        _argIndex = 3 + _inputSize
        _stmt.bindText(_argIndex, seriesId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears umbrella_id on episodes under this umbrella unless their id is in the list. An empty
   * list gives `NOT IN ()`, which is true, so every episode under the umbrella is cleared.
   */
  override fun removeUmbrellaIdExceptForIds(ids: List<String>, umbrellaId: String) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE episode SET umbrella_id = NULL WHERE umbrella_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // This function does not suspend, so performBlocking holds the calling thread until the write
    // transaction finishes.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, umbrellaId)
        _argIndex = 2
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
}
